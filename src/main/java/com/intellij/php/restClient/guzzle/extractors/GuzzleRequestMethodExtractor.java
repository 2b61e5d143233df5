/*
 * Reads a call whose first argument is the HTTP method, second the URL and third the options, and
 * hands them to the base extractor as request data. A null method or URL makes the whole result
 * null.
 */
package com.intellij.php.restClient.guzzle.extractors;

import com.intellij.php.restClient.guzzle.GuzzleRequestObligatoryParameters;
import com.intellij.php.restClient.guzzle.GuzzleRequestOptions;
import com.jetbrains.php.lang.psi.elements.MethodReference;

import java.net.URL;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GuzzleRequestMethodExtractor extends GuzzleBaseRequestExtractor {

  @Override
  @Nullable
  public GuzzleRequestObligatoryParameters extractObligatoryParameters(@NotNull MethodReference methodReference) {
    final String httpMethod = extractHttpMethod(methodReference.getParameter(0));
    if (httpMethod == null) {
      return null;
    }
    // Reached only once the method resolved; the receiver's class reference and the third argument
    // go to extractUrl along with the URL argument.
    final URL url = extractUrl(methodReference.getParameter(1), methodReference.getClassReference(), methodReference.getParameter(2));
    if (url == null) {
      return null;
    }
    return new GuzzleRequestObligatoryParameters(httpMethod, url);
  }

  @Override
  @Nullable
  GuzzleRequestOptions getRequestOptions(@NotNull MethodReference methodReference) {
    // The options come from the same third argument that extractUrl was given above.
    return extractRequestOptions(methodReference.getParameter(2));
  }
}
