// Stand-in for the HTTP Client's HttpRequest: navigating to it prints its file and offset.
package com.intellij.httpClient.http.request.psi;

import com.intellij.psi.PsiElement;

public class HttpRequest extends PsiElement {
  HttpRequest(HttpRequestBlock block) {
    super(null, block.getText());
    myParent = block;
    myTextRange = block.getTextRange();
  }

  public void navigate(boolean requestFocus) {
    System.out.println("Navigate to " + getContainingFile().getName() + ":" + getTextRange().getStartOffset());
  }
}
