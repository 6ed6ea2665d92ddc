/*
 * Binds the tag row's single text view by id and clears it on unbind. A layout without text_tag
 * throws when bound, and unbind may run only once.
 */
package com.zalviren.carbon.view.home.pages.events.session.adapter.tag.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * Binds the tag text.
 */
public class TagViewHolder_ViewBinding implements Unbinder {
    /**
     * Held only so that unbind can reach the holder. It is null once the binding is released.
     */
    private TagViewHolder target;

    @UiThread
    public TagViewHolder_ViewBinding(TagViewHolder target, View source) {
        this.target = target;
        target.textTag = Utils.findRequiredViewAsType(source, R.id.text_tag, "field 'textTag'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TagViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textTag = null;
    }
}
