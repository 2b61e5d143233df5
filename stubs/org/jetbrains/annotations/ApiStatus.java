// Stand-in for the ApiStatus annotations of org.jetbrains.annotations.
package org.jetbrains.annotations;

public final class ApiStatus {
  public @interface Internal {}
}
