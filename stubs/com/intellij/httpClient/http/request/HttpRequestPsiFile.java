// Stand-in for the HTTP Client's HttpRequestPsiFile: an HTTP request file on disk.
package com.intellij.httpClient.http.request;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;

public class HttpRequestPsiFile extends PsiFile {
  public HttpRequestPsiFile(Project project, VirtualFile file) {
    super(project, file.path().getFileName().toString(), file);
  }
}
