// Stand-in for the PHP plug-in's ArrayHashElement: key => value.
package com.jetbrains.php.lang.psi.elements;

import com.intellij.psi.PsiElement;

public class ArrayHashElement extends PsiElement {
  public ArrayHashElement(PsiElement key, PsiElement value) {
    super(null, "=>", key, value);
  }

  public PsiElement getKey() {
    return getChildren()[0];
  }

  public PsiElement getValue() {
    return getChildren()[1];
  }
}
