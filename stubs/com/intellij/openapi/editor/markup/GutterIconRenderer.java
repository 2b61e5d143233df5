// Stand-in for the IntelliJ Platform's GutterIconRenderer.
package com.intellij.openapi.editor.markup;

import com.intellij.openapi.actionSystem.AnAction;

public abstract class GutterIconRenderer {
  public enum Alignment { CENTER }

  public AnAction getClickAction() {
    return null;
  }

  public boolean isNavigateAction() {
    return false;
  }
}
