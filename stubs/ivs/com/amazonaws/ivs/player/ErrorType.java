// Stand-in for the Amazon IVS player's ErrorType (native player SDK, not on the JVM).
package com.amazonaws.ivs.player;

public enum ErrorType {
    /**
     * Only some of the IVS player's error types.
     */
    ERROR_GENERIC, ERROR_NETWORK, ERROR_NETWORK_IO, ERROR_NOT_SUPPORTED
}
