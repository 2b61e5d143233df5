// Stand-in for the IntelliJ Platform's UIUtil: runs the code on the Swing event thread.
package com.intellij.util.ui;

import javax.swing.SwingUtilities;

public final class UIUtil {
  public static void invokeLaterIfNeeded(Runnable runnable) {
    if (SwingUtilities.isEventDispatchThread()) {
      runnable.run();
    }
    else {
      SwingUtilities.invokeLater(runnable);
    }
  }
}
