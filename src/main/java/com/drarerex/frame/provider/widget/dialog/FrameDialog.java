/*
 * A ProgressDialog that adds no behaviour of its own; the constructor only hands the context to
 * the platform class.
 */
package com.drarerex.frame.provider.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The frame's progress dialog.
 */
@SuppressWarnings("deprecation")
public class FrameDialog extends ProgressDialog {

    public FrameDialog(Context context) {
        super(context);
    }
}
