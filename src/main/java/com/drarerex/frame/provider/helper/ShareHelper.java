/*
 * Both methods wrap an ACTION_SEND intent in a chooser titled with the frame_share_title string,
 * so the user picks the target app each time. Text goes in EXTRA_TEXT; an image is first written
 * to the shared media store and its content URI goes in EXTRA_STREAM.
 */
package com.drarerex.frame.provider.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.drarerex.frame.R;

/**
 * Opens the system share sheet for text or an image.
 */
public final class ShareHelper {

    private static final String TAG = "ShareHelper";

    private ShareHelper() {
    }

    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, ResourceHelper.getString(R.string.frame_share_title)));
    }

    /**
     * Saves the bitmap to the device's pictures (this needs the storage permission on older
     * devices) and shares it, with the text when it is not empty.
     */
    public static void shareBitmap(Activity activity, String text, Bitmap bitmap) {
        // insertImage stores the bitmap as a new picture titled with the share title and returns
        // its URI as a string, or null when storing fails; each call adds another image.
        String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                ResourceHelper.getString(R.string.frame_share_title), null);
        if (path == null) {
            Logger.error(TAG, "shareBitmap: the image could not be saved");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        if (text != null && !text.isEmpty()) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        // Lets the chosen app read the image URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, ResourceHelper.getString(R.string.frame_share_title)));
    }
}
