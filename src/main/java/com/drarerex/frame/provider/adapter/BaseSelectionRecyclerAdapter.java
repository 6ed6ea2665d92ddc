/*
 * Keeps the selection in the items' own selected flags. updateSelection walks the whole list, sets
 * the flags, reports each change to the SelectionListener and by default rebinds every row. The
 * row click built in onCreateViewHolder calls it and then forwards the click. isDeselectActive and
 * updateViewOnSelection are the hooks subclasses override.
 */
package com.drarerex.frame.provider.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarerex.frame.model.SelectionItemCallback;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.utils.ListUtils;

/**
 * Adapter where at most one item is selected. A row click selects its item (or clears it when
 * deselecting is active) before the click listener hears of it.
 */
public abstract class BaseSelectionRecyclerAdapter<BASE_ITEM_TYPE extends SelectionItemCallback, BASE_VIEW_HOLDER_TYPE extends BaseRecyclerViewHolder>
        extends BaseRecyclerAdapter<BASE_ITEM_TYPE, BASE_VIEW_HOLDER_TYPE> {

    @Nullable
    private final ItemClickListener<BASE_ITEM_TYPE> selectionClickListener;

    @Nullable
    private SelectionListener<BASE_ITEM_TYPE> selectionListener;

    public BaseSelectionRecyclerAdapter() {
        this(null);
    }

    public BaseSelectionRecyclerAdapter(@Nullable ItemClickListener<BASE_ITEM_TYPE> itemClickListener) {
        // super() gives the base adapter no click listener, so its own wiring stays off and only
        // the selection click below handles rows.
        super();
        this.selectionClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public BASE_VIEW_HOLDER_TYPE onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BASE_VIEW_HOLDER_TYPE holder = super.onCreateViewHolder(parent, viewType);
        if (selectionClickListener != null) {
            holder.itemView.setOnClickListener(view -> {
                // A row being removed gives NO_POSITION, for which getItemAtPosition returns null
                // and the click is ignored.
                int position = holder.getBindingAdapterPosition();
                BASE_ITEM_TYPE item = getItemAtPosition(position);
                if (item != null) {
                    // Clicking a selected item passes false, which takes effect only when
                    // isDeselectActive; either way the click still reaches the listener
                    // afterwards.
                    updateSelection(item, !item.isSelected());
                    ListUtils.performItemClick(position, selectionClickListener, itemList);
                }
            });
        }
        return holder;
    }

    /**
     * @return 1 for an item whose selection is active (it can be picked), 0 for the others
     */
    @Override
    public int getItemViewType(int position) {
        // RecyclerView passes this type to onCreateViewHolder and so to initViewHolder, where a
        // subclass can pick a layout for each.
        BASE_ITEM_TYPE item = getItemAtPosition(position);
        return item != null && item.isSelectionActive() ? 1 : 0;
    }

    /**
     * @return true if clicking the selected item clears the selection
     */
    protected boolean isDeselectActive() {
        return false;
    }

    /**
     * @return true if rows are rebound when the selection changes
     */
    protected boolean updateViewOnSelection() {
        return true;
    }

    public void setSelectionListener(@Nullable SelectionListener<BASE_ITEM_TYPE> selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Selects the item and unselects every other one, or unselects the item when selected is false
     * and deselecting is active. Items whose selection is not active are left alone.
     */
    public synchronized void updateSelection(BASE_ITEM_TYPE item, boolean selected) {
        if (item == null || !item.isSelectionActive()) {
            return;
        }
        if (!selected && !isDeselectActive()) {
            return;
        }
        // Matching uses equals. With A selected and B, C not, selecting C unselects A with
        // onUnSelectedItem(A), then selects C with onSelectedItem(C); B does not change and gets
        // no call.
        for (BASE_ITEM_TYPE listItem : itemList) {
            boolean nowSelected = selected && listItem.equals(item);
            if (listItem.isSelected() != nowSelected) {
                listItem.setSelected(nowSelected);
                if (selectionListener != null) {
                    if (nowSelected) {
                        selectionListener.onSelectedItem(listItem);
                    } else {
                        selectionListener.onUnSelectedItem(listItem);
                    }
                }
            }
        }
        if (updateViewOnSelection()) {
            // A full rebind, since any row's flag may have changed.
            postNotifyDataSetChanged();
        }
    }

    public interface SelectionListener<BASE_ITEM_TYPE> {

        void onSelectedItem(BASE_ITEM_TYPE baseItemType);

        void onUnSelectedItem(BASE_ITEM_TYPE baseItemType);
    }
}
