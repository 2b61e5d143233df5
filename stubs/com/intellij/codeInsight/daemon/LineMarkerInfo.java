// Stand-in for the IntelliJ Platform's LineMarkerInfo: a gutter marker on an element, with its tooltip.
package com.intellij.codeInsight.daemon;

import com.intellij.openapi.editor.markup.GutterIconRenderer;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

import java.util.function.Function;

import javax.swing.Icon;

public class LineMarkerInfo<T extends PsiElement> {
  private final T myElement;
  private final Function<? super T, String> myTooltipProvider;

  /**
   * This stub drops the range, icon, navigation handler and alignment, which the platform's
   * LineMarkerInfo keeps.
   */
  public LineMarkerInfo(T element, TextRange range, Icon icon, Function<? super T, String> tooltipProvider,
                        Object navigationHandler, GutterIconRenderer.Alignment alignment) {
    myElement = element;
    myTooltipProvider = tooltipProvider;
  }

  public T getElement() {
    return myElement;
  }

  public String getLineMarkerTooltip() {
    return myTooltipProvider.apply(myElement);
  }

  public GutterIconRenderer createGutterRenderer() {
    return new LineMarkerGutterIconRenderer<>(this);
  }

  public static class LineMarkerGutterIconRenderer<T extends PsiElement> extends GutterIconRenderer {
    public LineMarkerGutterIconRenderer(LineMarkerInfo<T> info) {
    }
  }
}
