// Stand-in for the PHP plug-in's PhpRemoteServerDebugStrategy: debugging bound to a named server.
package com.jetbrains.php.debug.common;

import com.intellij.openapi.project.Project;

public class PhpRemoteServerDebugStrategy implements PhpDebugStrategy {
  private final String myServerName;

  public PhpRemoteServerDebugStrategy(Project project, String serverName) {
    myServerName = serverName;
  }

  public String getServerName() {
    return myServerName;
  }
}
