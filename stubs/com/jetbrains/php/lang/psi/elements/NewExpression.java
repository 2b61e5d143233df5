// Stand-in for the PHP plug-in's NewExpression: a new expression with its class reference and parameters.
package com.jetbrains.php.lang.psi.elements;

import com.intellij.psi.PsiElement;

public class NewExpression extends PsiElement {
  private final ClassReference myClassReference;
  private final PsiElement[] myParameters;

  public NewExpression(ClassReference classReference, PsiElement... parameters) {
    super(null, "new", parameters);
    myClassReference = classReference;
    myParameters = parameters;
  }

  public ClassReference getClassReference() {
    return myClassReference;
  }

  public PsiElement getParameter(int index) {
    return index < myParameters.length ? myParameters[index] : null;
  }
}
