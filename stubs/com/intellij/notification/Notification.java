// Stand-in for the IntelliJ Platform's Notification: title, content, type and link listener.
package com.intellij.notification;

import com.intellij.openapi.project.Project;

public class Notification {
  private final String myGroupId;
  private final String myTitle;
  private final String myContent;
  private final NotificationType myType;
  private NotificationListener myListener;

  Notification(String groupId, String title, String content, NotificationType type) {
    myGroupId = groupId;
    myTitle = title;
    myContent = content;
    myType = type;
  }

  public Notification setListener(NotificationListener listener) {
    myListener = listener;
    return this;
  }

  public NotificationListener getListener() {
    return myListener;
  }

  public void notify(Project project) {
    Notifications.Bus.notify(this, project);
  }

  @Override
  public String toString() {
    return myType + " [" + myGroupId + "] " + myTitle + ": " + myContent;
  }
}
