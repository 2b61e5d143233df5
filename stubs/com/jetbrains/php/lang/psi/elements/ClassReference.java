// Stand-in for the PHP plug-in's ClassReference: resolves to the element it was built with (a constructor after new).
package com.jetbrains.php.lang.psi.elements;

import com.intellij.psi.PsiElement;

public class ClassReference extends PsiElement {
  private final PsiElement myTarget;

  public ClassReference(PsiElement target) {
    super(null, target.getText());
    myTarget = target;
  }

  /**
   * Always gives the element passed in at construction, without the name lookup the PHP plug-in
   * performs.
   */
  public PsiElement resolve() {
    return myTarget;
  }
}
