// Stand-in for the PHP plug-in's PhpDebugProcess.
package com.jetbrains.php.debug.common;

import com.intellij.execution.ui.RunContentDescriptor;

public interface PhpDebugProcess {
  RunContentDescriptor getRunContentDescriptor();
}
