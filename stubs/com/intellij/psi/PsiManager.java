// Stand-in for the IntelliJ Platform's PsiManager: gives an HTTP request PSI file for files mapped to the HTTP request language.
package com.intellij.psi;

import com.intellij.httpClient.http.request.HttpRequestLanguage;
import com.intellij.httpClient.http.request.HttpRequestPsiFile;
import com.intellij.ide.scratch.ScratchFileService;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class PsiManager {
  private final Project myProject;

  private PsiManager(Project project) {
    myProject = project;
  }

  public static PsiManager getInstance(Project project) {
    return new PsiManager(project);
  }

  public PsiFile findFile(VirtualFile file) {
    // Any file not mapped to the HTTP request language as a scratch gives null, while the platform
    // finds PSI for any file.
    if (ScratchFileService.getInstance().getScratchesMapping().getMapping(file) == HttpRequestLanguage.INSTANCE) {
      return new HttpRequestPsiFile(myProject, file);
    }
    return null;
  }
}
