// Stand-in for the IntelliJ Platform's GutterName annotation.
package com.intellij.codeInsight.daemon;

public @interface GutterName {}
