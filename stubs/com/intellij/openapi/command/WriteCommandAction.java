// Stand-in for the IntelliJ Platform's WriteCommandAction: its builder computes the result at once.
package com.intellij.openapi.command;

import com.intellij.openapi.project.Project;

import java.util.function.Supplier;

public final class WriteCommandAction {
  public static Builder writeCommandAction(Project project) {
    return new Builder();
  }

  public static final class Builder {
    public Builder withName(String name) {
      return this;
    }

    public Builder withGlobalUndo() {
      return this;
    }

    public Builder withUndoConfirmationPolicy(UndoConfirmationPolicy policy) {
      return this;
    }

    public Builder shouldRecordActionForActiveDocument(boolean value) {
      return this;
    }

    /**
     * The action runs without a write lock or an undoable command here, while the platform wraps
     * it in both.
     */
    public <T> T compute(Supplier<T> action) {
      return action.get();
    }
  }
}
