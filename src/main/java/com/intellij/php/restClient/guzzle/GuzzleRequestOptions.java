/*
 * Immutable holder for the optional parts of an extracted Guzzle request: authentication, headers,
 * query pairs and a raw or JSON body. The constructor takes all five values at once, and the
 * getters return them as stored. The nested AuthOptions keeps credentials together with their
 * scheme. The nested HeadersOptions keeps header values together with a flag about default
 * headers.
 */
package com.intellij.php.restClient.guzzle;

import com.intellij.openapi.util.Pair;
import com.intellij.util.containers.MultiMap;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Extracted Guzzle request options
 */
public final class GuzzleRequestOptions {

  /**
   * May be null, so callers must check it before reading the user, password or scheme.
   */
  @Nullable
  private final AuthOptions myAuthOptions;
  @NotNull
  private final HeadersOptions myHeaders;
  /**
   * Ordered name/value pairs held in a list, so a name can repeat; neither part of a pair may be
   * null.
   */
  @NotNull
  private final List<Pair.NonNull<String, String>> myQuery;
  @Nullable
  private final String myBody;
  @Nullable
  private final String myJsonBody;


  public GuzzleRequestOptions(@Nullable AuthOptions authOptions,
                              @NotNull HeadersOptions headers,
                              @NotNull List<Pair.NonNull<String, String>> query,
                              @Nullable String body,
                              @Nullable String jsonBody) {
    myAuthOptions = authOptions;
    myHeaders = headers;
    myQuery = query;
    myBody = body;
    myJsonBody = jsonBody;
  }

  @Nullable
  public AuthOptions getAuthOptions() {
    return myAuthOptions;
  }

  @NotNull
  public HeadersOptions getHeaders() {
    return myHeaders;
  }

  @NotNull
  public List<Pair.NonNull<String, String>> getQuery() {
    return myQuery;
  }

  @Nullable
  public String getBody() {
    return myBody;
  }

  @Nullable
  public String getJsonBody() {
    return myJsonBody;
  }

  public static final class AuthOptions {

    @NotNull
    private final String myUser;
    @NotNull
    private final String myPassword;
    /**
     * The scheme is a plain string kept beside the credentials, so nothing here limits it to a
     * fixed set of values.
     */
    @NotNull
    private final String myScheme;

    public AuthOptions(@NotNull String user, @NotNull String password, @NotNull String scheme) {
      myUser = user;
      myPassword = password;
      myScheme = scheme;
    }

    @NotNull
    public String getUser() {
      return myUser;
    }

    @NotNull
    public String getPassword() {
      return myPassword;
    }

    @NotNull
    public String getScheme() {
      return myScheme;
    }
  }

  public static final class HeadersOptions {
    /**
     * One shared instance with no headers and the flag set to false; every user gets the same
     * object, so its headers must not be modified.
     */
    public static final HeadersOptions EMPTY = new HeadersOptions(MultiMap.empty(), false);

    @NotNull
    private final MultiMap<String, String> myHeaders;
    /**
     * Set from the constructor's disabled argument; EMPTY sets it to false.
     */
    private final boolean isDefaultDisabled;

    public HeadersOptions(@NotNull MultiMap<String, String> headers, boolean disabled) {
      myHeaders = headers;
      isDefaultDisabled = disabled;
    }

    @NotNull
    public MultiMap<String, String> getHeaders() {
      return myHeaders;
    }

    public boolean isDefaultDisabled() {
      return isDefaultDisabled;
    }
  }
}
