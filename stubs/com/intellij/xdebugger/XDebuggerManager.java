// Stand-in for the IntelliJ Platform's XDebuggerManager: its session builder creates the session and calls the starter.
package com.intellij.xdebugger;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.openapi.project.Project;

import javax.swing.Icon;

public class XDebuggerManager {
  /**
   * Kept once for all projects and never cleared when a session stops, whereas the platform tracks
   * the current session per project.
   */
  private static XDebugSession ourCurrentSession;
  private final Project myProject;

  private XDebuggerManager(Project project) {
    myProject = project;
  }

  public static XDebuggerManager getInstance(Project project) {
    return new XDebuggerManager(project);
  }

  public XDebugSession getCurrentSession() {
    return ourCurrentSession;
  }

  public SessionBuilder newSessionBuilder(XDebugProcessStarter starter) {
    return new SessionBuilder(starter);
  }

  public final class SessionBuilder {
    private final XDebugProcessStarter myStarter;
    private String mySessionName;

    private SessionBuilder(XDebugProcessStarter starter) {
      myStarter = starter;
    }

    public SessionBuilder sessionName(String sessionName) {
      mySessionName = sessionName;
      return this;
    }

    /**
     * The icon is ignored here, while the platform shows it on the debug tab.
     */
    public SessionBuilder icon(Icon icon) {
      return this;
    }

    public SessionBuilder contentToReuse(RunContentDescriptor descriptor) {
      return this;
    }

    /**
     * Ignored in this stub, whereas the platform uses this flag to decide whether to open a tab
     * for the session.
     */
    public SessionBuilder showTab(boolean showTab) {
      return this;
    }

    public XDebugProcess startSession() throws ExecutionException {
      XDebugSession session = new XDebugSession(myProject, mySessionName);
      session.myDebugProcess = myStarter.start(session);
      ourCurrentSession = session;
      System.out.println("Debug session started: " + mySessionName);
      return session.myDebugProcess;
    }
  }
}
