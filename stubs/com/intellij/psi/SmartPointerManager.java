// Stand-in for the IntelliJ Platform's SmartPointerManager: its pointers return their element.
package com.intellij.psi;

import com.intellij.openapi.project.Project;

/**
 * Each call builds a new manager here, whereas the platform returns the one service held by the
 * project.
 */
public class SmartPointerManager {
  public static SmartPointerManager getInstance(Project project) {
    return new SmartPointerManager();
  }

  /**
   * The pointer here always returns the element it was made from, unlike the platform's smart
   * pointer, which finds the element again after edits and gives null once it is gone.
   */
  public <E extends PsiElement> SmartPsiElementPointer<E> createSmartPsiElementPointer(E element) {
    return () -> element;
  }
}
