// Stand-in for the IntelliJ Platform's ObjectUtils.
package com.intellij.util;

public final class ObjectUtils {
  public static <T> T tryCast(Object object, Class<T> type) {
    return type.isInstance(object) ? type.cast(object) : null;
  }
}
