// Stand-in for the IntelliJ Platform's DynamicBundle: a resource bundle whose messages are formatted with MessageFormat.
package com.intellij;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class DynamicBundle {
  private final ResourceBundle myBundle;

  public DynamicBundle(Class<?> bundleClass, String pathToBundle) {
    // This stub always loads the Locale.ROOT bundle, while the platform follows the IDE's chosen
    // language.
    myBundle = ResourceBundle.getBundle(pathToBundle, java.util.Locale.ROOT, bundleClass.getClassLoader());
  }

  public String getMessage(String key, Object... params) {
    return MessageFormat.format(myBundle.getString(key), params);
  }
}
