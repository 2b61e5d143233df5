// Stand-in for the IntelliJ Platform's SmartPsiElementPointer.
package com.intellij.psi;

public interface SmartPsiElementPointer<E extends PsiElement> {
  E getElement();
}
