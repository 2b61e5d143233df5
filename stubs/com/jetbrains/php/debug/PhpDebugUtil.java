// Stand-in for the PHP plug-in's PhpDebugUtil.
package com.jetbrains.php.debug;

import com.intellij.notification.NotificationGroup;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.project.Project;

public final class PhpDebugUtil {
  public static NotificationGroup getNotificationGroup() {
    return new NotificationGroup("PHP Debug");
  }

  public static void showWarningNotification(Project project, String title, String message) {
    getNotificationGroup().createNotification(title, message, NotificationType.WARNING).notify(project);
  }

  /**
   * Only the Xdebug id is known here, so any other id gives null, including that of Zend Debugger,
   * which the PHP plug-in supports.
   */
  public static PhpDebugExtension getDebugExtensionByDebuggerId(String debuggerId) {
    return "php.debugger.XDebug".equals(debuggerId) ? new PhpDebugExtension() : null;
  }
}
