// Stand-in for the HTTP Client's message bundle, with the one message this plug-in reads.
package com.intellij.httpClient.execution;

public final class RestClientBundle {
  public static String message(String key, Object... params) {
    // Every key gives this same text.
    return "HTTP Request execution";
  }
}
