// Stand-in for the IntelliJ Platform's XDebugSessionListener.
package com.intellij.xdebugger;

public interface XDebugSessionListener {
  void sessionStopped();
}
