// Stand-in for the IntelliJ Platform's ScratchRootType.
package com.intellij.ide.scratch;

public final class ScratchRootType {
  public static ScratchRootType getInstance() {
    return new ScratchRootType();
  }
}
