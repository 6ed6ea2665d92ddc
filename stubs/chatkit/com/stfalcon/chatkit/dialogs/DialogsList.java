// Stand-in replacing ChatKit's DialogsList (com.github.stfalcon:chatkit 0.4.x, not served here): a vertical
// RecyclerView of conversations.
package com.stfalcon.chatkit.dialogs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DialogsList extends RecyclerView {

    public DialogsList(Context context) {
        super(context);
    }

    public DialogsList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogsList(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the adapter in a vertical list, unless a layout manager was set before.
     */
    @Override
    @SuppressWarnings("rawtypes")
    public void setAdapter(@Nullable Adapter adapter) {
        // Unlike ChatKit, which throws for any adapter but a DialogsListAdapter and always sets
        // its own layout, this stub takes any adapter and keeps an earlier layout manager.
        if (getLayoutManager() == null) {
            DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
            itemAnimator.setSupportsChangeAnimations(false);
            setItemAnimator(itemAnimator);
            setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        }
        super.setAdapter(adapter);
    }
}
