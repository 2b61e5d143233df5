// Stand-in for the IntelliJ Platform's PsiDocumentManager: a file's document, saved to disk on commit (the PSI reads the file anew).
package com.intellij.psi;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.WeakHashMap;

public class PsiDocumentManager {
  private static final Map<Document, VirtualFile> FILES = new WeakHashMap<>();

  public static PsiDocumentManager getInstance(Project project) {
    return new PsiDocumentManager();
  }

  public Document getDocument(PsiFile file) {
    try {
      // A new Document is built on every call, while the platform gives the same document for a
      // file each time.
      Document document = new Document(Files.readString(file.getVirtualFile().path()));
      FILES.put(document, file.getVirtualFile());
      return document;
    }
    catch (IOException e) {
      return null;
    }
  }

  public void commitDocument(Document document) {
    try {
      Files.writeString(FILES.get(document).path(), document.getText());
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
