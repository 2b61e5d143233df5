// Stand-in for the IntelliJ Platform's ExecutionException.
package com.intellij.execution;

public class ExecutionException extends Exception {
}
