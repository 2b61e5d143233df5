// Stand-in for the PHP plug-in's Variable: a variable with the value assigned to it.
package com.jetbrains.php.lang.psi.elements;

import com.intellij.psi.PsiElement;

public class Variable extends PsiElement {
  private final PsiElement myAssignedValue;

  public Variable(String name, PsiElement assignedValue) {
    super(null, name);
    myAssignedValue = assignedValue;
  }

  public PsiElement getAssignedValue() {
    return myAssignedValue;
  }
}
