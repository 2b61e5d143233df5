/*
 * Immutable pair of an HTTP method string and a parsed URL; a request extractor must produce it
 * from a call before the gutter provider shows an icon for that call.
 */
package com.intellij.php.restClient.guzzle;

import java.net.URL;

import org.jetbrains.annotations.NotNull;

/**
 * Contains obligatory {@code $client->request()} call parameters (method and uri)
 */
public class GuzzleRequestObligatoryParameters {

  @NotNull
  private final String myHttpMethod;
  @NotNull
  private final URL myUrl;

  public GuzzleRequestObligatoryParameters(@NotNull String httpMethod, @NotNull URL url) {
    myHttpMethod = httpMethod;
    myUrl = url;
  }

  @NotNull
  public String getHttpMethod() {
    return myHttpMethod;
  }

  @NotNull
  public URL getUrl() {
    return myUrl;
  }
}
