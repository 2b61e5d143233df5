/*
 * Builds an HTTP Client request from the PSI of one Guzzle call. A subclass supplies the HTTP
 * method and resolved URL through extractObligatoryParameters, and the call's option array through
 * getRequestOptions. extractRequest then follows the receiver to its new Client expression for the
 * default headers and merges in the call's headers, query, auth and body. Every static helper
 * reads only string and array literals. A value computed at run time becomes null and is skipped,
 * or makes the whole request null when it is the method or the URL.
 */
package com.intellij.php.restClient.guzzle.extractors;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.intellij.httpClient.execution.RestClientRequest;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.php.restClient.guzzle.GuzzleRequestObligatoryParameters;
import com.intellij.php.restClient.guzzle.GuzzleRequestOptions;
import com.intellij.php.restClient.guzzle.GuzzleRequestOptions.AuthOptions;
import com.intellij.php.restClient.guzzle.GuzzleRequestOptions.HeadersOptions;
import com.intellij.psi.PsiElement;
import com.intellij.util.ObjectUtils;
import com.intellij.util.containers.MultiMap;
import com.jetbrains.php.lang.psi.elements.ArrayCreationExpression;
import com.jetbrains.php.lang.psi.elements.ArrayHashElement;
import com.jetbrains.php.lang.psi.elements.ConstantReference;
import com.jetbrains.php.lang.psi.elements.Method;
import com.jetbrains.php.lang.psi.elements.MethodReference;
import com.jetbrains.php.lang.psi.elements.NewExpression;
import com.jetbrains.php.lang.psi.elements.StringLiteralExpression;
import com.jetbrains.php.lang.psi.elements.Variable;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reads what all Guzzle calls share: literals, the client's {@code base_uri} and default headers, and the request options.
 */
public abstract class GuzzleBaseRequestExtractor implements GuzzleRequestExtractor {
  /**
   * Compared with the FQN of the constructor a new expression resolves to; only clients created by
   * it contribute base_uri and default headers.
   */
  private static final String CLIENT_CONSTRUCTOR_FQN = "\\GuzzleHttp\\Client.__construct";
  private static final String CONTENT_TYPE = "Content-Type";
  private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

  /**
   * Null when the call has no literal option array; the request then carries only the client's
   * default headers and no query, auth or body.
   */
  @Nullable
  abstract GuzzleRequestOptions getRequestOptions(@NotNull MethodReference methodReference);

  @Override
  @Nullable
  public RestClientRequest extractRequest(@NotNull MethodReference methodReference) {
    final GuzzleRequestObligatoryParameters parameters = extractObligatoryParameters(methodReference);
    if (parameters == null) {
      return null;
    }
    final GuzzleRequestOptions options = getRequestOptions(methodReference);
    final HeadersOptions headersOptions = options != null ? options.getHeaders() : HeadersOptions.EMPTY;
    // The client's default headers come first; the call's headers replace those with the same name.
    final Map<String, Collection<String>> headers = new LinkedHashMap<>();
    final NewExpression client = findInitialisationExpression(methodReference.getClassReference(), CLIENT_CONSTRUCTOR_FQN);
    // isDefaultDisabled is true only for 'headers' => null, which skips the client's headers
    // entirely.
    if (client != null && !headersOptions.isDefaultDisabled()) {
      putHeaders(headers, extractHeaders(findOption(client.getParameter(0), "headers")));
    }
    // put replaces every value of a name but keeps the name's first position. So with client
    // headers Accept and X-Client and a call's Accept, the call's Accept still prints before
    // X-Client. Names match case-sensitively.
    putHeaders(headers, headersOptions);

    final RestClientRequest request = new RestClientRequest();
    request.httpMethod = parameters.getHttpMethod();
    final StringBuilder url = new StringBuilder(parameters.getUrl().toString());
    if (options != null) {
      for (Pair.NonNull<String, String> parameter : options.getQuery()) {
        // The first parameter opens with '?' unless the URL already has one, and later ones join
        // with '&'. Name and value are form-encoded, so 'tag' => ['a', 'b c'] gives
        // ?tag=a&tag=b+c.
        url.append(url.indexOf("?") < 0 ? '?' : '&').append(encode(parameter.first)).append('=').append(encode(parameter.second));
      }
      final AuthOptions auth = options.getAuthOptions();
      if (auth != null) {
        // Only the scheme's first letter is raised: ['ann', 'secret', 'digest'] gives "Digest ann
        // secret".
        request.authData = StringUtil.capitalize(auth.getScheme()) + " " + auth.getUser() + " " + auth.getPassword();
      }
      // A literal body wins over json; with neither, textToSend stays null.
      request.textToSend = options.getBody() != null ? options.getBody() : options.getJsonBody();
      // The JSON content type is added last, and only when the JSON text is what gets sent and no
      // header of any case is named Content-Type.
      if (options.getBody() == null && options.getJsonBody() != null && headers.keySet().stream().noneMatch(CONTENT_TYPE::equalsIgnoreCase)) {
        headers.put(CONTENT_TYPE, Collections.singletonList("application/json"));
      }
    }
    request.url = url.toString();
    // Each value of a name becomes its own header line, in the merged order.
    headers.forEach((name, values) -> values.forEach(value -> request.headers.add(Pair.create(name, value))));
    return request;
  }

  @Nullable
  static String getContent(@Nullable PsiElement element) {
    // Anything but a string literal, including null, gives null, which callers treat as
    // unreadable.
    return element instanceof StringLiteralExpression ? ((StringLiteralExpression)element).getContents() : null;
  }

  @Nullable
  static String extractHttpMethod(@Nullable PsiElement element) {
    final String method = getContent(element);
    // Locale.ROOT makes 'post' give "POST" under any default locale, including one with Turkish
    // casing rules.
    return method != null ? method.toUpperCase(Locale.ROOT) : null;
  }

  /**
   * The {@code new} expression of the given constructor, written in place or assigned to the given variable.
   */
  @Nullable
  static NewExpression findInitialisationExpression(@Nullable PsiElement element, @NotNull String constructorFqn) {
    // Only one step is followed: a variable assigned from another variable yields a Variable, not
    // a NewExpression, and so gives null.
    final PsiElement value = element instanceof Variable ? ((Variable)element).getAssignedValue() : element;
    final NewExpression newExpression = ObjectUtils.tryCast(value, NewExpression.class);
    if (newExpression == null) {
      return null;
    }
    final Method constructor = ObjectUtils.tryCast(newExpression.getClassReference().resolve(), Method.class);
    // A new expression of any other class, or one whose reference does not resolve to a Method,
    // gives null.
    return constructor != null && constructorFqn.equals(constructor.getFQN()) ? newExpression : null;
  }

  /**
   * Resolves the URI literal (a missing one is empty) against {@code base_uri} of the options, else of the client, as RFC 3986
   * does; null when the URI is not a literal or no absolute URL results.
   */
  @Nullable
  static URL extractUrl(@Nullable PsiElement uri, @Nullable PsiElement clientReference, @Nullable PsiElement options) {
    // With no argument the reference is "", so the base alone becomes the URL; a non-literal
    // argument returns null before any base is looked up.
    final String reference = uri != null ? getContent(uri) : "";
    if (reference == null) {
      return null;
    }
    String baseUri = getContent(findOption(options, "base_uri"));
    if (baseUri == null) {
      final NewExpression client = findInitialisationExpression(clientReference, CLIENT_CONSTRUCTOR_FQN);
      baseUri = client != null ? getContent(findOption(client.getParameter(0), "base_uri")) : null;
    }
    try {
      // Without a base the reference must itself be absolute; a relative one makes toURL throw
      // IllegalArgumentException, caught below.
      URI url = new URI(baseUri != null ? baseUri : reference);
      if (baseUri != null && !reference.isEmpty()) {
        // A base with an authority and an empty path merges as "/".
        if (url.getRawAuthority() != null && url.getRawPath().isEmpty()) {
          url = url.resolve("/");
        }
        url = url.resolve(reference);
      }
      return url.toURL();
    }
    catch (URISyntaxException | MalformedURLException | IllegalArgumentException e) {
      return null;
    }
  }

  /**
   * Each option is the first entry with its exact key. json counts only when it is itself an array
   * literal, so a string json value is ignored.
   */
  @Nullable
  static GuzzleRequestOptions extractRequestOptions(@Nullable PsiElement options) {
    if (!(options instanceof ArrayCreationExpression)) {
      return null;
    }
    final PsiElement json = findOption(options, "json");
    return new GuzzleRequestOptions(extractAuth(findOption(options, "auth")),
                                    extractHeaders(findOption(options, "headers")),
                                    extractQuery(findOption(options, "query")),
                                    getContent(findOption(options, "body")),
                                    json instanceof ArrayCreationExpression ? GSON.toJson(toJsonValue(json)) : null);
  }

  /**
   * {@code null} gives no headers and drops the client's default ones; anything but an array gives {@link HeadersOptions#EMPTY}.
   */
  @NotNull
  static HeadersOptions extractHeaders(@Nullable PsiElement element) {
    // PHP's null constant is case-insensitive, hence equalsIgnoreCase; the flag set here is what
    // makes extractRequest skip the client's headers.
    if (element instanceof ConstantReference && "null".equalsIgnoreCase(element.getText())) {
      return new HeadersOptions(new MultiMap<>(), true);
    }
    if (!(element instanceof ArrayCreationExpression)) {
      return HeadersOptions.EMPTY;
    }
    final MultiMap<String, String> headers = new MultiMap<>();
    // 'X' => ['a', 'b'] adds two values under X; an entry whose name or value is not a literal is
    // left out.
    for (Pair.NonNull<String, String> header : extractPairs((ArrayCreationExpression)element)) {
      headers.putValue(header.first, header.second);
    }
    return new HeadersOptions(headers, false);
  }

  /**
   * Replaces the whole value collection of each name rather than adding to it, so a later source
   * overrides earlier values name by name.
   */
  private static void putHeaders(@NotNull Map<String, Collection<String>> headers, @NotNull HeadersOptions options) {
    for (Map.Entry<String, Collection<String>> entry : options.getHeaders().entrySet()) {
      headers.put(entry.getKey(), entry.getValue());
    }
  }

  /**
   * Returns the value of the first entry whose literal key equals name exactly; keys are
   * case-sensitive and non-literal keys never match. A missing key or a non-array gives null.
   */
  @Nullable
  private static PsiElement findOption(@Nullable PsiElement options, @NotNull String name) {
    if (options instanceof ArrayCreationExpression) {
      for (ArrayHashElement element : ((ArrayCreationExpression)options).getHashElements()) {
        if (name.equals(getContent(element.getKey()))) {
          return element.getValue();
        }
      }
    }
    return null;
  }

  /**
   * Collects the positional entries of an array, skipping keyed ones. A non-literal entry stays as
   * null so that extractAuth can reject it.
   */
  @NotNull
  private static List<String> getListValues(@NotNull PsiElement array) {
    final List<String> values = new ArrayList<>();
    for (PsiElement child : array.getChildren()) {
      if (!(child instanceof ArrayHashElement)) {
        values.add(getContent(child));
      }
    }
    return values;
  }

  /**
   * {@code 'name' => 'value'} gives one pair, {@code 'name' => ['v1', 'v2']} one pair for each value.
   */
  @NotNull
  private static List<Pair.NonNull<String, String>> extractPairs(@NotNull ArrayCreationExpression array) {
    final List<Pair.NonNull<String, String>> pairs = new ArrayList<>();
    for (ArrayHashElement element : array.getHashElements()) {
      final String name = getContent(element.getKey());
      final PsiElement value = element.getValue();
      // A nested array yields one pair per positional literal and ignores its keyed entries; any
      // other value yields one pair, or none if it is not a literal.
      for (String content : value instanceof ArrayCreationExpression ? getListValues(value) : Collections.singletonList(getContent(value))) {
        if (name != null && content != null) {
          pairs.add(Pair.createNonNull(name, content));
        }
      }
    }
    return pairs;
  }

  @Nullable
  private static AuthOptions extractAuth(@Nullable PsiElement element) {
    if (!(element instanceof ArrayCreationExpression)) {
      return null;
    }
    final List<String> values = getListValues(element);
    // The first two positional literals are user and password. A third sets the scheme, defaulting
    // to basic, and further ones are ignored. A non-literal among them gives no auth.
    if (values.size() < 2 || values.contains(null)) {
      return null;
    }
    return new AuthOptions(values.get(0), values.get(1), values.size() > 2 ? values.get(2) : "basic");
  }

  @NotNull
  private static List<Pair.NonNull<String, String>> extractQuery(@Nullable PsiElement element) {
    final String queryString = getContent(element);
    if (queryString == null) {
      // An array literal is read as name-value pairs without decoding; any other non-string gives
      // no parameters.
      return element instanceof ArrayCreationExpression ? extractPairs((ArrayCreationExpression)element) : Collections.emptyList();
    }
    final List<Pair.NonNull<String, String>> query = new ArrayList<>();
    // The string splits on '&' and then at the first '=', and both parts are decoded.
    // "page=2&flag" gives (page, 2) and (flag, ""), and empty segments from "&&" are skipped.
    for (String parameter : queryString.split("&")) {
      if (!parameter.isEmpty()) {
        final String[] parts = parameter.split("=", 2);
        query.add(Pair.createNonNull(decode(parts[0]), parts.length > 1 ? decode(parts[1]) : ""));
      }
    }
    return query;
  }

  /**
   * A PHP array becomes a JSON object when it has keys, else a JSON array; a value that is not a literal becomes null.
   */
  @Nullable
  private static Object toJsonValue(@Nullable PsiElement element) {
    if (!(element instanceof ArrayCreationExpression)) {
      return getContent(element);
    }
    final List<ArrayHashElement> hashElements = ((ArrayCreationExpression)element).getHashElements();
    // An empty array has no keys, so it becomes [].
    if (hashElements.isEmpty()) {
      final List<Object> list = new ArrayList<>();
      for (PsiElement child : element.getChildren()) {
        list.add(toJsonValue(child));
      }
      return list;
    }
    // Once any key is present, positional entries are dropped. ['name' => 'Ann', 'roles' =>
    // ['admin']] gives {"name":"Ann","roles":["admin"]}.
    final Map<String, Object> map = new LinkedHashMap<>();
    for (ArrayHashElement hashElement : hashElements) {
      map.put(getContent(hashElement.getKey()), toJsonValue(hashElement.getValue()));
    }
    return map;
  }

  @NotNull
  private static String encode(@NotNull String value) {
    // Form encoding in UTF-8, so a space becomes '+', as in b+c.
    return URLEncoder.encode(value, StandardCharsets.UTF_8);
  }

  @NotNull
  private static String decode(@NotNull String value) {
    try {
      return URLDecoder.decode(value, StandardCharsets.UTF_8);
    }
    catch (IllegalArgumentException e) {
      // A malformed escape such as a lone '%' makes URLDecoder throw; the raw text is kept instead
      // of dropping the request.
      return value;
    }
  }
}
