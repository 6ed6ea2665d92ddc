/*
 * Looks up the loading popup's four views inside a source view and stores them in the popup's
 * fields, then sets those fields back to null on unbind.
 */
package com.zalviren.carbon.provider.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * Binds the loading popup's cancel button, progress bar, title and event image.
 */
public class EventLoadingPopupWindow_ViewBinding implements Unbinder {
    private EventLoadingPopupWindow target;

    /**
     * Each lookup throws an exception naming the field if the id is missing or the view has
     * another type, so the layout must contain all four ids.
     */
    @UiThread
    public EventLoadingPopupWindow_ViewBinding(EventLoadingPopupWindow target, View source) {
        this.target = target;
        target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.buttonCancel, "field 'buttonCancel'", Button.class);
        target.progressBarLoading = Utils.findRequiredViewAsType(source, R.id.progressBarLoading, "field 'progressBarLoading'", ProgressBar.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
        target.imageEvent = Utils.findRequiredViewAsType(source, R.id.imageEvent, "field 'imageEvent'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EventLoadingPopupWindow target = this.target;
        // Unbind may run only once. The target is detached before its fields are cleared, so a
        // second call is caught here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buttonCancel = null;
        target.progressBarLoading = null;
        target.textTitle = null;
        target.imageEvent = null;
    }
}
