/*
 * Connects an AmazonPlayerActivity's seventeen view fields to views in its layout and later clears
 * them. Each lookup uses a resource id and a field description; the description is used in the
 * error if a required view is missing or has the wrong type. unbind sets the same seventeen fields
 * back to null and can run only once per binding.
 */
package com.zalviren.carbon.view.amazon;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.google.android.flexbox.FlexboxLayout;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class AmazonPlayerActivity_ViewBinding implements Unbinder {
    private AmazonPlayerActivity target;

    /**
     * Uses the window's decor view as the search root, so it only finds the views once the
     * activity's content view has been set.
     */
    @UiThread
    public AmazonPlayerActivity_ViewBinding(AmazonPlayerActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public AmazonPlayerActivity_ViewBinding(AmazonPlayerActivity target, View source) {
        this.target=target;
        // The typed lookups also cast the view to the given class, so a layout element of a
        // different type fails here and not at a later use of the field.
        target.msflAmazonPlayer=Utils.findRequiredViewAsType(source,R.id.msfl_amazon_player,"field 'msflAmazonPlayer'",MultiStateFrameLayout.class);
        target.surfaceViewPlayer=Utils.findRequiredViewAsType(source,R.id.surfaceView_amazon_player,"field 'surfaceViewPlayer'",SurfaceView.class);
        // Untyped lookups return a plain View, for fields used only for visibility or clicks.
        target.viewPlayerToolbar=Utils.findRequiredView(source,R.id.view_player_toolbar,"field 'viewPlayerToolbar'");
        target.viewBottomButtons=Utils.findRequiredViewAsType(source,R.id.flexbox_bottom_buttons,"field 'viewBottomButtons'",FlexboxLayout.class);
        target.imageBack=Utils.findRequiredView(source,R.id.image_back,"field 'imageBack'");
        target.textTitle=Utils.findRequiredViewAsType(source,R.id.text_title,"field 'textTitle'",TextView.class);
        target.frameChat=Utils.findRequiredView(source,R.id.frame_player_chat,"field 'frameChat'");
        target.textButtonChat=Utils.findRequiredViewAsType(source,R.id.text_button_chat,"field 'textButtonChat'",TextView.class);
        target.viewNotificationChat=Utils.findRequiredView(source,R.id.text_notification_badge_chat,"field 'viewNotificationChat'");
        target.frameQA=Utils.findRequiredView(source,R.id.frame_player_q_a,"field 'frameQA'");
        target.textButtonQA=Utils.findRequiredViewAsType(source,R.id.text_button_q_a,"field 'textButtonQA'",TextView.class);
        target.viewNotificationQA=Utils.findRequiredView(source,R.id.text_notification_badge_q_a,"field 'viewNotificationQA'");
        target.framePolling=Utils.findRequiredView(source,R.id.frame_player_polling,"field 'framePolling'");
        target.textButtonPolling=Utils.findRequiredViewAsType(source,R.id.text_button_polling,"field 'textButtonPolling'",TextView.class);
        target.frameCustomTab=Utils.findRequiredView(source,R.id.frame_player_custom_tab,"field 'frameCustomTab'");
        target.textButtonCustomTab=Utils.findRequiredViewAsType(source,R.id.text_button_custom_tab,"field 'textButtonCustomTab'",TextView.class);
        target.viewNotificationPolling=Utils.findRequiredView(source,R.id.text_notification_badge_polling,"field 'viewNotificationPolling'");
    }

    /**
     * Subclasses that override this must call super so that these fields are still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        AmazonPlayerActivity target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if(target==null)
            throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so even an exception during clearing leaves this
        // binding marked as used.
        this.target=null;
        // Nulling the fields drops the activity's references to its views so they can be freed
        // after unbind.
        target.msflAmazonPlayer=null;
        target.surfaceViewPlayer=null;
        target.viewPlayerToolbar=null;
        target.viewBottomButtons=null;
        target.imageBack=null;
        target.textTitle=null;
        target.frameChat=null;
        target.textButtonChat=null;
        target.viewNotificationChat=null;
        target.frameQA=null;
        target.textButtonQA=null;
        target.viewNotificationQA=null;
        target.framePolling=null;
        target.textButtonPolling=null;
        target.frameCustomTab=null;
        target.textButtonCustomTab=null;
        target.viewNotificationPolling=null;
    }
}
