// Stand-in for the Nullable annotation of org.jetbrains.annotations.
package org.jetbrains.annotations;

public @interface Nullable {
  String value() default "";
}
