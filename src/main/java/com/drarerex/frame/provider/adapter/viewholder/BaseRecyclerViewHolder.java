/*
 * Binds the ButterKnife fields against itemView right after the superclass stores it. The swipe
 * flag is plain holder state read through isSwipeEnabled. getSwipeView asks SwipeViewHelper on
 * every call rather than keeping a view.
 */
package com.drarerex.frame.provider.adapter.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.drarerex.frame.provider.widget.swipe.SwipeViewHelper;

/**
 * View holder whose @BindView fields are bound in the constructor, so subclasses can use them in
 * their own constructors and init blocks.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Rows can't be swiped away unless their holder turns swiping on.
     */
    private boolean swipeEnabled;

    public BaseRecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    /**
     * The view that follows the finger while the row is swiped.
     */
    public View getSwipeView() {
        return SwipeViewHelper.getSwipeView(this);
    }
}
