/*
 * Looks up the zoomed image and its close button by id and stores them in the activity's fields,
 * then nulls both in unbind(). The one-argument form searches from the window's decor view, so it
 * needs the layout set beforehand. unbind() clears its own target first, which makes any second
 * call throw.
 */
package com.drarerex.frame.view.helper;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarerex.frame.R;

/**
 * Binds the zoomed image and its close button, and clears them again in unbind().
 */
public class ImageZoomActivity_ViewBinding implements Unbinder {
    private ImageZoomActivity target;

    @UiThread
    public ImageZoomActivity_ViewBinding(ImageZoomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageZoomActivity_ViewBinding(ImageZoomActivity target, View source) {
        this.target = target;
        // Both views are required, and a missing or mistyped view throws an exception that names
        // the field.
        target.imageZoom = Utils.findRequiredViewAsType(source, R.id.imageZoom, "field 'imageZoom'", ImageView.class);
        target.imageZoomClose = Utils.findRequiredViewAsType(source, R.id.imageZoomClose, "field 'imageZoomClose'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageZoomActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageZoom = null;
        target.imageZoomClose = null;
    }
}
