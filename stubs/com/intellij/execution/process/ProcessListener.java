// Stand-in for the IntelliJ Platform's ProcessListener.
package com.intellij.execution.process;

public interface ProcessListener {
  void processTerminated(ProcessEvent event);
}
