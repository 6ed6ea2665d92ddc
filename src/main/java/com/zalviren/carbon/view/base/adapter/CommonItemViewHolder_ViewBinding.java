/*
 * Fills a CommonItemViewHolder's icon, name and chevron fields from its item view, and clears them
 * again on unbind.
 */
package com.zalviren.carbon.view.base.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * Binds the common row's icon and name, and the chevron when the row layout has one.
 */
public class CommonItemViewHolder_ViewBinding implements Unbinder {
    private CommonItemViewHolder target;

    @UiThread
    public CommonItemViewHolder_ViewBinding(CommonItemViewHolder target, View source) {
        this.target = target;
        // Optional lookup: if the layout has no image_chevron_end, the field is set to null
        // instead of failing, so code that uses it must check for null.
        target.imageChevronEnd = Utils.findOptionalViewAsType(source, R.id.image_chevron_end, "field 'imageChevronEnd'", ImageView.class);
        target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
        target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonItemViewHolder target = this.target;
        // Unbind may run only once. The target is detached before its fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageChevronEnd = null;
        target.imageIcon = null;
        target.textName = null;
    }
}
