/*
 * Static logging front end over android.util.Log. Each method or alias maps to one Log level and
 * passes the tag and message on unchanged. The aliases only forward, so each level is handled in
 * one place: verbose, debug, info, warn or error.
 */
package com.drarerex.frame.provider.helper;

import android.util.Log;

/**
 * The frame's log: every level goes to {@link Log} under the caller's tag.
 */
public final class Logger {

	private Logger() {
	}

	public static void verbose(String tag, String message) {
		Log.v(tag, message);
	}

	public static void logVerbose(String tag, String message) {
		verbose(tag, message);
	}

	public static void trace(String tag, String message) {
		verbose(tag, message);
	}

	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void logDebug(String tag, String message) {
		debug(tag, message);
	}

	public static void log(String tag, String message) {
		debug(tag, message);
	}

	public static void info(String tag, String message) {
		Log.i(tag, message);
	}

	public static void logI(String tag, String message) {
		info(tag, message);
	}

	public static void warn(String tag, String message) {
		Log.w(tag, message);
	}

	public static void error(String tag, String message) {
		Log.e(tag, message);
	}

	/**
	 * The throwable's stack trace is logged along with the message.
	 */
	public static void error(String tag, String message, Throwable throwable) {
		Log.e(tag, message, throwable);
	}
}
