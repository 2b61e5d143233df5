// Stand-in for the IntelliJ Platform's ProcessCanceledException.
package com.intellij.openapi.progress;

public class ProcessCanceledException extends RuntimeException {
}
