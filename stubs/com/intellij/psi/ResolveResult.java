// Stand-in for the IntelliJ Platform's ResolveResult.
package com.intellij.psi;

public interface ResolveResult {
  PsiElement getElement();
}
