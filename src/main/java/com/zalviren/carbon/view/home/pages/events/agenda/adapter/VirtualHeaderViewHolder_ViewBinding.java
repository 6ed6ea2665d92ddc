/*
 * ButterKnife binding for the virtual header row that binds the header text through the parent
 * binding and then its own time line fields.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * Binds the "your time" line, after the header text bound by the parent binding.
 */
public class VirtualHeaderViewHolder_ViewBinding extends HeaderViewHolder_ViewBinding {
    private VirtualHeaderViewHolder target;

    @UiThread
    public VirtualHeaderViewHolder_ViewBinding(VirtualHeaderViewHolder target, View source) {
        // The parent binds the header text first and keeps its own target reference.
        super(target, source);

        // Kept apart from the parent's target so that each class can check and clear its own
        // reference.
        this.target = target;
        target.textYourTime = Utils.findRequiredViewAsType(source, R.id.textYourTime, "field 'textYourTime'", TextView.class);
        // The holder view is bound as a plain View, separate from the text inside it.
        target.holderYourTime = Utils.findRequiredViewAsType(source, R.id.holderYourTime, "field 'holderYourTime'", View.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VirtualHeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textYourTime = null;
        target.holderYourTime = null;

        // Runs last so that the parent clears the header text and its own target after this
        // class's fields are cleared.
        super.unbind();
    }
}
