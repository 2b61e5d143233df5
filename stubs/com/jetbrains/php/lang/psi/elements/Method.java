// Stand-in for the PHP plug-in's Method: a method of a class, with the FQN \Class.name.
package com.jetbrains.php.lang.psi.elements;

import com.intellij.psi.PsiElement;

public class Method extends PsiElement {
  private final PhpClass myContainingClass;

  public Method(PhpClass containingClass, String name) {
    super(null, name);
    myContainingClass = containingClass;
  }

  public String getName() {
    return getText();
  }

  public PhpClass getContainingClass() {
    return myContainingClass;
  }

  public String getFQN() {
    return myContainingClass.getFQN() + "." + getName();
  }
}
