// Stand-in for the IntelliJ Platform's StringUtil.
package com.intellij.openapi.util.text;

public final class StringUtil {
  public static String notNullize(String s, String defaultValue) {
    return s == null ? defaultValue : s;
  }

  public static boolean isNotEmpty(String s) {
    return s != null && !s.isEmpty();
  }

  public static String nullize(String s) {
    return isNotEmpty(s) ? s : null;
  }

  public static String capitalize(String s) {
    return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
  }
}
