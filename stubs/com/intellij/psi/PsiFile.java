// Stand-in for the IntelliJ Platform's PsiFile: a named root of a PSI tree, in a project, maybe over a file on disk.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class PsiFile extends PsiElement {
  private final Project myProject;
  private final VirtualFile myVirtualFile;

  public PsiFile(Project project, String name, VirtualFile virtualFile, PsiElement... children) {
    super(null, name, children);
    myProject = project;
    myVirtualFile = virtualFile;
  }

  public String getName() {
    // The name doubles as the element text here, while the platform's getText gives the file's
    // content.
    return getText();
  }

  public VirtualFile getVirtualFile() {
    return myVirtualFile;
  }

  @Override
  public Project getProject() {
    return myProject;
  }

  @Override
  public PsiFile getContainingFile() {
    return this;
  }
}
