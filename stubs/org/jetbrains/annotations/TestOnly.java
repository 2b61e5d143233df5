// Stand-in for the TestOnly annotation of org.jetbrains.annotations.
package org.jetbrains.annotations;

public @interface TestOnly {}
