// Stand-in for the IntelliJ Platform's ProgressManager: runs the process on the calling thread.
package com.intellij.openapi.progress;

import com.intellij.openapi.project.Project;

public class ProgressManager {
  public static ProgressManager getInstance() {
    return new ProgressManager();
  }

  public boolean runProcessWithProgressSynchronously(Runnable process, String title, boolean canBeCanceled, Project project) {
    // Always reports completion, since nothing here can be canceled.
    process.run();
    return true;
  }
}
