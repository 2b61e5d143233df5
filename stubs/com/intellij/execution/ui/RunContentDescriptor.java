// Stand-in for the IntelliJ Platform's RunContentDescriptor.
package com.intellij.execution.ui;

public class RunContentDescriptor {
}
