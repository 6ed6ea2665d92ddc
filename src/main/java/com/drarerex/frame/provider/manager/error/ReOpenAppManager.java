/*
 * The count is an int in the default shared preferences. A caller records each reopen with
 * shouldClean and, when it returns true, calls clean. That clears those preferences, which sets
 * the count back to zero, then empties the files and cache directories. Within this class only
 * clean resets the count.
 */
package com.drarerex.frame.provider.manager.error;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.io.File;

/**
 * Counts how often the app was reopened after a crash. When it keeps crashing, the stored app data
 * is cleaned so the next start begins from a fresh state.
 */
public final class ReOpenAppManager {

    private static final String KEY_REOPEN_COUNT = "reOpenCount";

    /**
     * Reopens in a row that make the app clean its data.
     */
    private static final int MAX_REOPEN_COUNT = 3;

    private ReOpenAppManager() {
    }

    public static int getReOpenCount(Context context) {
        return getPreferences(context).getInt(KEY_REOPEN_COUNT, 0);
    }

    /**
     * Counts this reopen and tells whether the limit is reached, e.g. the third reopen in a row
     * returns true.
     */
    public static synchronized boolean shouldClean(Context context) {
        // commit writes before returning, so the new count survives a crash right after;
        // synchronized stops two calls from reading the same old count. E.g. a stored 2 becomes 3,
        // and 3 >= 3 gives true.
        int count = getReOpenCount(context) + 1;
        getPreferences(context).edit().putInt(KEY_REOPEN_COUNT, count).commit();
        return count >= MAX_REOPEN_COUNT;
    }

    /**
     * Clears the default preferences (the reopen count with them) and deletes the app's files and
     * cache, e.g. a database that can no longer be opened.
     * @return true when everything was removed
     */
    public static synchronized boolean clean(Context context) {
        boolean cleaned = getPreferences(context).edit().clear().commit();
        // &= runs each deletion even after an earlier failure, so every step is tried and any
        // failure makes the result false.
        cleaned &= deleteContents(context.getFilesDir());
        cleaned &= deleteContents(context.getCacheDir());
        return cleaned;
    }

    private static boolean deleteContents(File directory) {
        boolean deleted = true;
        File[] files = directory != null ? directory.listFiles() : null;
        if (files != null) {
            for (File file : files) {
                // File.delete removes only empty directories, so the contents go first.
                if (file.isDirectory()) {
                    deleted &= deleteContents(file);
                }
                deleted &= file.delete();
            }
        }
        return deleted;
    }

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
