// Stand-in for the IntelliJ Platform's IElementType.
package com.intellij.psi.tree;

public class IElementType {
  /**
   * The debug name is ignored in this stub, so toString gives the default object text, unlike the
   * platform's IElementType, which keeps the name and returns it from toString.
   */
  public IElementType(String debugName) {
  }
}
