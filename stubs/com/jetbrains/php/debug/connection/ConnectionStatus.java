// Stand-in for the PHP plug-in's ConnectionStatus.
package com.jetbrains.php.debug.connection;

public enum ConnectionStatus { CONNECTED }
