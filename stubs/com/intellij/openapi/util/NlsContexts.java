// Stand-in for the IntelliJ Platform's NlsContexts annotations.
package com.intellij.openapi.util;

public final class NlsContexts {
  public @interface NotificationContent {}
}
