// Stand-in for the PHP plug-in's PhpProgressAwareInitCallback: told when the debug server has started, or why it has not.
package com.jetbrains.php.util.connection;

public abstract class PhpProgressAwareInitCallback {
  protected PhpProgressAwareInitCallback(boolean cancellable) {
  }

  public abstract void onInit(String error);
}
