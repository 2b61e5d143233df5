// Stand-in for the IntelliJ Platform's Notifications bus: prints each notification and keeps it for tests to read.
package com.intellij.notification;

import com.intellij.openapi.project.Project;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public interface Notifications {
  final class Bus {
    public static final List<Notification> NOTIFIED = new CopyOnWriteArrayList<>();

    public static void notify(Notification notification, Project project) {
      System.out.println("Notification: " + notification);
      NOTIFIED.add(notification);
    }
  }
}
