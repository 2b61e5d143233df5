// Stand-in for the HTTP Client's HttpRequestPsiUtils: the request blocks of a file are its parts between ### lines.
package com.intellij.httpClient.http.request;

import com.intellij.httpClient.http.request.psi.HttpRequestBlock;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiFile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HttpRequestPsiUtils {
  private static final Pattern SEPARATOR = Pattern.compile("^###.*$", Pattern.MULTILINE);

  public static HttpRequestBlock[] getRequestBlocks(PsiFile file) {
    // The text is read from disk, not from the PSI, so edits show only after
    // PsiDocumentManager.commitDocument saves them.
    String text = readText(file);
    List<HttpRequestBlock> blocks = new ArrayList<>();
    Matcher separator = SEPARATOR.matcher(text);
    int start = 0;
    boolean found;
    do {
      found = separator.find();
      String part = text.substring(start, found ? separator.start() : text.length());
      if (!part.isBlank()) {
        int blockStart = start + part.length() - part.stripLeading().length();
        blocks.add(new HttpRequestBlock(file, part.strip(), new TextRange(blockStart, start + part.stripTrailing().length())));
      }
      start = found ? separator.end() : start;
    }
    while (found);
    return blocks.toArray(new HttpRequestBlock[0]);
  }

  public static int getNextSeparatorStartOffset(HttpRequestBlock block) {
    Matcher separator = SEPARATOR.matcher(readText(block.getContainingFile()));
    return separator.find(block.getTextRange().getEndOffset()) ? separator.start() : -1;
  }

  private static String readText(PsiFile file) {
    try {
      return Files.readString(file.getVirtualFile().path());
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
