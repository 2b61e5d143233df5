// Stand-in for the PHP plug-in's ArrayCreationExpression: its children are hash elements and plain values.
package com.jetbrains.php.lang.psi.elements;

import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;

public class ArrayCreationExpression extends PsiElement {
  public ArrayCreationExpression(PsiElement... elements) {
    super(null, "[]", elements);
  }

  public List<ArrayHashElement> getHashElements() {
    List<ArrayHashElement> hashElements = new ArrayList<>();
    for (PsiElement child : getChildren()) {
      if (child instanceof ArrayHashElement) {
        hashElements.add((ArrayHashElement)child);
      }
    }
    return hashElements;
  }
}
