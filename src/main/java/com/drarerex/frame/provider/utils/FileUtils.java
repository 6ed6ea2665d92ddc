/*
 * Handles app storage and URIs: it wipes the app's private data directory, deletes file trees,
 * reads a URI's last path segment and MIME type, and reads a bundled asset into a string.
 * clearAppData relies on deleteRecursive for each entry, and both stop at the first deletion that
 * fails. getMimeType reads the application's ContentResolver through the FrameApp singleton, so it
 * needs the application instance to exist.
 */
package com.drarerex.frame.provider.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;

import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.helper.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    public static synchronized boolean clearAppData(Context context) {
        File cache = context.getCacheDir();
        // The parent of the cache directory is the app's private data directory. Every entry in
        // it, including the cache folder itself, is a deletion target except "lib".
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    // Stops at the first entry that cannot be deleted and returns false, leaving
                    // the earlier entries already removed.
                    if (!deleteRecursive(new File(appDir, s))) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    public static boolean deleteRecursive(File fileOrDirectory) {
        // Children are removed first because File.delete only succeeds on an empty directory; the
        // first child that fails ends the walk with false.
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                if (!deleteRecursive(child)){
                    return false;
                }

        boolean isDeleted = fileOrDirectory.delete();
        Logger.debug("FileUtils", "deleteRecursive: " + "isDeleted: " + isDeleted);
        return isDeleted;
    }

    public static String getUriFileName(Uri uri) {
        return uri.getLastPathSegment();
    }

    @Nullable
    public static String getMimeType(Uri uri) {
        String url = uri.toString();
        // The scheme is only a gate here; the variable is then reused to hold the file extension.
        String extension = uri.getScheme();
        if (TextUtilsFrame.isStringNotEmpty(extension)) {
            if (extension.equals(ContentResolver.SCHEME_CONTENT)) {
                ContentResolver cr = FrameApp.getInstance().getContentResolver();
                // For content URIs the resolver's MIME type is turned into an extension and later
                // back into a MIME type, so a type MimeTypeMap does not know comes back as null.
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(cr.getType(uri));
            } else {
                extension = MimeTypeMap.getFileExtensionFromUrl(url);
            }
            // Returns null for an unknown extension. A URI with no scheme never reaches this line
            // and also yields null.
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return null;
    }

    public static String readAssetAsString(Context context, String strFilename) {
        try {
            StringBuilder sbAssetData = new StringBuilder();
            InputStream inAsset = context.getAssets().open(strFilename);
            BufferedReader readAsset = new BufferedReader(new InputStreamReader(inAsset, StandardCharsets.UTF_8));
            String line = null;
            // readLine strips line terminators and nothing re-adds them, so the asset's lines are
            // joined with no separator.
            while ((line = readAsset.readLine()) != null) {
                sbAssetData.append(line);
            }
            inAsset.close();
            readAsset.close();
            return sbAssetData.toString();
        } catch (Exception ex) {
            Logger.error("FileUtils", "readFromAsset: ", ex);
            // Any failure, including a missing asset, returns an empty string, which callers
            // cannot tell apart from an empty asset.
            return "";
        }
    }

}
