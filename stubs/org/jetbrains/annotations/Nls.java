// Stand-in for the Nls annotation of org.jetbrains.annotations.
package org.jetbrains.annotations;

public @interface Nls {}
