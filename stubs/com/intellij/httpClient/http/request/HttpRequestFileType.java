// Stand-in for the HTTP Client's HttpRequestFileType.
package com.intellij.httpClient.http.request;

public final class HttpRequestFileType {
  public static final HttpRequestFileType INSTANCE = new HttpRequestFileType();

  public String getDefaultExtension() {
    return "http";
  }
}
