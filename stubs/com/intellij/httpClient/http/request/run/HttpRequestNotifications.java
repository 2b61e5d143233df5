// Stand-in for the HTTP Client's HttpRequestNotifications.
package com.intellij.httpClient.http.request.run;

import com.intellij.notification.NotificationGroup;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.project.Project;

public final class HttpRequestNotifications {
  public static void showErrorBalloon(Project project, String title, String message) {
    new NotificationGroup("HTTP Client").createNotification(title, message, NotificationType.ERROR).notify(project);
  }
}
