/*
 * Looks up the sponsor row's two text views in the inflated row and stores them on the view
 * holder, then clears them again on unbind.
 */
package com.zalviren.carbon.view.home.pages.shake.list.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.base.adapter.CommonItemViewHolder_ViewBinding;

/**
 * Binds the sponsor row's category and info texts, after the common item views bound by the
 * parent binding.
 */
public class ShakerSponsorViewHolder_ViewBinding extends CommonItemViewHolder_ViewBinding {
    private ShakerSponsorViewHolder target;

    @UiThread
    public ShakerSponsorViewHolder_ViewBinding(ShakerSponsorViewHolder target, View source) {
        super(target, source);

        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted field name only goes into that message.
        target.textCategory = Utils.findRequiredViewAsType(source, R.id.text_category, "field 'textCategory'", TextView.class);
        target.textInfo = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'textInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShakerSponsorViewHolder target = this.target;
        // unbind works once: a second call fails here instead of clearing an already cleared
        // holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textCategory = null;
        target.textInfo = null;

        // The parent clears the common item fields last, after this binding has dropped its own
        // target.
        super.unbind();
    }
}
