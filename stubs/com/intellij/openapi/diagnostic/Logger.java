// Stand-in for the IntelliJ Platform's Logger, over java.util.logging.
package com.intellij.openapi.diagnostic;

import java.util.logging.Level;

public class Logger {
  private final java.util.logging.Logger myLogger;

  private Logger(java.util.logging.Logger logger) {
    myLogger = logger;
  }

  /**
   * Bare class name, unlike the platform, which prefixes #.
   */
  public static Logger getInstance(Class<?> type) {
    return new Logger(java.util.logging.Logger.getLogger(type.getName()));
  }

  public boolean isTraceEnabled() {
    return myLogger.isLoggable(Level.FINEST);
  }

  public void trace(String message) {
    myLogger.finest(message);
  }
}
