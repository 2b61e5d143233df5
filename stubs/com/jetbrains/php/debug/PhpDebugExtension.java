// Stand-in for the PHP plug-in's Xdebug extension: its connection manager, debug server and driver.
package com.jetbrains.php.debug;

import com.intellij.openapi.project.Project;
import com.jetbrains.php.debug.common.PhpDebugDriver;
import com.jetbrains.php.debug.connection.PhpDebugConnectionManager;
import com.jetbrains.php.util.connection.PhpIncomingDebugConnectionServer;
import com.jetbrains.php.util.connection.PhpProgressAwareInitCallback;

public class PhpDebugExtension {
  public PhpDebugConnectionManager<?> createDebugConnectionManager() {
    return new PhpDebugConnectionManager<>();
  }

  public PhpIncomingDebugConnectionServer startDebugServer(Project project, PhpProgressAwareInitCallback callback) {
    return PhpIncomingDebugConnectionServer.start(callback);
  }

  public PhpDebugDriver<?> getDebugDriver() {
    return new PhpDebugDriver<>();
  }
}
