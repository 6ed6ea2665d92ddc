/*
 * Builds a full-width filter popup from a Builder whose context must already be set. The
 * constructor inflates the layout and fills in the title, count and favourite toggle. It then adds
 * one section per InnerFilterListHolder, in the order the holders were added. Each holder keeps
 * the check boxes made for it, so after a click its callback can change the FilterPopupItem states
 * and the boxes are redrawn from them. setItemCount and setTagDrawableVisible refresh the header
 * after construction.
 */
package com.zalviren.carbon.provider.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.FilterPopupItem;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down filter of a list screen: a title with the count of matching items, an optional
 * favourites toggle, and one checkable section per filter list (tracks, groups, communities...).
 * Each section reports a checked row and its select-all toggle to its callbacks, then redraws its
 * rows from the items' state. Done and Cancel both close the popup.
 */
public class FilterPopupWindow extends BasePopupWindow {

    /**
     * Kept so that setItemCount can rewrite the count after the popup is built.
     */
    private final TextView textCount;
    /**
     * Changed only through setTagDrawableVisible; the constructor leaves the layout's own
     * visibility in place.
     */
    private final View imageTag;
    private final List<InnerFilterListHolder> innerFilterLists;

    /**
     * Builder.context is used for the base class, for inflation and for every check box, so it
     * must be set before this runs.
     */
    public FilterPopupWindow(Builder builder) {
        super(builder.context);
        innerFilterLists = builder.innerFilterLists;
        View root = LayoutInflater.from(builder.context).inflate(initLayoutId(), null, false);
        setContentView(root);

        ((TextView) root.findViewById(R.id.text_filter_popup_title)).setText(builder.title);
        textCount = root.findViewById(R.id.text_filter_popup_count);
        imageTag = root.findViewById(R.id.image_filter_popup_tag);
        // Writes the builder's count through the plural string; the count is 0 if count() was
        // never called.
        setItemCount(builder.count);

        CheckBox checkFavorite = root.findViewById(R.id.check_filter_popup_favorite);
        FavoriteFilterHolder favorite = builder.favoriteFilterHolder;
        if (favorite != null) {
            checkFavorite.setVisibility(View.VISIBLE);
            checkFavorite.setText(ResourceHelper.getString(R.string.filter_favorites, favorite.count));
            checkFavorite.setChecked(favorite.selected);
            // The holder's selected flag is set from the box's new state before the optional
            // listener runs.
            checkFavorite.setOnClickListener(v -> {
                favorite.selected = checkFavorite.isChecked();
                if (favorite.clickListener != null) {
                    favorite.clickListener.onClick(v);
                }
            });
        } else {
            // Without a favourite holder, the toggle takes up no space.
            checkFavorite.setVisibility(View.GONE);
        }

        LinearLayout layoutLists = root.findViewById(R.id.layout_filter_popup_lists);
        // Sections appear top to bottom in the order in which addInnerFilterList was called.
        for (InnerFilterListHolder holder : innerFilterLists) {
            layoutLists.addView(createSection(builder.context, layoutLists, holder));
        }

        // Done and Cancel differ only in which listener they run. Both dismiss the popup
        // afterwards, even when no listener is set.
        root.findViewById(R.id.button_filter_popup_done).setOnClickListener(v -> {
            if (builder.doneClickListener != null) {
                builder.doneClickListener.onClick(v);
            }
            dismiss();
        });
        root.findViewById(R.id.button_filter_popup_cancel).setOnClickListener(v -> {
            if (builder.cancelClickListener != null) {
                builder.cancelClickListener.onClick(v);
            }
            dismiss();
        });
    }

    @Override
    protected int initLayoutId() {
        return R.layout.layout_filter_popup_window;
    }

    @Override
    protected int initPopupWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * A holder's boxes belong to the last section built from it. The list is cleared first, so
     * building the same holder twice keeps only the new boxes.
     */
    private View createSection(Context context, ViewGroup parent, InnerFilterListHolder holder) {
        View section = LayoutInflater.from(context).inflate(R.layout.layout_filter_popup_section, parent, false);
        TextView textTitle = section.findViewById(R.id.text_filter_section_title);
        // If isStringNotEmpty rejects the title, the title view is hidden rather than shown blank.
        if (TextUtilsFrame.isStringNotEmpty(holder.title)) {
            textTitle.setText(holder.title);
        } else {
            textTitle.setVisibility(View.GONE);
        }
        LinearLayout layoutItems = section.findViewById(R.id.layout_filter_section_items);
        holder.checkBoxes.clear();
        for (int i = 0; i < holder.itemList.size(); i++) {
            FilterPopupItem item = holder.itemList.get(i);
            // Copied into an effectively final local so that the click lambda captures this row's
            // index.
            final int position = i;
            CheckBox checkBox = new CheckBox(context);
            // A positive count is appended: name "Track A" with count 3 reads "Track A (3)", while
            // count 0 shows the name alone.
            checkBox.setText(item.getCount() > 0 ? item.getName() + " (" + item.getCount() + ")" : item.getName());
            // The box has already toggled itself when this runs, so isChecked is its new state.
            // updateCheckBoxes then resets every box from isNotSelected, which undoes the click if
            // the callback left the item unchanged.
            checkBox.setOnClickListener(v -> {
                if (holder.onCheckStatusCallback != null) {
                    holder.onCheckStatusCallback.onCheckStatusChanged(holder, item, position, checkBox.isChecked());
                }
                holder.updateCheckBoxes();
            });
            holder.checkBoxes.add(checkBox);
            layoutItems.addView(checkBox);
        }
        // Sets the initial checks from the items before the section is shown.
        holder.updateCheckBoxes();
        // The callback decides the new states for select-all; the section only redraws from the
        // items afterwards.
        section.findViewById(R.id.text_filter_section_select_all).setOnClickListener(v -> {
            if (holder.onSelectAllToggleClickedCallback != null) {
                holder.onSelectAllToggleClickedCallback.onSelectAllToggleClicked(holder);
            }
            holder.updateCheckBoxes();
        });
        return section;
    }

    /**
     * Shows how many items the current filter leaves in the list.
     */
    public void setItemCount(int count) {
        // The count is passed twice: once to pick the plural form and once as the format argument.
        // So 1 and 5 can pick different forms, printing "1" or "5".
        textCount.setText(ResourceHelper.getQuantityString(R.plurals.filter_item_count, count, count));
    }

    public void setTagDrawableVisible(boolean visible) {
        imageTag.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Reports a row click with the holder, the row's item, its index in itemList and the box's new
     * checked state.
     */
    public interface OnCheckStatusCallback {
        void onCheckStatusChanged(InnerFilterListHolder innerFilterListHolder, FilterPopupItem item, int position, boolean isChecked);
    }

    public interface OnSelectAllToggleClickedCallback {
        void onSelectAllToggleClicked(InnerFilterListHolder innerFilterListHolder);
    }

    /**
     * One section of the popup: its items (checked unless marked not selected), an optional title
     * and the callbacks of its rows and select-all toggle.
     */
    public static class InnerFilterListHolder {
        private final ArrayList<FilterPopupItem> itemList;
        private final String title;
        private final OnCheckStatusCallback onCheckStatusCallback;
        private final OnSelectAllToggleClickedCallback onSelectAllToggleClickedCallback;
        /**
         * Filled by createSection with one box per item in itemList order, so index i pairs a box
         * with its item.
         */
        private final List<CheckBox> checkBoxes = new ArrayList<>();

        public InnerFilterListHolder(ArrayList<FilterPopupItem> itemList, @Nullable String title,
                                     OnCheckStatusCallback onCheckStatusCallback,
                                     OnSelectAllToggleClickedCallback onSelectAllToggleClickedCallback) {
            // A null list becomes an empty one, so the section then shows a title and select-all
            // but no rows.
            this.itemList = itemList != null ? itemList : new ArrayList<>();
            this.title = title;
            this.onCheckStatusCallback = onCheckStatusCallback;
            this.onSelectAllToggleClickedCallback = onSelectAllToggleClickedCallback;
        }

        private void updateCheckBoxes() {
            // Both bounds are checked, so if the list's size changes after the boxes were made,
            // only the paired prefix is updated. With 5 boxes and 3 items, 3 are updated.
            for (int i = 0; i < checkBoxes.size() && i < itemList.size(); i++) {
                // A box shows checked unless its item reports itself as not selected.
                checkBoxes.get(i).setChecked(!itemList.get(i).isNotSelected());
            }
        }
    }

    /**
     * The favourites toggle: its click listener, the number of favourites and whether it starts on.
     */
    public static class FavoriteFilterHolder {
        private final View.OnClickListener clickListener;
        private final int count;
        /**
         * Not final, because the toggle's click listener overwrites it with the box's state.
         */
        private boolean selected;

        public FavoriteFilterHolder(View.OnClickListener clickListener, int count, boolean selected) {
            this.clickListener = clickListener;
            this.count = count;
            this.selected = selected;
        }
    }

    /**
     * Collects the popup's settings. build returns this same builder, which is then passed to the
     * FilterPopupWindow constructor.
     */
    public static class Builder {
        private Context context;
        private String title;
        private int count;
        private final List<InnerFilterListHolder> innerFilterLists = new ArrayList<>();
        private View.OnClickListener doneClickListener;
        private View.OnClickListener cancelClickListener;
        private FavoriteFilterHolder favoriteFilterHolder;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder addInnerFilterList(InnerFilterListHolder innerFilterListHolder) {
            innerFilterLists.add(innerFilterListHolder);
            return this;
        }

        public Builder doneClickListener(View.OnClickListener doneClickListener) {
            this.doneClickListener = doneClickListener;
            return this;
        }

        public Builder cancelClickListener(View.OnClickListener cancelClickListener) {
            this.cancelClickListener = cancelClickListener;
            return this;
        }

        public Builder favoriteFilterHolder(FavoriteFilterHolder favoriteFilterHolder) {
            this.favoriteFilterHolder = favoriteFilterHolder;
            return this;
        }

        public Builder build() {
            return this;
        }
    }
}
