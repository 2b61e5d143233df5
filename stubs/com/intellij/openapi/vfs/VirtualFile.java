// Stand-in for the IntelliJ Platform's VirtualFile: a file on disk.
package com.intellij.openapi.vfs;

import java.nio.file.Files;
import java.nio.file.Path;

public record VirtualFile(Path path) {
  public boolean isWritable() {
    return Files.isWritable(path);
  }
}
