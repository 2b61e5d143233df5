// Stand-in for the PHP plug-in's debug connection manager: hands an established connection to its debug process.
package com.jetbrains.php.debug.connection;

import java.util.function.Consumer;

public class PhpDebugConnectionManager<S extends PhpDebugConnection> {
  private Consumer<S> myHandler;

  public void setHandler(Consumer<S> handler) {
    myHandler = handler;
  }

  public void connectionEstablished(S connection) {
    myHandler.accept(connection);
  }
}
