// Stand-in for the IntelliJ Platform's NotificationGroupManager: knows the groups that META-INF/plugin.xml declares.
package com.intellij.notification;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NotificationGroupManager {
  public static NotificationGroupManager getInstance() {
    return new NotificationGroupManager();
  }

  public NotificationGroup getNotificationGroup(String groupId) {
    // Only the plugin.xml on this class path is read, anew on every call, while the platform
    // registers groups from all loaded plugins.
    try (InputStream pluginXml = getClass().getResourceAsStream("/META-INF/plugin.xml")) {
      NodeList groups = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(pluginXml).getElementsByTagName("notificationGroup");
      for (int i = 0; i < groups.getLength(); i++) {
        if (groupId.equals(((Element)groups.item(i)).getAttribute("id"))) {
          return new NotificationGroup(groupId);
        }
      }
      return null;
    }
    catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
