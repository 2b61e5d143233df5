/*
 * Decides whether a PHP method call uses one of a fixed set of method names and resolves to a
 * method declared in the class with a given fully qualified name. The name check runs first, so
 * resolution only happens for calls whose name already matches.
 */
package com.intellij.php.restClient.guzzle;

import com.intellij.psi.ResolveResult;
import com.intellij.util.ObjectUtils;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.php.lang.psi.elements.Method;
import com.jetbrains.php.lang.psi.elements.MethodReference;
import com.jetbrains.php.lang.psi.elements.PhpClass;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class GuzzleCallMatcher {

  private final String myClassName;
  private final Set<String> myMethodsNames;

  GuzzleCallMatcher(@NotNull String className, String... methodNames) {
    myMethodsNames = ContainerUtil.newHashSet(methodNames);
    myClassName = className;
  }

  boolean matches(@Nullable MethodReference methodReference) {
    if (methodReference == null) {
      return false;
    }
    String methodName = methodReference.getName();
    if (methodName == null) {
      return false;
    }
    if (!myMethodsNames.contains(methodName)) {
      return false;
    }

    // Any one resolve target declared in the configured class is enough. Targets that are not
    // methods, or that have no containing class, are skipped.
    for (ResolveResult result : methodReference.multiResolve(false)) {
      Method method = ObjectUtils.tryCast(result.getElement(), Method.class);
      if (method != null) {
        PhpClass containingClass = method.getContainingClass();
        if (containingClass != null && myClassName.equals(containingClass.getFQN())) {
          return true;
        }
      }
    }
    return false;
  }
}
