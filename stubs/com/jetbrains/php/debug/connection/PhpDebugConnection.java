// Stand-in for the PHP plug-in's debug connection: the server name its PHP side reports, or the error of that evaluation.
package com.jetbrains.php.debug.connection;

public class PhpDebugConnection {
  final String myServerName;
  final String myEvaluationError;

  public PhpDebugConnection(String serverName, String evaluationError) {
    myServerName = serverName;
    myEvaluationError = evaluationError;
  }
}
