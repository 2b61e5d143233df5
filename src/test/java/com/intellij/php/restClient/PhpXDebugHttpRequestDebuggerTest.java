/*
 * Checks the HTTP request debugger declared in plugin.xml. Starting it adds an XDEBUG_SESSION
 * cookie to the request and opens a session named after the host; ending the request process stops
 * that session and refuses the cookie afterwards. A port already in use gives an error
 * notification, and an incoming connection's server name chooses the debug strategy. Each test
 * gets its own request and process handler, and php.debug.port is set before each test.
 */
package com.intellij.php.restClient;

import com.intellij.httpClient.execution.RestClientRequest;
import com.intellij.httpClient.http.request.debug.HttpRequestDebugger;
import com.intellij.httpClient.http.request.run.HttpClientRequestProcessHandler;
import com.intellij.notification.Notification;
import com.intellij.notification.Notifications;
import com.intellij.openapi.project.Project;
import com.intellij.xdebugger.XDebugSession;
import com.intellij.xdebugger.XDebuggerManager;
import com.jetbrains.php.debug.common.PhpIdeDebugProcess;
import com.jetbrains.php.debug.common.PhpLocalDebugStrategy;
import com.jetbrains.php.debug.common.PhpRemoteServerDebugStrategy;
import com.jetbrains.php.debug.connection.PhpDebugConnection;
import com.jetbrains.php.util.connection.PhpIncomingDebugConnectionServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static example.HostExample.createExtension;
import static org.junit.jupiter.api.Assertions.*;

class PhpXDebugHttpRequestDebuggerTest {
  private static final Project PROJECT = new Project("test");
  private final RestClientRequest myRequest = new RestClientRequest();
  private final HttpClientRequestProcessHandler myRequestProcess = new HttpClientRequestProcessHandler();

  /**
   * Binding port 0 gets a free port from the system; the socket is closed and its number handed to
   * the debugger, so no test relies on a fixed port.
   */
  @BeforeEach
  void useFreePort() throws Exception {
    try (ServerSocket socket = new ServerSocket(0)) {
      System.setProperty("php.debug.port", String.valueOf(socket.getLocalPort()));
    }
  }

  @Test
  void startsSessionWithCookieAndStopsItWhenTheRequestEnds() throws Exception {
    XDebugSession session = startSession();
    String sessionId = myRequest.cookies.get(0).getValue();
    assertEquals("XDEBUG_SESSION=" + sessionId + "; Path=/; Domain=api.test; Expires=Session", myRequest.cookies.get(0).toString());
    assertEquals("api.test", session.getSessionName());
    assertTrue(myRequestProcess.isStartNotified());
    myRequestProcess.destroyProcess();
    assertTrue(session.isStopped());
    assertFalse(PhpIncomingDebugConnectionServer.connect(sessionId, new PhpDebugConnection("web", null)));
  }

  @Test
  void showsErrorBalloonWhenThePortIsTaken() throws Exception {
    // Held open on loopback while the session starts, so the debugger cannot listen on that port;
    // the notification is read after the socket closes.
    try (ServerSocket taken = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
      System.setProperty("php.debug.port", String.valueOf(taken.getLocalPort()));
      startSession();
    }
    assertTrue(lastNotification().toString().startsWith("ERROR [HTTP Client] HTTP Request execution: Cannot accept Xdebug connections on port"));
  }

  @Test
  void onConnectEvaluatesTheServerName() throws Exception {
    PhpIdeDebugProcess<?> named = connect(new PhpDebugConnection("web", null));
    assertEquals("web", ((PhpRemoteServerDebugStrategy)named.getStrategy()).getServerName());
    assertTrue(named.isInitialized());

    // A connection without a server name falls back to the local strategy, still initializes, and
    // raises a warning that has a help link.
    PhpIdeDebugProcess<?> unnamed = connect(new PhpDebugConnection(null, null));
    assertInstanceOf(PhpLocalDebugStrategy.class, unnamed.getStrategy());
    assertTrue(unnamed.isInitialized());
    Notification warning = lastNotification();
    assertTrue(warning.toString().startsWith("WARNING [PHP Debug] Cannot evaluate the server name: <html>The PHP server name is unknown"));
    // The link's listener prints its help topic, so standard output is captured while the link
    // fires and restored before the assertion.
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stdout = System.out;
    System.setOut(new PrintStream(out, true));
    warning.getListener().hyperlinkUpdate(warning, new HyperlinkEvent(this, HyperlinkEvent.EventType.ACTIVATED, null));
    System.setOut(stdout);
    assertEquals("Help: php.debugging.troubleshoot\n", out.toString());

    PhpIdeDebugProcess<?> failed = connect(new PhpDebugConnection(null, "Xdebug is not loaded"));
    assertFalse(failed.isInitialized());
    assertTrue(failed.getSession().isStopped());
    assertEquals("WARNING [PHP Debug] Cannot evaluate the server name: Xdebug is not loaded", lastNotification().toString());
  }

  private XDebugSession startSession() throws Exception {
    ((HttpRequestDebugger)createExtension("httpClient.requestDebugger")).startDebugSession(PROJECT, myRequest, "api.test", myRequestProcess);
    // Waits for the work the debugger posted to the Swing event thread, so getCurrentSession
    // returns the session just started.
    SwingUtilities.invokeAndWait(() -> {});
    return XDebuggerManager.getInstance(PROJECT).getCurrentSession();
  }

  private PhpIdeDebugProcess<?> connect(PhpDebugConnection connection) throws Exception {
    // One test connects three times on the same request, so the cookies are cleared so that get(0)
    // is the cookie of the session just started.
    myRequest.cookies.clear();
    XDebugSession session = startSession();
    assertTrue(PhpIncomingDebugConnectionServer.connect(myRequest.cookies.get(0).getValue(), connection));
    return (PhpIdeDebugProcess<?>)session.getDebugProcess();
  }

  private static Notification lastNotification() {
    // NOTIFIED collects notifications from every test, and only the last one is checked, so the
    // call under test must notify last. An empty list throws IndexOutOfBoundsException.
    List<Notification> notified = Notifications.Bus.NOTIFIED;
    return notified.get(notified.size() - 1);
  }
}
