/*
 * Keeps the rows in one ArrayList and changes it only through synchronized methods. Each checks
 * the position first, then sends the matching RecyclerView notification, or returns false and
 * leaves the list alone. Notifications go through postNotify, which runs them at once on the main
 * thread, posts them there from other threads and logs any exception they throw. The drag and
 * swipe callbacks reuse the same move and remove paths. The attached RecyclerView is tracked from
 * the attach and detach callbacks, and unbindAdapter drops notifications that are still queued.
 */
package com.drarerex.frame.provider.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.swipe.ItemTouchHelperAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler adapter over an item list. Subclasses create their holders in initViewHolder; when an
 * item click listener is given, every holder's row forwards its clicks to it. The list changes
 * notify the RecyclerView on the main thread.
 */
public abstract class BaseRecyclerAdapter<BASE_ITEM_TYPE, BASE_VIEW_HOLDER_TYPE extends BaseRecyclerViewHolder>
        extends RecyclerView.Adapter<BASE_VIEW_HOLDER_TYPE> implements ItemTouchHelperAdapter {

    /**
     * Taken from the runtime class, so each subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * getItemList returns this same list; changes made to it directly send no notification.
     */
    protected ArrayList<BASE_ITEM_TYPE> itemList;

    @Nullable
    private final ItemClickListener<BASE_ITEM_TYPE> itemClickListener;

    /**
     * Bound to the main looper when the adapter is created, whatever thread creates it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The RecyclerView this adapter is attached to, null while it is not attached to one.
     */
    @Nullable
    private RecyclerView attachedRecyclerView;

    public BaseRecyclerAdapter() {
        this(new ArrayList<>());
    }

    public BaseRecyclerAdapter(ArrayList<BASE_ITEM_TYPE> itemList) {
        this(itemList, null);
    }

    public BaseRecyclerAdapter(@Nullable ItemClickListener<BASE_ITEM_TYPE> itemClickListener) {
        this(new ArrayList<>(), itemClickListener);
    }

    public BaseRecyclerAdapter(ArrayList<BASE_ITEM_TYPE> itemList, @Nullable ItemClickListener<BASE_ITEM_TYPE> itemClickListener) {
        // A null list becomes an empty one, so itemList is never null.
        this.itemList = itemList != null ? itemList : new ArrayList<>();
        this.itemClickListener = itemClickListener;
    }

    protected abstract BASE_VIEW_HOLDER_TYPE initViewHolder(ViewGroup parent, int viewType);

    @NonNull
    @Override
    public BASE_VIEW_HOLDER_TYPE onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BASE_VIEW_HOLDER_TYPE holder = initViewHolder(parent, viewType);
        if (itemClickListener != null) {
            // Wired only when a listener was given; adapters built without one add no click
            // handling here.
            ListUtils.setItemClickListener(holder.itemView, holder, itemClickListener, itemList);
        }
        return holder;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        attachedRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cleared only for the same RecyclerView, so a late detach from an older one keeps the
        // newer reference.
        if (attachedRecyclerView == recyclerView) {
            attachedRecyclerView = null;
        }
    }

    @Nullable
    public RecyclerView getAttachedRecyclerView() {
        return attachedRecyclerView;
    }

    protected View inflateHolderView(ViewGroup parent, @LayoutRes int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Count of the real items; adapters that mix headers into the list count only their items.
     */
    public int getItemCountAsItemType() {
        return getItemCount();
    }

    public ArrayList<BASE_ITEM_TYPE> getItemList() {
        return itemList;
    }

    /**
     * @return the item at position, or null when there is none
     */
    @Nullable
    public BASE_ITEM_TYPE getItemAtPosition(int position) {
        // With 3 items, positions 0 to 2 return an item, while 3 and -1 return null.
        return isItemPositionNotValid(position, true) ? null : itemList.get(position);
    }

    /**
     * mustExist true accepts 0 to size - 1, for reading, replacing, removing and moving. False
     * also accepts size, where an insert appends. With 3 items, insertItem at 3 is accepted and at
     * 4 rejected.
     */
    private boolean isItemPositionNotValid(int position, boolean mustExist) {
        return position < 0 || (mustExist ? position >= getItemCount() : position > getItemCount());
    }

    public synchronized void swapItems(ArrayList<BASE_ITEM_TYPE> itemList) {
        // Copied first, so swapping in the adapter's own list keeps its items.
        final ArrayList<BASE_ITEM_TYPE> newItems = itemList != null ? new ArrayList<>(itemList) : null;
        this.itemList.clear();
        if (newItems != null) {
            this.itemList.addAll(newItems);
        }
        // A full data-set change, since the old and new sizes may differ in any way; a null list
        // leaves the adapter empty.
        postNotifyDataSetChanged();
    }

    /**
     * Adds the items at positionStart; a start beyond the list appends them.
     */
    public synchronized void addItems(int positionStart, List<BASE_ITEM_TYPE> itemList) {
        if (itemList == null || itemList.isEmpty()) {
            return;
        }
        // Clamped to 0..size: with 5 items, a start of 9 becomes 5 and appends, and -2 becomes 0.
        int start = Math.max(0, Math.min(positionStart, getItemCount()));
        this.itemList.addAll(start, itemList);
        postNotifyItemRangeInserted(start, itemList.size());
    }

    public synchronized boolean insertItem(BASE_ITEM_TYPE item, int position) {
        if (isItemPositionNotValid(position, false)) {
            return false;
        }
        itemList.add(position, item);
        // The lambda captures the position given, so a posted notification reports that one even
        // if it runs later.
        postNotify(() -> notifyItemInserted(position));
        return true;
    }

    /**
     * Replaces the item equal to the given one.
     */
    public synchronized boolean updateItem(BASE_ITEM_TYPE item) {
        // The positional overload does the range check, so a position from ListUtils.indexOfItem
        // that lies outside the list returns false and changes nothing.
        return updateItem(ListUtils.indexOfItem(itemList, item), item);
    }

    public synchronized boolean updateItem(int position, BASE_ITEM_TYPE item) {
        if (isItemPositionNotValid(position, true)) {
            return false;
        }
        itemList.set(position, item);
        postNotifyItemChanged(position);
        return true;
    }

    public synchronized boolean removeItem(BASE_ITEM_TYPE item) {
        return removeItem(ListUtils.indexOfItem(itemList, item));
    }

    public synchronized boolean removeItem(int position) {
        if (isItemPositionNotValid(position, true)) {
            return false;
        }
        itemList.remove(position);
        postNotify(() -> notifyItemRemoved(position));
        return true;
    }

    @Override
    public synchronized void onItemMove(int fromPosition, int toPosition) {
        if (isItemPositionNotValid(fromPosition, true) || isItemPositionNotValid(toPosition, true)) {
            return;
        }
        // Remove, then insert at toPosition. [A, B, C, D] moving 0 to 2 becomes [B, C, D] and then
        // [B, C, A, D], so A ends at index 2, as notifyItemMoved reports.
        itemList.add(toPosition, itemList.remove(fromPosition));
        postNotify(() -> notifyItemMoved(fromPosition, toPosition));
    }

    /**
     * A swiped row removes its item.
     */
    @Override
    public boolean onItemDismiss(int position) {
        return removeItem(position);
    }

    public void postNotifyDataSetChanged() {
        postNotify(this::notifyDataSetChanged);
    }

    public void postNotifyItemChanged(int position) {
        postNotify(() -> notifyItemChanged(position));
    }

    private void postNotifyItemRangeInserted(int positionStart, int count) {
        postNotify(() -> notifyItemRangeInserted(positionStart, count));
    }

    /**
     * Runs the notification now on the main thread, otherwise posts it there.
     */
    private void postNotify(Runnable notification) {
        // Looper.myLooper() is null on a thread without a looper, so such a thread posts as well.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runNotification(notification);
        } else {
            mainHandler.post(() -> runNotification(notification));
        }
    }

    private void runNotification(Runnable notification) {
        try {
            notification.run();
        } catch (Exception e) {
            Logger.error(TAG, "notify: ", e);
        }
    }

    /**
     * Releases what the adapter holds once its list is gone; subclasses close their own resources.
     */
    public void unbindAdapter() {
        // Removes every notification this adapter's handler still has queued; ones run directly on
        // the main thread were never queued.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Click callbacks of a list row: first with its position, then with its item.
     */
    public interface ItemClickListener<BASE_ITEM_TYPE> {

        /**
         * Both defaults end in the empty bodies of ItemClickCallbacks, so a listener overrides
         * only the form it needs.
         */
        default void onItemClicked(BASE_ITEM_TYPE item) {
            ItemClickCallbacks.onItemClicked(this, item);
        }

        default void onItemClicked(int position) {
            ItemClickCallbacks.onItemClicked(this, position);
        }
    }
}
