// Stand-in for the PHP plug-in's PhpDebugStrategy.
package com.jetbrains.php.debug.common;

public interface PhpDebugStrategy {
}
