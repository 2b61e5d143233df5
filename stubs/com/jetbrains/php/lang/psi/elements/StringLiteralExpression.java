// Stand-in for the PHP plug-in's StringLiteralExpression.
package com.jetbrains.php.lang.psi.elements;

import com.intellij.psi.PsiElement;

public class StringLiteralExpression extends PsiElement {
  public StringLiteralExpression(String contents) {
    // getText gives the bare contents here, while in the PHP plug-in the text of a string literal
    // keeps its quotes.
    super(null, contents);
  }

  public String getContents() {
    return getText();
  }
}
