// Stand-in for the PropertyKey annotation of org.jetbrains.annotations.
package org.jetbrains.annotations;

public @interface PropertyKey {
  String resourceBundle();
}
