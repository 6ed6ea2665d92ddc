// Stand-in for Bugsnag Android (crash reports, not served here): how bad a report is.
package com.bugsnag.android;

public enum Severity {
    ERROR, WARNING, INFO
}
