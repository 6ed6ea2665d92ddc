// Stand-in for the Amazon Chime SDK's ConsoleLogger (native media SDK, not on the JVM).
package com.amazonaws.services.chime.sdk.meetings.utils.logger;

import android.util.Log;

/**
 * Writes the meeting session's log lines to android.util.Log, from the given level up.
 */
public class ConsoleLogger {

    private LogLevel logLevel;

    public ConsoleLogger() {
        this(LogLevel.WARN);
    }

    public ConsoleLogger(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void debug(String tag, String msg) {
        if (enabled(LogLevel.DEBUG)) Log.d(tag, msg);
    }

    public void info(String tag, String msg) {
        if (enabled(LogLevel.INFO)) Log.i(tag, msg);
    }

    public void warn(String tag, String msg) {
        if (enabled(LogLevel.WARN)) Log.w(tag, msg);
    }

    public void error(String tag, String msg) {
        if (enabled(LogLevel.ERROR)) Log.e(tag, msg);
    }

    private boolean enabled(LogLevel level) {
        return logLevel != LogLevel.OFF && level.getPriority() >= logLevel.getPriority();
    }
}
