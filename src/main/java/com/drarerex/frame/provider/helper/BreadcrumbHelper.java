/*
 * Static wrappers that send breadcrumbs and errors to Logger at a fixed level each. Plain
 * breadcrumbs go at info, plain log calls at debug, and every call given a throwable at error.
 * recordError and its alias also build a one-line report from the message and the throwable's
 * message. They pass that report to the telemetry listener held by FrameApp.
 */
package com.drarerex.frame.provider.helper;

import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.manager.telemetry.FrameTelemetryListener;

/**
 * Leaves a trail of what the app did and records handled errors. Breadcrumbs and logged errors go
 * to the log; recorded errors are also reported to the app's telemetry as front-end errors.
 */
public final class BreadcrumbHelper {

    private BreadcrumbHelper() {
    }

    public static void leaveBreadcrumb(String tag, String message) {
        Logger.info(tag, message);
    }

    /**
     * Having a throwable makes this an error-level log rather than info.
     */
    public static void leaveBreadcrumb(String tag, String message, Throwable throwable) {
        Logger.error(tag, message, throwable);
    }

    public static void leaveErrorBreadcrumb(String tag, String message, Throwable throwable) {
        Logger.error(tag, message, throwable);
    }

    public static void log(String tag, String message) {
        Logger.debug(tag, message);
    }

    public static void log(String tag, String message, Throwable throwable) {
        Logger.error(tag, message, throwable);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Logger.error(tag, message, throwable);
    }

    public static void logException(String tag, String message, Throwable throwable) {
        Logger.error(tag, message, throwable);
    }

    /**
     * Logs the error and reports it to telemetry, e.g. "Upload failed" with a "timeout" cause is
     * reported as "Upload failed timeout". The throwable may be null.
     */
    public static void recordError(String tag, String message, Throwable throwable) {
        Logger.error(tag, message, throwable);
        // Without a cause message the report is the message alone; a null message with a "timeout"
        // cause gives "null timeout".
        String report = message;
        if (throwable != null && throwable.getMessage() != null) {
            report = message + " " + throwable.getMessage();
        }
        FrameApp app = FrameApp.getInstance();
        // With no app instance or no telemetry listener, the error is only logged.
        FrameTelemetryListener telemetry = app != null ? app.getTelemetryInstance() : null;
        if (telemetry != null && report != null && !report.isEmpty()) {
            // A telemetry failure is logged under the caller's tag and not passed on, so recording
            // an error does not throw a new one.
            try {
                telemetry.logFrontendError(report);
            } catch (Exception e) {
                Logger.error(tag, "recordError: telemetry failed", e);
            }
        }
    }

    public static void recordException(String tag, String message, Throwable throwable) {
        recordError(tag, message, throwable);
    }
}
