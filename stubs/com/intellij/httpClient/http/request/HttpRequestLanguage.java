// Stand-in for the HTTP Client's HttpRequestLanguage.
package com.intellij.httpClient.http.request;

public final class HttpRequestLanguage {
  public static final HttpRequestLanguage INSTANCE = new HttpRequestLanguage();
}
