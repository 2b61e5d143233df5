// Stand-in for the PHP plug-in's PhpPsiUtil.
package com.jetbrains.php.lang.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

public final class PhpPsiUtil {
  public static boolean isOfType(PsiElement element, IElementType type) {
    return element != null && element.getElementType() == type;
  }
}
