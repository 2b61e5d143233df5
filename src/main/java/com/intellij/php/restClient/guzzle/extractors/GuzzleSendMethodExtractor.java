/*
 * Reads a call whose first argument is traced back to a new PSR-7 Request and whose second is an
 * options array. The method and URL come from the constructor's first two arguments. The
 * constructor's headers and body are merged with the call's options, and the options win where
 * both give a value. If no Request construction is found, there are no obligatory parameters, but
 * options are still built with empty Request headers and no Request body.
 */
package com.intellij.php.restClient.guzzle.extractors;

import com.intellij.php.restClient.guzzle.GuzzleRequestObligatoryParameters;
import com.intellij.php.restClient.guzzle.GuzzleRequestOptions;
import com.intellij.php.restClient.guzzle.GuzzleRequestOptions.HeadersOptions;
import com.intellij.util.containers.MultiMap;
import com.jetbrains.php.lang.psi.elements.MethodReference;
import com.jetbrains.php.lang.psi.elements.NewExpression;

import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GuzzleSendMethodExtractor extends GuzzleBaseRequestExtractor {
  /**
   * Constructor name passed to findInitialisationExpression when tracing the first argument.
   */
  private static final String REQUEST_CONSTRUCTOR_FQN = "\\GuzzleHttp\\Psr7\\Request.__construct";

  @Override
  @Nullable
  public GuzzleRequestObligatoryParameters extractObligatoryParameters(@NotNull MethodReference methodReference) {
    final NewExpression requestInitialisationExpression = findInitialisationExpression(methodReference.getParameter(0), REQUEST_CONSTRUCTOR_FQN);
    if (requestInitialisationExpression == null) {
      return null;
    }
    final String method = extractHttpMethod(requestInitialisationExpression.getParameter(0));
    if (method == null) {
      return null;
    }
    // The URL argument comes from the Request constructor, but the class reference and the options
    // come from the send call itself.
    final URL url = extractUrl(requestInitialisationExpression.getParameter(1), methodReference.getClassReference(), methodReference.getParameter(1));
    if (url == null) {
      return null;
    }
    return new GuzzleRequestObligatoryParameters(method, url);
  }

  @NotNull
  @Override
  GuzzleRequestOptions getRequestOptions(@NotNull MethodReference methodReference) {
    final GuzzleRequestOptions methodOptions = extractRequestOptions(methodReference.getParameter(1));
    // May be null here; the two helpers below then give EMPTY headers and a null body.
    final NewExpression requestInitialisation = findInitialisationExpression(methodReference.getParameter(0), REQUEST_CONSTRUCTOR_FQN);
    final HeadersOptions requestHeaders = extractHeadersFromRequest(requestInitialisation);
    final String requestBody = extractBodyFromRequest(requestInitialisation);
    // Without send options, only the Request's headers and body survive, with no auth, an empty
    // query list and no JSON body.
    if (methodOptions == null) {
      return new GuzzleRequestOptions(null, requestHeaders, Collections.emptyList(), requestBody, null);
    }
    HeadersOptions headers = mergeHeaders(requestHeaders, methodOptions.getHeaders());
    // a body or JSON body in the send options replaces the one given to the Request constructor
    String body = methodOptions.getBody() == null && methodOptions.getJsonBody() == null ? requestBody : methodOptions.getBody();
    // E.g. a Request body "x" with options holding only a JSON body gives body null plus that JSON
    // body.
    return new GuzzleRequestOptions(methodOptions.getAuthOptions(), headers, methodOptions.getQuery(), body, methodOptions.getJsonBody());
  }

  @NotNull
  private static HeadersOptions mergeHeaders(@NotNull HeadersOptions requestHeaders, @NotNull HeadersOptions methodHeaders) {
    // Identity checks against the shared EMPTY instance; any other empty HeadersOptions goes
    // through the full merge.
    if (requestHeaders == HeadersOptions.EMPTY) {
      return methodHeaders;
    }
    if (methodHeaders == HeadersOptions.EMPTY) {
      return requestHeaders;
    }

    // headers from the send options replace request headers with the same name
    MultiMap<String, String> headers = new MultiMap<>(requestHeaders.getHeaders());
    for (Map.Entry<String, Collection<String>> entry : methodHeaders.getHeaders().entrySet()) {
      // E.g. Request Accept [a], Host [h] and options Accept [b] give Accept [b], Host [h].
      headers.put(entry.getKey(), entry.getValue());
    }

    // Only the send options' default-disabled flag is kept; the Request's flag is dropped once
    // both sides have headers.
    return new HeadersOptions(headers, methodHeaders.isDefaultDisabled());
  }

  @NotNull
  private static HeadersOptions extractHeadersFromRequest(@Nullable NewExpression request) {
    if (request == null) {
      return HeadersOptions.EMPTY;
    }
    // The third constructor argument holds the Request's headers.
    return extractHeaders(request.getParameter(2));
  }

  @Nullable
  private static String extractBodyFromRequest(@Nullable NewExpression request) {
    if (request == null) {
      return null;
    }

    // The fourth constructor argument holds the body, read through getContent.
    return getContent(request.getParameter(3));
  }
}
