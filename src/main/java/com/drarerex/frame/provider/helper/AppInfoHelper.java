/*
 * Static lookups of app facts through the FrameApp singleton: the version name from the package
 * manager and the saved display language from LocaleManager. getVersionName calls straight into
 * that instance, so FrameApp must be set up before it is used.
 */
package com.drarerex.frame.provider.helper;

import android.content.pm.PackageManager;

import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.manager.LocaleManager;

/**
 * Facts about the installed app. Apps extend it with their own values.
 */
public class AppInfoHelper {

    private static final String TAG = "AppInfoHelper";

    /**
     * The versionName of the installed package, or "" when it can't be read.
     */
    public static String getVersionName() {
        FrameApp app = FrameApp.getInstance();
        try {
            // Flags 0 asks for the basic package info only; versionName can still be null, hence
            // the check below.
            String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return versionName != null ? versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, "getVersionName: ", e);
            return "";
        }
    }

    /**
     * The language the app shows, e.g. "en".
     */
    public static String getLanguage() {
        return LocaleManager.getSavedLanguage(FrameApp.getInstance());
    }
}
