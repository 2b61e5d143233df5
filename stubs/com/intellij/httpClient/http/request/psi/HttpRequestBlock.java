// Stand-in for the HTTP Client's HttpRequestBlock: one part of a request file, holding its request.
package com.intellij.httpClient.http.request.psi;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class HttpRequestBlock extends PsiElement {
  private final HttpRequest myRequest;

  public HttpRequestBlock(PsiFile file, String text, TextRange range) {
    super(null, text);
    myParent = file;
    myTextRange = range;
    myRequest = new HttpRequest(this);
  }

  public HttpRequest getRequest() {
    return myRequest;
  }
}
