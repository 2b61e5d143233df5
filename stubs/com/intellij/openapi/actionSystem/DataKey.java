// Stand-in for the IntelliJ Platform's DataKey.
package com.intellij.openapi.actionSystem;

public final class DataKey<T> {
}
