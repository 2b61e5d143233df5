// Stand-in for the PHP plug-in's PhpLocalDebugStrategy.
package com.jetbrains.php.debug.common;

import com.intellij.openapi.project.Project;

public class PhpLocalDebugStrategy implements PhpDebugStrategy {
  public PhpLocalDebugStrategy(Project project) {
  }
}
