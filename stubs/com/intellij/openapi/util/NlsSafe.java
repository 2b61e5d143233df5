// Stand-in for the IntelliJ Platform's NlsSafe annotation.
package com.intellij.openapi.util;

public @interface NlsSafe {}
