// Stand-in for the PHP plug-in's PhpNameUtil.
package com.jetbrains.php.refactoring;

public final class PhpNameUtil {
  public static String getNameWithoutExtension(String fileName) {
    int dot = fileName.lastIndexOf('.');
    return dot < 0 ? fileName : fileName.substring(0, dot);
  }
}
