/*
 * Builds the permission dialogs from one template, showSettingsDialog, which fixes the buttons and
 * makes the dialog non-cancelable. The named dialogs only choose the title and message strings and
 * a cancel action that just dismisses. Choosing settings dismisses the dialog and starts the app's
 * details screen for a result, so the activity hears in onActivityResult when the user comes back.
 * The handle methods are aliases of the named dialogs.
 */
package com.drarerex.frame.provider.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.drarerex.frame.R;

/**
 * Dialogs for refused permissions. Each offers to open the app's system settings, where the user
 * can grant the permission, or to cancel.
 */
public final class PermissionHelper {

    /**
     * Request code of the settings screen opened by the dialogs that don't take one.
     */
    private static final int REQUEST_CODE_SETTINGS = 101;

    private PermissionHelper() {
    }

    /**
     * @param title           null for no title
     * @param requestCode     the settings screen is started for a result under this code
     * @param onCancelListener runs when the user cancels instead of going to the settings
     */
    public static void showSettingsDialog(Activity activity, String title, String message, int requestCode,
                                          DialogInterface.OnClickListener onCancelListener) {
        // Not cancelable, so back presses and outside taps do nothing and the user must pick one
        // of the two buttons.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.frame_permission_settings, (dialog, which) -> {
                    // Dismissed before the settings screen starts, so the dialog is not still
                    // showing when the user returns.
                    dialog.dismiss();
                    openAppSettings(activity, requestCode);
                })
                .setNegativeButton(android.R.string.cancel, onCancelListener)
                .show();
    }

    /**
     * For a permission the user refused for good: only the settings can grant it now.
     */
    public static void showPermanentlyDeniedDialog(Activity activity) {
        showSettingsDialog(activity, ResourceHelper.getString(R.string.frame_permission_title),
                ResourceHelper.getString(R.string.frame_permission_permanently_denied_message),
                REQUEST_CODE_SETTINGS, (dialog, which) -> dialog.dismiss());
    }

    public static void handlePermanentlyDenied(Activity activity) {
        showPermanentlyDeniedDialog(activity);
    }

    /**
     * For a refused permission the feature can't do without.
     */
    public static void showPermissionRequiredDialog(Activity activity) {
        showSettingsDialog(activity, ResourceHelper.getString(R.string.frame_permission_title),
                ResourceHelper.getString(R.string.frame_permission_required_message),
                REQUEST_CODE_SETTINGS, (dialog, which) -> dialog.dismiss());
    }

    public static void handlePermissionRefused(Activity activity) {
        showPermissionRequiredDialog(activity);
    }

    private static void openAppSettings(Activity activity, int requestCode) {
        // The package URI points the details screen at this app rather than at the general app
        // list.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // The result comes back to this activity's onActivityResult under requestCode, which is
        // 101 for the named dialogs.
        activity.startActivityForResult(intent, requestCode);
    }
}
