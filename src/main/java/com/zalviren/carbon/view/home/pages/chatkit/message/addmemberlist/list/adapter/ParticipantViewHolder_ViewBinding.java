/*
 * Finds the participant row's five views inside the inflated source view and assigns them to the
 * holder's fields. unbind later clears those fields, and it may be called only once.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * Binds the participant row's avatar, name, title, company and selection mark.
 */
public class ParticipantViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null afterwards marks this binding as spent.
     */
    private ParticipantViewHolder target;

    @UiThread
    public ParticipantViewHolder_ViewBinding(ParticipantViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the layout or the view has
        // another type. The quoted field name is what that error message reports.
        target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
        target.textFullName = Utils.findRequiredViewAsType(source, R.id.text_full_name, "field 'textFullName'", TextView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.textCompany = Utils.findRequiredViewAsType(source, R.id.text_company, "field 'textCompany'", TextView.class);
        target.imageSelection = Utils.findRequiredViewAsType(source, R.id.image_selection, "field 'imageSelection'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ParticipantViewHolder target = this.target;
        // A second unbind call throws, so each binding must be unbound at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so even the first unbind leaves the binding
        // marked as spent.
        this.target = null;

        target.imageAvatar = null;
        target.textFullName = null;
        target.textTitle = null;
        target.textCompany = null;
        target.imageSelection = null;
    }
}
