// Stand-in for the HTTP Client's HttpRequestPsiConverter: a request as text (request line, Authorization and headers, blank line, body) and back.
package com.intellij.httpClient.http.request;

import com.intellij.httpClient.execution.RestClientRequest;
import com.intellij.httpClient.http.request.psi.HttpRequest;
import com.intellij.httpClient.http.request.run.HttpRequestValidationException;
import com.intellij.openapi.util.Pair;

public final class HttpRequestPsiConverter {
  private static final String AUTHORIZATION = "Authorization";

  public static String getSeparator() {
    return "###";
  }

  public static String generateRequestText(RestClientRequest request, boolean withBody) {
    StringBuilder text = new StringBuilder(request.httpMethod + " " + request.url + "\n");
    if (request.authData != null) {
      text.append(AUTHORIZATION + ": ").append(request.authData).append("\n");
    }
    for (Pair<String, String> header : request.headers) {
      text.append(header.first).append(": ").append(header.second).append("\n");
    }
    if (withBody && request.textToSend != null) {
      text.append("\n").append(request.textToSend).append("\n");
    }
    return text.toString();
  }

  /**
   * This stub parses the raw text and ignores the substitutor, so {{variables}} stay as written,
   * while the HTTP Client resolves them through it.
   */
  public static RestClientRequest toRestClientRequest(HttpRequest request, HttpRequestVariableSubstitutor substitutor)
    throws HttpRequestValidationException {
    String[] lines = request.getText().split("\n", -1);
    // Only a line of the form "METHOD URL" passes here, while the HTTP Client also accepts a bare
    // URL or a trailing HTTP version.
    if (!lines[0].matches("[A-Z]+ \\S+")) {
      throw new HttpRequestValidationException("Not a request line: " + lines[0]);
    }
    RestClientRequest result = new RestClientRequest();
    result.httpMethod = lines[0].substring(0, lines[0].indexOf(' '));
    result.url = lines[0].substring(lines[0].indexOf(' ') + 1);
    int line = 1;
    for (; line < lines.length && !lines[line].isEmpty(); line++) {
      int colon = lines[line].indexOf(':');
      if (colon < 0) {
        throw new HttpRequestValidationException("Not a header: " + lines[line]);
      }
      String name = lines[line].substring(0, colon);
      String value = lines[line].substring(colon + 1).trim();
      if (name.equals(AUTHORIZATION)) {
        result.authData = value;
      }
      else {
        result.headers.add(Pair.create(name, value));
      }
    }
    if (line < lines.length) {
      result.textToSend = String.join("\n", java.util.Arrays.copyOfRange(lines, line + 1, lines.length));
    }
    return result;
  }
}
