// Stand-in for the IntelliJ Platform's DefaultDebugProcessHandler.
package com.intellij.xdebugger;

import com.intellij.execution.process.ProcessHandler;

public class DefaultDebugProcessHandler extends ProcessHandler {
}
