// Stand-in for the NonNls annotation of org.jetbrains.annotations.
package org.jetbrains.annotations;

public @interface NonNls {}
