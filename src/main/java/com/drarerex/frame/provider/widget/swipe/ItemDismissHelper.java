/*
 * Static drag-step helpers for an ItemTouchHelperAdapter: moveItem passes both positions to
 * onItemMove and always returns true, the value ItemTouchHelper.Callback.onMove reports as a
 * completed move, and dismissItem, onItemDismiss and handleItemDismiss only forward to moveItem.
 * No position is checked, so the adapter's onItemMove gets whatever pair it is given.
 */
package com.drarerex.frame.provider.widget.swipe;

/**
 * Default body of {@link ItemTouchHelperAdapter#onItemDismiss(int, int)}: the dragged item is
 * moved to the target position. The names are the forms the adapters call it by.
 */
public final class ItemDismissHelper {

    private ItemDismissHelper() {
    }

    public static boolean moveItem(ItemTouchHelperAdapter adapter, int fromPosition, int toPosition) {
        adapter.onItemMove(fromPosition, toPosition);
        return true;
    }

    public static boolean dismissItem(ItemTouchHelperAdapter adapter, int fromPosition, int toPosition) {
        return moveItem(adapter, fromPosition, toPosition);
    }

    public static boolean onItemDismiss(ItemTouchHelperAdapter adapter, int fromPosition, int toPosition) {
        return moveItem(adapter, fromPosition, toPosition);
    }

    public static boolean handleItemDismiss(ItemTouchHelperAdapter adapter, int fromPosition, int toPosition) {
        return moveItem(adapter, fromPosition, toPosition);
    }
}
