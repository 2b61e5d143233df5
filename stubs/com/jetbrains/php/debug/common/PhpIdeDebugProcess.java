// Stand-in for the PHP plug-in's debug process: calls onConnect when its connection manager hands it a connection.
package com.jetbrains.php.debug.common;

import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.xdebugger.XDebugProcess;
import com.intellij.xdebugger.XDebugSession;
import com.jetbrains.php.debug.connection.PhpDebugConnection;
import com.jetbrains.php.debug.connection.PhpDebugConnectionManager;

public abstract class PhpIdeDebugProcess<S extends PhpDebugConnection> extends XDebugProcess implements PhpDebugProcess {
  private PhpDebugStrategy myStrategy;
  private S myConnection;
  private boolean myInitialized;

  protected PhpIdeDebugProcess(XDebugSession session, String sessionId, PhpDebugConnectionManager<S> connectionManager,
                               PhpDebugDriver<S> driver, PhpDebugStrategy strategy, Object debugTarget, boolean multipleConnections) {
    super(session);
    myStrategy = strategy;
    connectionManager.setHandler(connection -> {
      myConnection = connection;
      onConnect();
    });
  }

  protected abstract void onConnect();

  protected void registerHandlers() {
  }

  public S getConnection() {
    return myConnection;
  }

  public PhpDebugStrategy getStrategy() {
    return myStrategy;
  }

  public void setStrategy(PhpDebugStrategy strategy) {
    myStrategy = strategy;
  }

  /**
   * Only sets the flag and prints the session name, whereas the PHP plug-in's process sets up the
   * debugger's side of the connection at this point.
   */
  protected void initialize(S connection) {
    myInitialized = true;
    System.out.println("Debugging initialised: " + getSession().getSessionName());
  }

  public boolean isInitialized() {
    return myInitialized;
  }

  @Override
  public RunContentDescriptor getRunContentDescriptor() {
    return null;
  }
}
