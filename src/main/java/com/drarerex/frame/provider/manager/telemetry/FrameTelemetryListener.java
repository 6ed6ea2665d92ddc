package com.drarerex.frame.provider.manager.telemetry;

/**
 * What the frame needs from the app's telemetry.
 */
public interface FrameTelemetryListener {

    /**
     * Opens the support messenger.
     */
    void displayMessenger();

    /**
     * Reports an error that happened in the app itself, not in the backend.
     */
    void logFrontendError(String text);
}
