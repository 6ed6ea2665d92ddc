/*
 * Reads one key from a properties file bundled in the app's assets, opening and parsing the whole
 * file on every call. Failures to open or read are logged through BreadcrumbHelper and reported as
 * null, the same result as a missing key.
 */
package com.drarerex.frame.provider.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.drarerex.frame.provider.helper.BreadcrumbHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class PropertyUtils {
    private static final String logTag = "PropertyUtils";

    private PropertyUtils() {
    }

    public static String getAssetProperty(Context context, String name, String key) {
        // A null context throws NullPointerException here, before any asset access.
        dagger.internal.Preconditions.checkNotNull(context);
        AssetManager assetManager = context.getResources().getAssets();
        try (InputStream inputStream = assetManager.open(name)) {
            Properties properties = new Properties();
            properties.load(inputStream);
            // Properties.load stores keys and values as strings, so the cast holds; an absent key
            // yields null.
            return (String) properties.get(key);
        } catch (IOException ioe) {
            BreadcrumbHelper.logException(logTag, "getValueForKey: ", ioe);
        }
        return null;
    }
}
