// Stand-in for the IntelliJ Platform's ProcessEvent.
package com.intellij.execution.process;

public class ProcessEvent {
  public ProcessEvent(ProcessHandler processHandler) {
  }
}
