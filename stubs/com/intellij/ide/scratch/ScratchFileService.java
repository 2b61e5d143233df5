// Stand-in for the IntelliJ Platform's ScratchFileService: scratch files in the folder of the system property scratch.dir, with their languages.
package com.intellij.ide.scratch;

import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ScratchFileService {
  private static final ScratchFileService INSTANCE = new ScratchFileService();
  private final Mapping myMapping = new Mapping();

  public enum Option { create_if_missing }

  public static ScratchFileService getInstance() {
    return INSTANCE;
  }

  /**
   * The root type is ignored and every name resolves under one folder, while the platform keeps
   * each root type in its own folder.
   */
  public VirtualFile findFile(ScratchRootType rootType, String name, Option option) throws IOException {
    Path path = Path.of(System.getProperty("scratch.dir", System.getProperty("java.io.tmpdir") + "/scratches"), name);
    if (option == Option.create_if_missing && !Files.exists(path)) {
      Files.createDirectories(path.getParent());
      Files.createFile(path);
    }
    return new VirtualFile(path);
  }

  public Mapping getScratchesMapping() {
    return myMapping;
  }

  public static final class Mapping {
    private final Map<VirtualFile, Object> myLanguages = new ConcurrentHashMap<>();

    public void setMapping(VirtualFile file, Object language) {
      myLanguages.put(file, language);
    }

    public Object getMapping(VirtualFile file) {
      return myLanguages.get(file);
    }
  }
}
