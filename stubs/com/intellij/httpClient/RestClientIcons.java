// Stand-in for the HTTP Client's icons: a blank 16x16 icon.
package com.intellij.httpClient;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class RestClientIcons {
  public static final Icon Http_requests_run_configuration = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
}
