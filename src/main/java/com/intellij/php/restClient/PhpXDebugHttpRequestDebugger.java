/*
 * Starts a PHP Xdebug session for an HTTP client request and returns an XDEBUG_SESSION cookie that
 * carries the new session id. Both public entry points go through the private startDebugSession.
 * That method starts a debug server, registers a connection session and blocks until the init
 * callback finishes waiting. It then schedules the debugger session through
 * UIUtil.invokeLaterIfNeeded. The debug session stops when the request's process or its own
 * placeholder process terminates, and stopping unregisters the session handler.
 * myRunContentDescriptor is shared between calls so that a later session can reuse an earlier tab.
 */
package com.intellij.php.restClient;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.process.ProcessTerminatedListener;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.httpClient.RestClientIcons;
import com.intellij.httpClient.execution.RestClientBundle;
import com.intellij.httpClient.execution.RestClientRequest;
import com.intellij.httpClient.http.request.debug.HttpRequestDebugger;
import com.intellij.httpClient.http.request.run.HttpRequestNotifications;
import com.intellij.httpClient.http.request.run.HttpClientRequestProcessHandler;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.util.ui.UIUtil;
import com.intellij.xdebugger.DefaultDebugProcessHandler;
import com.intellij.xdebugger.XDebugProcess;
import com.intellij.xdebugger.XDebugProcessStarter;
import com.intellij.xdebugger.XDebugSession;
import com.intellij.xdebugger.XDebugSessionListener;
import com.intellij.xdebugger.XDebuggerManager;
import com.jetbrains.php.debug.PhpDebugExtension;
import com.jetbrains.php.debug.PhpDebugUtil;
import com.jetbrains.php.debug.common.PhpDebugDriver;
import com.jetbrains.php.debug.common.PhpDebugProcess;
import com.jetbrains.php.debug.common.PhpDebugStrategy;
import com.jetbrains.php.debug.common.PhpLocalDebugStrategy;
import com.jetbrains.php.debug.connection.PhpDebugConnectionManager;
import com.jetbrains.php.debug.connection.PhpDebugPathExtractor;
import com.jetbrains.php.util.connection.PhpIncomingDebugConnectionServer;

import org.jetbrains.annotations.NotNull;

final class PhpXDebugHttpRequestDebugger implements HttpRequestDebugger {
  /**
   * Holds the descriptor from the latest debug process that returned one. It is only overwritten
   * with non-null values and is null until a session has started.
   */
  RunContentDescriptor myRunContentDescriptor;
  private static final String SESSION_COOKIE_NAME = "XDEBUG_SESSION";

  @Override
  public String getPresentableName() {
    return "PHP";
  }

  @Override
  public void startDebugSession(@NotNull Project project,
                                @NotNull RestClientRequest request,
                                @NotNull String hostName,
                                @NotNull HttpClientRequestProcessHandler executeProcessHandler) throws ExecutionException {
    RestClientRequest.Cookie cookie = startDebugSessionAndCreateCookies(project, hostName, executeProcessHandler);
    // Appending the cookie to the request means the request carries the session id that the debug
    // server registered.
    request.cookies.add(cookie);
  }

  @Override
  public @NotNull RestClientRequest.Cookie startDebugSessionAndCreateCookies(@NotNull Project project,
                                                                             @NotNull String hostName,
                                                                             @NotNull HttpClientRequestProcessHandler processHandler) throws ExecutionException {
    String sessionId = startDebugSession(project, hostName, processHandler);

    RestClientRequest.Cookie cookie = new RestClientRequest.Cookie();
    cookie.setName(SESSION_COOKIE_NAME);
    cookie.setValue(sessionId);
    cookie.setPath("/");
    // The domain is the host name passed in, so the cookie matches only that host.
    cookie.setDomain(hostName);
    cookie.setDate(-1); // expires "Session"
    return cookie;
  }

  /**
   * Callers pass the request's host name as sessionName, and it becomes the debug tab title.
   */
  private @NotNull String startDebugSession(@NotNull Project project,
                                            @NotNull @NlsSafe String sessionName,
                                            @NotNull HttpClientRequestProcessHandler processHandler) throws ExecutionException {
    PhpDebugExtension debugExtension = PhpDebugUtil.getDebugExtensionByDebuggerId("php.debugger.XDebug");
    PhpDebugConnectionManager connectionsManager = debugExtension.createDebugConnectionManager();
    PhpHttpRequestDebugInitCallback initCallback = new PhpHttpRequestDebugInitCallback();
    PhpIncomingDebugConnectionServer debugServer = debugExtension.startDebugServer(project, initCallback);
    var connectionSession = debugServer.registerSessionHandler(false, connectionsManager);
    // This id is both the cookie value and the key used to unregister the handler on stop or
    // failure.
    String sessionId = connectionSession.getSessionId();
    // This placeholder handler gives the debug session a process of its own, and its termination
    // also stops the session.
    ProcessHandler debugProcessHandler = new DefaultDebugProcessHandler();
    ProcessTerminatedListener.attach(debugProcessHandler, project);

    // The third argument makes the modal progress non-cancellable, so the caller is blocked until
    // waitForInitialization returns.
    ProgressManager.getInstance().runProcessWithProgressSynchronously(
      () -> initCallback.waitForInitialization(project),
      PhpRestClientBundle.message("php.guzzle.http.client.request.init.debug.connection.title"),
      false,
      project
    );

    // If this runs off the UI thread, the session is built later and sessionId is returned before
    // the debugger exists.
    UIUtil.invokeLaterIfNeeded(() -> {
      try {
        XDebugProcessStarter processStarter = new XDebugProcessStarter() {

          @Override
          public @NotNull XDebugProcess start(@NotNull XDebugSession session) {
            session.addSessionListener(new XDebugSessionListener() {
              @Override
              public void sessionStopped() {
                // Once the session stops, the server no longer holds a handler under this id.
                debugServer.unregisterSessionHandler(sessionId);
              }
            });
            // The same listener goes on both handlers, so ending either the HTTP request or the
            // placeholder process stops the session, which then unregisters it.
            ProcessListener terminateListener = new ProcessListener() {
              @Override
              public void processTerminated(@NotNull ProcessEvent event) {
                session.stop();
              }
            };
            debugProcessHandler.addProcessListener(terminateListener);
            processHandler.addProcessListener(terminateListener);
            PhpDebugDriver driver = debugExtension.getDebugDriver();
            PhpDebugPathExtractor pathExtractor = driver.createPathFromUrlExtractor();
            PhpDebugStrategy debugStrategy = new PhpLocalDebugStrategy(session.getProject());
            PhpDebugProcess debugProcess = new PhpHttpRequestDebugProcess<>(
              session, sessionId, connectionsManager, driver, debugStrategy, pathExtractor, "php.debugger.XDebug");
            RunContentDescriptor runContentDescriptor = debugProcess.getRunContentDescriptor();
            // A null descriptor leaves the earlier one in place for future reuse.
            if (runContentDescriptor != null) myRunContentDescriptor = runContentDescriptor;
            return (XDebugProcess)debugProcess;
          }
        };
        // contentToReuse reads the field before start() runs, so it gets the previous session's
        // descriptor, or null on the first call.
        XDebuggerManager.getInstance(project)
          .newSessionBuilder(processStarter)
          .sessionName(sessionName)
          .icon(RestClientIcons.Http_requests_run_configuration)
          .contentToReuse(myRunContentDescriptor)
          .showTab(true)
          .startSession()
          .getSession();
        // The request handler may already have been started by the caller, so startNotify is only
        // called when it has not been notified yet.
        if (!processHandler.isStartNotified()) {
          processHandler.startNotify();
        }
        // The placeholder must be started so that its later termination reaches the listener added
        // in start().
        debugProcessHandler.startNotify();
      }
      catch (ExecutionException e) {
        // On failure the session handler is unregistered, the error is shown and the request
        // carrying the cookie is ended.
        debugServer.unregisterSessionHandler(sessionId);
        HttpRequestNotifications.showErrorBalloon(project, RestClientBundle.message("rest.client.request.execute.notification"), e.getMessage());
        processHandler.destroyProcess();
      }
    });

    // The id is returned right away, and the cookie built from it is how the incoming debug
    // connection gets matched to this session.
    return sessionId;
  }
}
