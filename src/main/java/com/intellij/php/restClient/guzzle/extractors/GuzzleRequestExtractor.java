/*
 * Contract for one kind of Guzzle call. extractObligatoryParameters reads just the HTTP method and
 * the resolved URL, and extractRequest reads the full request. GuzzleBaseRequestExtractor returns
 * null from extractRequest whenever extractObligatoryParameters does.
 */
package com.intellij.php.restClient.guzzle.extractors;

import com.intellij.httpClient.execution.RestClientRequest;
import com.intellij.php.restClient.guzzle.GuzzleRequestObligatoryParameters;
import com.jetbrains.php.lang.psi.elements.MethodReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Turns a matched Guzzle call into a request; null when the call does not give one.
 */
public interface GuzzleRequestExtractor {

  @Nullable
  GuzzleRequestObligatoryParameters extractObligatoryParameters(@NotNull MethodReference methodReference);

  @Nullable
  RestClientRequest extractRequest(@NotNull MethodReference methodReference);
}
