/*
 * Builds a fixed, ordered table that pairs call matchers with request extractors for Guzzle HTTP
 * client calls, and looks up the extractor for a given call. request/requestAsync and
 * send/sendAsync are matched on both Client and ClientInterface. The get, head, post, put, delete
 * and patch shortcuts and their async forms are matched on ClientTrait and Client, each with an
 * extractor bound to the matching HTTP verb. The first matcher that accepts a call wins.
 */
package com.intellij.php.restClient.guzzle;

import com.intellij.php.restClient.guzzle.extractors.GuzzleMagicMethodExtractor;
import com.intellij.php.restClient.guzzle.extractors.GuzzleRequestExtractor;
import com.intellij.php.restClient.guzzle.extractors.GuzzleRequestMethodExtractor;
import com.intellij.php.restClient.guzzle.extractors.GuzzleSendMethodExtractor;
import com.jetbrains.php.lang.psi.elements.MethodReference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class GuzzleRequestMatchers {

  private static final String GUZZLE_HTTP_CLIENT_TRAIT = "\\GuzzleHttp\\ClientTrait";
  private static final String GUZZLE_HTTP_CLIENT = "\\GuzzleHttp\\Client";
  private static final String GUZZLE_HTTP_CLIENT_INTERFACE = "\\GuzzleHttp\\ClientInterface";

  /**
   * Built once when the class loads. Extractor instances are shared across matchers; for example,
   * one request-method extractor serves both Client and ClientInterface.
   */
  private static final List<GuzzleCallMapper> CALL_MAPPERS = createCallMappers();

  private static @NotNull List<GuzzleCallMapper> createCallMappers() {
    List<GuzzleCallMapper> mappers = new ArrayList<>();

    GuzzleRequestMethodExtractor requestMethodExtractor = new GuzzleRequestMethodExtractor();
    mappers.add(mapper(requestMethodExtractor, GUZZLE_HTTP_CLIENT, "request", "requestAsync"));
    mappers.add(mapper(requestMethodExtractor, GUZZLE_HTTP_CLIENT_INTERFACE, "request", "requestAsync"));

    GuzzleSendMethodExtractor sendMethodExtractor = new GuzzleSendMethodExtractor();
    mappers.add(mapper(sendMethodExtractor, GUZZLE_HTTP_CLIENT, "send", "sendAsync"));
    mappers.add(mapper(sendMethodExtractor, GUZZLE_HTTP_CLIENT_INTERFACE, "send", "sendAsync"));

    mappers.addAll(createMagicMethodMappers(GUZZLE_HTTP_CLIENT_TRAIT));
    mappers.addAll(createMagicMethodMappers(GUZZLE_HTTP_CLIENT));

    return mappers;
  }

  /**
   * Creates one mapper per verb. For instance, a call to postAsync that resolves into the given
   * class gets an extractor built with "POST".
   */
  private static @NotNull List<GuzzleCallMapper> createMagicMethodMappers(@NotNull String client) {
    return Arrays.asList(
      mapper(new GuzzleMagicMethodExtractor("GET"), client, "get", "getAsync"),
      mapper(new GuzzleMagicMethodExtractor("HEAD"), client, "head", "headAsync"),
      mapper(new GuzzleMagicMethodExtractor("POST"), client, "post", "postAsync"),
      mapper(new GuzzleMagicMethodExtractor("PUT"), client, "put", "putAsync"),
      mapper(new GuzzleMagicMethodExtractor("DELETE"), client, "delete", "deleteAsync"),
      mapper(new GuzzleMagicMethodExtractor("PATCH"), client, "patch", "patchAsync")
    );
  }

  /**
   * Walks the mappers in list order and returns the extractor of the first one whose matcher
   * accepts the call. Returns null if none do, including for a null reference, since every matcher
   * rejects null.
   */
  public static @Nullable GuzzleRequestExtractor findRequestExtractor(@Nullable MethodReference methodReference) {
    for (GuzzleCallMapper mapper : CALL_MAPPERS) {
      if (mapper.myMatcher.matches(methodReference)) {
        return mapper.myExtractor;
      }
    }
    return null;
  }

  /**
   * Wraps the class name and method names in a matcher and pairs it with the extractor.
   */
  private static GuzzleCallMapper mapper(@NotNull GuzzleRequestExtractor extractor, @NotNull String className, String... methodNames) {
    return new GuzzleCallMapper(new GuzzleCallMatcher(className, methodNames), extractor);
  }

  /**
   * Pairs a matcher with the extractor to use when that matcher accepts a call; both fields are
   * final.
   */
  private static final class GuzzleCallMapper {

    final @NotNull GuzzleCallMatcher myMatcher;
    final @NotNull GuzzleRequestExtractor myExtractor;

    private GuzzleCallMapper(@NotNull GuzzleCallMatcher matcher, @NotNull GuzzleRequestExtractor extractor) {
      myMatcher = matcher;
      myExtractor = extractor;
    }
  }
}
