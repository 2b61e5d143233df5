// Stand-in for the IntelliJ Platform's ProcessTerminatedListener: prints that the process finished.
package com.intellij.execution.process;

import com.intellij.openapi.project.Project;

public final class ProcessTerminatedListener {
  public static void attach(ProcessHandler processHandler, Project project) {
    // This stub prints to standard output, while the platform writes the message to the process
    // console.
    processHandler.addProcessListener(event -> System.out.println("Process finished"));
  }
}
