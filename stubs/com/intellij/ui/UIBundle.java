// Stand-in for the IntelliJ Platform's UI message bundle, with the one message this plug-in reads.
package com.intellij.ui;

import java.text.MessageFormat;

public final class UIBundle {
  /**
   * The key is ignored and the same fixed text is always formatted, unlike the platform's bundle,
   * which looks up the message for the key.
   */
  public static String message(String key, Object... params) {
    return MessageFormat.format("Could not create file {0}", params);
  }
}
