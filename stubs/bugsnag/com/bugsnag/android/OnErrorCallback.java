// Stand-in for Bugsnag Android (crash reports, not served here): the callback that may change or drop a report.
package com.bugsnag.android;

public interface OnErrorCallback {
    boolean onError(Event event);
}
