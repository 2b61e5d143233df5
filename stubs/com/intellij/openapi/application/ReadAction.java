// Stand-in for the IntelliJ Platform's ReadAction: runs the code at once.
package com.intellij.openapi.application;

public final class ReadAction {
  public static void run(Runnable action) {
    action.run();
  }
}
