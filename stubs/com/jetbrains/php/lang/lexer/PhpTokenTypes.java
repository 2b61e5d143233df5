// Stand-in for the PHP plug-in's PhpTokenTypes.
package com.jetbrains.php.lang.lexer;

import com.intellij.psi.tree.IElementType;

public interface PhpTokenTypes {
  IElementType IDENTIFIER = new IElementType("identifier");
}
