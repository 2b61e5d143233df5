// Stand-in for the IntelliJ Platform's ContainerUtil.
package com.intellij.util.containers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class ContainerUtil {
  @SafeVarargs
  public static <T> Set<T> newHashSet(T... elements) {
    return new HashSet<>(Arrays.asList(elements));
  }
}
