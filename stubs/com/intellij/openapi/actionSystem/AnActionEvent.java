// Stand-in for the IntelliJ Platform's AnActionEvent: the data of the action's context, by key.
package com.intellij.openapi.actionSystem;

import java.util.Map;

public class AnActionEvent {
  private final Map<DataKey<?>, Object> myData;

  public AnActionEvent(Map<DataKey<?>, Object> data) {
    myData = data;
  }

  @SuppressWarnings("unchecked")
  public <T> T getData(DataKey<T> key) {
    return (T)myData.get(key);
  }
}
