// Stand-in for the Amazon IVS player's PlayerException (native player SDK, not on the JVM).
package com.amazonaws.ivs.player;

/**
 * A playback error reported to Player.Listener.onError.
 */
public class PlayerException extends Exception {

    private final ErrorType errorType;
    private final String errorMessage;

    public PlayerException(ErrorType errorType, String errorMessage) {
        super(errorType + ": " + errorMessage);
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
