/*
 * A FrameApp for Robolectric tests. Its getTelemetryInstance returns a new listener on each call,
 * with empty displayMessenger and logFrontendError, so code that reports through telemetry runs
 * with no side effects.
 */
package com.drarerex.frame;

import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.manager.telemetry.FrameTelemetryListener;

/**
 * Application for tests of the frame's base classes, which reach FrameApp.getInstance(); it
 * stands in for the app's own FrameApp until that exists.
 */
public class TestFrameApp extends FrameApp {

    @Override
    public FrameTelemetryListener getTelemetryInstance() {
        return new FrameTelemetryListener() {
            @Override
            public void displayMessenger() {
            }

            @Override
            public void logFrontendError(String text) {
            }
        };
    }
}
