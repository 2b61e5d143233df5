// Stand-in for the PHP plug-in's PhpDebugPathExtractor.
package com.jetbrains.php.debug.connection;

public class PhpDebugPathExtractor {
}
