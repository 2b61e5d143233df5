// Stand-in for the PHP plug-in's icons: a blank 16x16 icon.
package icons;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class PhpIcons {
  /**
   * A blank image, not the PHP plug-in's icon for HTTP request files.
   */
  public static final Icon HttpRequestsFiletype = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
}
