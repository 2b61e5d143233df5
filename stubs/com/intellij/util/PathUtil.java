// Stand-in for the IntelliJ Platform's PathUtil.
package com.intellij.util;

public final class PathUtil {
  public static String makeFileName(String name, String extension) {
    return extension.isEmpty() ? name : name + "." + extension;
  }
}
