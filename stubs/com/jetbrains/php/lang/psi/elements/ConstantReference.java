// Stand-in for the PHP plug-in's ConstantReference, such as null.
package com.jetbrains.php.lang.psi.elements;

import com.intellij.psi.PsiElement;

public class ConstantReference extends PsiElement {
  public ConstantReference(String name) {
    super(null, name);
  }
}
