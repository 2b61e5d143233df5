// Stand-in for the HTTP Client's HttpRequestValidationException.
package com.intellij.httpClient.http.request.run;

public class HttpRequestValidationException extends Exception {
  public HttpRequestValidationException(String message) {
    super(message);
  }
}
