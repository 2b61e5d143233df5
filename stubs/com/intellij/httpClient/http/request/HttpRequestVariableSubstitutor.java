// Stand-in for the HTTP Client's HttpRequestVariableSubstitutor: a file's variables (none here).
package com.intellij.httpClient.http.request;

import com.intellij.psi.PsiFile;

public final class HttpRequestVariableSubstitutor {
  public static HttpRequestVariableSubstitutor getDefault(PsiFile file) {
    return new HttpRequestVariableSubstitutor();
  }
}
