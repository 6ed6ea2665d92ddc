/*
 * Binds the views shared by every session list screen. Subclass bindings call this constructor
 * first and this unbind last.
 */
package com.zalviren.carbon.view.home.pages.events.session.base;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * Binds the session list and, when the layout has one, its title.
 */
public class BaseSessionListFragment_ViewBinding implements Unbinder {
    private BaseSessionListFragment target;

    @UiThread
    public BaseSessionListFragment_ViewBinding(BaseSessionListFragment target, View source) {
        this.target = target;
        // Optional lookup: a layout without text_title leaves textTitle null instead of throwing,
        // so any code that uses the title must check it for null.
        target.textTitle = Utils.findOptionalViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        // The list is required, so every layout bound this way, subclass layouts included, must
        // define list_item.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseSessionListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textTitle = null;
        target.recyclerView = null;
    }
}
