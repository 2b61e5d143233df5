// Stand-in for the IntelliJ Platform's ProcessHandler: listeners, start notification, and termination on destroyProcess.
package com.intellij.execution.process;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProcessHandler {
  private final List<ProcessListener> myListeners = new CopyOnWriteArrayList<>();
  private boolean myStartNotified;

  public void addProcessListener(ProcessListener listener) {
    myListeners.add(listener);
  }

  public void startNotify() {
    myStartNotified = true;
  }

  public boolean isStartNotified() {
    return myStartNotified;
  }

  /**
   * Listeners hear of termination at once here, while the platform's handler first stops the
   * process.
   */
  public void destroyProcess() {
    for (ProcessListener listener : myListeners) {
      listener.processTerminated(new ProcessEvent(this));
    }
  }
}
