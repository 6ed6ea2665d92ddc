// Stand-in for Bugsnag Android (crash reports, not served here): one error report.
package com.bugsnag.android;

public class Event {

    private final Throwable originalError;
    private Severity severity = Severity.WARNING;

    Event(Throwable originalError) {
        this.originalError = originalError;
    }

    public Throwable getOriginalError() {
        return originalError;
    }

    public Severity getSeverity() {
        return severity;
    }

    public void setSeverity(Severity severity) {
        this.severity = severity;
    }
}
