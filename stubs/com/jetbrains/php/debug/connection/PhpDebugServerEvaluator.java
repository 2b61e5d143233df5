// Stand-in for the PHP plug-in's server name evaluator: on CONNECTED, handles the connection with the reported name, or the evaluation error.
package com.jetbrains.php.debug.connection;

import com.intellij.notification.NotificationListener;
import com.intellij.openapi.project.Project;

public abstract class PhpDebugServerEvaluator<S extends PhpDebugConnection> {
  private final Project myProject;

  protected PhpDebugServerEvaluator(Project project, S connection, PhpDebugPathExtractor pathExtractor, String debuggerId) {
    myProject = project;
  }

  protected abstract void handleConnection(S connection, Project project, String serverName);

  protected abstract void onErrorOccurred(String errorTitle, String errorMessage, NotificationListener listener);

  /**
   * The status is ignored, so any call acts at once, using the name stored on the connection
   * rather than one evaluated through the debugger.
   */
  public void statusChanged(S connection, ConnectionStatus status) {
    if (connection.myEvaluationError != null) {
      onErrorOccurred("Cannot evaluate the server name", connection.myEvaluationError, null);
    }
    else {
      handleConnection(connection, myProject, connection.myServerName);
    }
  }
}
