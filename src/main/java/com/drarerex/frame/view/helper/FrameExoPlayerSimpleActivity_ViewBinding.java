/*
 * Fills the activity's player view and back-button fields by looking up ids in a view tree, and
 * empties them again in unbind(). The one-argument constructor searches the whole window, and the
 * two-argument one searches any root it is given. A binding can be cleared only once, because
 * unbind() drops its own target first and a second call throws.
 */
package com.drarerex.frame.view.helper;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarerex.frame.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * Binds the player view and the back button of the video screen.
 */
public class FrameExoPlayerSimpleActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind() has run; this is how a repeated unbind is detected.
     */
    private FrameExoPlayerSimpleActivity target;

    @UiThread
    public FrameExoPlayerSimpleActivity_ViewBinding(FrameExoPlayerSimpleActivity target) {
        // The window's decor view is the root here, so the activity's content view must already be
        // set, or the lookups below find nothing.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FrameExoPlayerSimpleActivity_ViewBinding(FrameExoPlayerSimpleActivity target, View source) {
        this.target = target;
        // A missing id or a view of another type fails with an exception naming the field, so both
        // views are required in the layout.
        target.playerView = Utils.findRequiredViewAsType(source, R.id.exoTvPlayerView, "field 'playerView'", StyledPlayerView.class);
        target.imageBack = Utils.findRequiredViewAsType(source, R.id.toolbarBtnLeft, "field 'imageBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FrameExoPlayerSimpleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playerView = null;
        target.imageBack = null;
    }
}
