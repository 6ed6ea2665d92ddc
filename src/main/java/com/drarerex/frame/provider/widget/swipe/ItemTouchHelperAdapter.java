/*
 * Contract between ItemTouchHelperCallback and a list adapter: a drag step arrives through the
 * two-position onItemDismiss, which by default calls onItemMove through ItemDismissHelper, and a
 * finished swipe through the one-position onItemDismiss.
 */
package com.drarerex.frame.provider.widget.swipe;

/**
 * What {@link ItemTouchHelperCallback} asks of an adapter: a drag reports both positions, a swipe
 * reports the swiped position.
 */
public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

    boolean onItemDismiss(int position);

    /**
     * Called while a row is dragged from one position to another; by default it moves the item.
     */
    default boolean onItemDismiss(int fromPosition, int toPosition) {
        return ItemDismissHelper.moveItem(this, fromPosition, toPosition);
    }
}
