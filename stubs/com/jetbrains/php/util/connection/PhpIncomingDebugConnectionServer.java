// Stand-in for the PHP plug-in's Xdebug server: binds 127.0.0.1 at the port of the system property php.debug.port (default 9003) and hands each arriving connection to the handler registered for its session id.
package com.jetbrains.php.util.connection;

import com.jetbrains.php.debug.connection.PhpDebugConnection;
import com.jetbrains.php.debug.connection.PhpDebugConnectionManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PhpIncomingDebugConnectionServer {
  private static final Map<Integer, ServerSocket> SOCKETS = new ConcurrentHashMap<>();
  private static final Map<String, PhpDebugConnectionManager<PhpDebugConnection>> SESSIONS = new ConcurrentHashMap<>();

  public static synchronized PhpIncomingDebugConnectionServer start(PhpProgressAwareInitCallback callback) {
    // The port is read from a system property here, not from the PHP debug settings the plug-in
    // uses.
    int port = Integer.getInteger("php.debug.port", 9003);
    String error = null;
    if (!SOCKETS.containsKey(port)) {
      try {
        // The socket is only bound and never accepts anything; connections reach a session through
        // connect instead, unlike the PHP plug-in's server, which takes Xdebug connections from
        // the socket.
        SOCKETS.put(port, new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
      }
      catch (IOException e) {
        error = "Cannot accept Xdebug connections on port " + port + ": " + e.getMessage();
      }
    }
    callback.onInit(error);
    return new PhpIncomingDebugConnectionServer();
  }

  @SuppressWarnings("unchecked")
  public SessionHandler registerSessionHandler(boolean multipleConnections, PhpDebugConnectionManager<?> manager) {
    String sessionId = UUID.randomUUID().toString();
    SESSIONS.put(sessionId, (PhpDebugConnectionManager<PhpDebugConnection>)manager);
    return new SessionHandler(sessionId);
  }

  public void unregisterSessionHandler(String sessionId) {
    SESSIONS.remove(sessionId);
  }

  public static boolean connect(String sessionId, PhpDebugConnection connection) {
    PhpDebugConnectionManager<PhpDebugConnection> manager = SESSIONS.get(sessionId);
    if (manager == null) {
      return false;
    }
    manager.connectionEstablished(connection);
    return true;
  }

  public record SessionHandler(String getSessionId) {
  }
}
