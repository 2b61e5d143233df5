// Stand-in for the PHP plug-in's MethodReference: the call's name identifier, class reference, parameters and resolve target.
package com.jetbrains.php.lang.psi.elements;

import com.intellij.psi.PsiElement;
import com.intellij.psi.ResolveResult;
import com.jetbrains.php.lang.lexer.PhpTokenTypes;

import java.util.Arrays;
import java.util.stream.Stream;

public class MethodReference extends PsiElement {
  private final PsiElement myClassReference;
  private final Method myTarget;
  private final PsiElement[] myParameters;

  public MethodReference(PsiElement classReference, Method target, PsiElement... parameters) {
    super(null, target.getName(), Stream.concat(Stream.of(new PsiElement(PhpTokenTypes.IDENTIFIER, target.getName())),
                                                Arrays.stream(parameters)).toArray(PsiElement[]::new));
    myClassReference = classReference;
    myTarget = target;
    myParameters = parameters;
  }

  public String getName() {
    return getText();
  }

  public PsiElement getClassReference() {
    return myClassReference;
  }

  public PsiElement getParameter(int index) {
    return index < myParameters.length ? myParameters[index] : null;
  }

  /**
   * incompleteCode is ignored and the one target built in is always the single result, with no
   * resolution as in the PHP plug-in.
   */
  public ResolveResult[] multiResolve(boolean incompleteCode) {
    return new ResolveResult[]{() -> myTarget};
  }
}
