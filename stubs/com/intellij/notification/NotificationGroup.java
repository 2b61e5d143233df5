// Stand-in for the IntelliJ Platform's NotificationGroup.
package com.intellij.notification;

public class NotificationGroup {
  private final String myId;

  public NotificationGroup(String id) {
    myId = id;
  }

  public Notification createNotification(String content, NotificationType type) {
    return createNotification("", content, type);
  }

  public Notification createNotification(String title, String content, NotificationType type) {
    return new Notification(myId, title, content, type);
  }
}
