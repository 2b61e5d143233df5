// Stand-in for the IntelliJ Platform's LineMarkerProviderDescriptor.
package com.intellij.codeInsight.daemon;

import com.intellij.psi.PsiElement;

import java.util.Collection;
import java.util.List;

public abstract class LineMarkerProviderDescriptor {
  public abstract String getName();

  public abstract LineMarkerInfo<?> getLineMarkerInfo(PsiElement element);

  public abstract void collectSlowLineMarkers(List<? extends PsiElement> elements, Collection<? super LineMarkerInfo<?>> result);
}
