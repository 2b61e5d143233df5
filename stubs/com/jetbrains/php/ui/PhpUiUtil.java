// Stand-in for the PHP plug-in's PhpUiUtil.
package com.jetbrains.php.ui;

public final class PhpUiUtil {
  public static String surroundWithHtml(String text) {
    return "<html>" + text + "</html>";
  }
}
