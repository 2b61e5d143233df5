/*
 * Serves the verb methods, whose HTTP method is fixed when the extractor is constructed. The first
 * argument is the URI and the second the option array. The option array may override base_uri and
 * supplies the headers, query, auth and body that GuzzleBaseRequestExtractor.extractRequest reads.
 */
package com.intellij.php.restClient.guzzle.extractors;

import com.intellij.php.restClient.guzzle.GuzzleRequestObligatoryParameters;
import com.intellij.php.restClient.guzzle.GuzzleRequestOptions;
import com.jetbrains.php.lang.psi.elements.MethodReference;

import java.net.URL;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Extracts {@code $client->get($uri, $options)} and the other verb methods, whose HTTP method is fixed.
 */
public final class GuzzleMagicMethodExtractor extends GuzzleBaseRequestExtractor {

  @NotNull
  private final String myHttpMethod;

  public GuzzleMagicMethodExtractor(@NotNull String httpMethod) {
    myHttpMethod = httpMethod;
  }

  @Override
  @Nullable
  public GuzzleRequestObligatoryParameters extractObligatoryParameters(@NotNull MethodReference methodReference) {
    // A call with no URI argument resolves to base_uri itself; a non-literal URI or a non-absolute
    // result gives null, and so no request.
    final URL url = extractUrl(methodReference.getParameter(0), methodReference.getClassReference(), methodReference.getParameter(1));
    if (url == null) {
      return null;
    }
    return new GuzzleRequestObligatoryParameters(myHttpMethod, url);
  }

  @Override
  @Nullable
  GuzzleRequestOptions getRequestOptions(@NotNull MethodReference methodReference) {
    return extractRequestOptions(methodReference.getParameter(1));
  }
}
