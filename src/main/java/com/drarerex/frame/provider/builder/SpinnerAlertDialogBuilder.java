/*
 * Shows the spinner dialog at once and hands back the dialog, which is the caller's only handle
 * for closing it.
 */
package com.drarerex.frame.provider.builder;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.drarerex.frame.R;

/**
 * Builds a dialog holding only a turning progress spinner. It can't be cancelled by the user;
 * the caller dismisses it when the work is done.
 */
public class SpinnerAlertDialogBuilder {

    public AlertDialog show(AppCompatActivity activity) {
        // Back presses and outside taps are ignored, so only a dismiss on the returned dialog
        // closes it.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(R.layout.frame_dialog_spinner)
                .setCancelable(false)
                .create();
        dialog.show();
        return dialog;
    }
}
