// Stand-in for the PHP plug-in's PhpClass: a class with its fully qualified name.
package com.jetbrains.php.lang.psi.elements;

import com.intellij.psi.PsiElement;

public class PhpClass extends PsiElement {
  public PhpClass(String fqn) {
    super(null, fqn);
  }

  public String getFQN() {
    return getText();
  }
}
