// Stand-in for the PHP plug-in's PhpDebugDriver.
package com.jetbrains.php.debug.common;

import com.jetbrains.php.debug.connection.PhpDebugConnection;
import com.jetbrains.php.debug.connection.PhpDebugPathExtractor;

public class PhpDebugDriver<S extends PhpDebugConnection> {
  public PhpDebugPathExtractor createPathFromUrlExtractor() {
    return new PhpDebugPathExtractor();
  }
}
