// Stand-in for the IntelliJ Platform's HelpManager: prints the help id.
package com.intellij.openapi.help;

public class HelpManager {
  public static HelpManager getInstance() {
    return new HelpManager();
  }

  public void invokeHelp(String helpId) {
    System.out.println("Help: " + helpId);
  }
}
