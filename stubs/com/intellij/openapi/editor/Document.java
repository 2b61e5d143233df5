// Stand-in for the IntelliJ Platform's Document: editable text.
package com.intellij.openapi.editor;

import com.intellij.openapi.util.TextRange;

public class Document {
  private final StringBuilder myText;

  public Document(String text) {
    myText = new StringBuilder(text);
  }

  /**
   * This stub has no write-action check, unlike the platform's document.
   */
  public void insertString(int offset, CharSequence s) {
    myText.insert(offset, s);
  }

  public int getTextLength() {
    return myText.length();
  }

  public String getText() {
    return myText.toString();
  }

  public String getText(TextRange range) {
    return myText.substring(range.getStartOffset(), range.getEndOffset());
  }
}
