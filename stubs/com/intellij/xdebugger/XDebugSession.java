// Stand-in for the IntelliJ Platform's XDebugSession: a named session that stops once and tells its listeners.
package com.intellij.xdebugger;

import com.intellij.openapi.project.Project;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class XDebugSession {
  private final Project myProject;
  private final String mySessionName;
  private final List<XDebugSessionListener> myListeners = new CopyOnWriteArrayList<>();
  XDebugProcess myDebugProcess;
  private boolean myStopped;

  XDebugSession(Project project, String sessionName) {
    myProject = project;
    mySessionName = sessionName;
  }

  public Project getProject() {
    return myProject;
  }

  public String getSessionName() {
    return mySessionName;
  }

  public XDebugProcess getDebugProcess() {
    return myDebugProcess;
  }

  public boolean isStopped() {
    return myStopped;
  }

  public void addSessionListener(XDebugSessionListener listener) {
    myListeners.add(listener);
  }

  /**
   * Prints the session name to standard output, which the platform's session does not do.
   */
  public synchronized void stop() {
    if (!myStopped) {
      myStopped = true;
      System.out.println("Debug session stopped: " + mySessionName);
      myListeners.forEach(XDebugSessionListener::sessionStopped);
    }
  }
}
