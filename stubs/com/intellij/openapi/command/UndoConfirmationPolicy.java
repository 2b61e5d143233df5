// Stand-in for the IntelliJ Platform's UndoConfirmationPolicy.
package com.intellij.openapi.command;

public enum UndoConfirmationPolicy { REQUEST_CONFIRMATION }
