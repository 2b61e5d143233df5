// Stand-in for the IntelliJ Platform's Pair.
package com.intellij.openapi.util;

import java.util.Objects;

public class Pair<A, B> {
  public final A first;
  public final B second;

  public Pair(A first, B second) {
    this.first = first;
    this.second = second;
  }

  public static <A, B> Pair<A, B> create(A first, B second) {
    return new Pair<>(first, second);
  }

  public static <A, B> NonNull<A, B> createNonNull(A first, B second) {
    return new NonNull<>(first, second);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Pair && Objects.equals(first, ((Pair<?, ?>)o).first) && Objects.equals(second, ((Pair<?, ?>)o).second);
  }

  /**
   * Objects.hash gives 961+31*first+second; the platform's Pair gives 31*first+second.
   */
  @Override
  public int hashCode() {
    return Objects.hash(first, second);
  }

  public static class NonNull<A, B> extends Pair<A, B> {
    public NonNull(A first, B second) {
      super(Objects.requireNonNull(first), Objects.requireNonNull(second));
    }
  }
}
