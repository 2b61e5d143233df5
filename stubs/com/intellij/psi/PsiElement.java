// Stand-in for the IntelliJ Platform's PSI element: a node of a tree built by hand, with its type, text and children.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.List;

public class PsiElement {
  private final IElementType myType;
  private final String myText;
  private final List<PsiElement> myChildren = new ArrayList<>();
  protected PsiElement myParent;
  protected TextRange myTextRange;

  public PsiElement(IElementType type, String text, PsiElement... children) {
    myType = type;
    myText = text;
    for (PsiElement child : children) {
      if (child != null) {
        child.myParent = this;
        myChildren.add(child);
      }
    }
  }

  public IElementType getElementType() {
    return myType;
  }

  public String getText() {
    return myText;
  }

  public PsiElement getParent() {
    return myParent;
  }

  public PsiElement[] getChildren() {
    return myChildren.toArray(new PsiElement[0]);
  }

  public TextRange getTextRange() {
    return myTextRange;
  }

  public Project getProject() {
    return getContainingFile().getProject();
  }

  public PsiFile getContainingFile() {
    return myParent.getContainingFile();
  }
}
