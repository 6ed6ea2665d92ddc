/*
 * Maps ItemTouchHelper gestures onto an ItemTouchHelperAdapter, with long-press drags and swipes
 * switched on or off for the whole list at construction. For frame holders, onChildDraw and
 * clearView move and reset only the swipe view during a swipe; other holders, and every drag, use
 * the default whole-row handling.
 */
package com.drarerex.frame.provider.widget.swipe;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

/**
 * Forwards drags and swipes to an {@link ItemTouchHelperAdapter}. Only the holder's swipe view
 * follows the finger, so a row can keep a fixed background behind it.
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter adapter;
    private final boolean longPressDragEnabled;
    private final boolean itemViewSwipeEnabled;

    public ItemTouchHelperCallback(ItemTouchHelperAdapter adapter, boolean longPressDragEnabled, boolean itemViewSwipeEnabled) {
        this.adapter = adapter;
        this.longPressDragEnabled = longPressDragEnabled;
        this.itemViewSwipeEnabled = itemViewSwipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return itemViewSwipeEnabled;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Drags may go in all four directions, so rows of a grid can move sideways as well as up
        // and down.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END;
        // holders of this frame say whether their row may be swiped; other holders always may
        boolean swipeEnabled = !(viewHolder instanceof BaseRecyclerViewHolder) || ((BaseRecyclerViewHolder) viewHolder).isSwipeEnabled();
        int swipeFlags = swipeEnabled ? ItemTouchHelper.START | ItemTouchHelper.END : 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Each drag step goes to the two-position onItemDismiss, whose result tells
        // ItemTouchHelper whether the item moved; a position may be RecyclerView.NO_POSITION and
        // is passed on unchanged.
        return adapter.onItemDismiss(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The swipe's direction is not passed on, and the boolean the adapter returns is ignored
        // here.
        adapter.onItemDismiss(viewHolder.getBindingAdapterPosition());
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && viewHolder instanceof BaseRecyclerViewHolder) {
            // For a frame holder only its swipe view is translated, so whatever lies behind it in
            // the row stays put; drags still go to super and move the whole row.
            getDefaultUIUtil().onDraw(c, recyclerView, ((BaseRecyclerViewHolder) viewHolder).getSwipeView(), dX, dY, actionState, isCurrentlyActive);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof BaseRecyclerViewHolder) {
            // The swipe view's translation is reset here because super resets only itemView; both
            // run, since a drag moved itemView.
            getDefaultUIUtil().clearView(((BaseRecyclerViewHolder) viewHolder).getSwipeView());
        }
        super.clearView(recyclerView, viewHolder);
    }
}
