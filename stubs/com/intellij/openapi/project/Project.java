// Stand-in for the IntelliJ Platform's Project: a named project.
package com.intellij.openapi.project;

public class Project {
  private final String myName;

  public Project(String name) {
    myName = name;
  }
}
