/*
 * Resolves localized strings for this PHP REST client code from the messages.PhpRestClientBundle
 * resource bundle through one shared DynamicBundle.
 */
package com.intellij.php.restClient;

import com.intellij.DynamicBundle;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

public final class PhpRestClientBundle {
  @NonNls
  public static final String BUNDLE = "messages.PhpRestClientBundle";
  private static final DynamicBundle INSTANCE = new DynamicBundle(PhpRestClientBundle.class, BUNDLE);

  private PhpRestClientBundle() {
  }

  public static @NotNull @Nls String message(@NotNull @PropertyKey(resourceBundle = BUNDLE) String key,
                                             Object @NotNull ... params) {
    // Looks up key and fills its placeholders from params in order. For example, {0} takes
    // params[0].
    return INSTANCE.getMessage(key, params);
  }
}
