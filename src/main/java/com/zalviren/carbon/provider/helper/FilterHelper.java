/*
 * Keeps the filter choices for each component in Realm as Filter rows with ids derived from the
 * component, and applies them to the item lists of the popup. Stored selections are read back onto
 * the items through applyStoredSelection. An item with no row counts as selected, so nothing is
 * filtered out until the user saves a choice. The popup callbacks change the items in place and
 * then rebuild the adapter's selected list, its no-track and select-all flags and the count shown.
 * Saving writes one row per item of the whole list under the component's key.
 */
package com.zalviren.carbon.provider.helper;

import com.zalviren.carbon.model.base.TrackFilterAdapterCallback;
import com.zalviren.carbon.model.entity.Filter;
import com.zalviren.carbon.model.entity.FilterPopupItem;
import com.zalviren.carbon.provider.widget.FilterPopupWindow;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/**
 * Track and badge filters of a list: which items of a component's filter are selected (kept in
 * Realm as {@link Filter} rows of that component, so the choice survives the screen), the
 * favourites switch, and the filter popup's check and select-all handling.
 */
public final class FilterHelper {

    /**
     * The favourites switch of a component is kept as one Filter row under this id offset.
     */
    private static final long FAVORITE_FILTER_ID_BASE = Long.MIN_VALUE / 2;

    private FilterHelper() {
    }

    /**
     * The result of {@link #getFilterHolder}: the stored selection applied to the list, and its
     * no-track item if it has one.
     */
    public static class FilterHolder<T extends FilterPopupItem> {
        /**
         * The list is a copy of the caller's list, but it holds the same item objects, so later
         * selection changes show in both.
         */
        private final ArrayList<T> itemList;
        private final T noTrackItem;

        FilterHolder(ArrayList<T> itemList, T noTrackItem) {
            this.itemList = itemList;
            this.noTrackItem = noTrackItem;
        }

        public ArrayList<T> getItemList() {
            return itemList;
        }

        public T getNoTrackItem() {
            return noTrackItem;
        }
    }

    /**
     * A filter is offered when there is more than one item to choose from.
     */
    public static boolean isFilterAvailable(List<? extends FilterPopupItem> itemList) {
        // A null list or a list with a single item shows no filter.
        return itemList != null && itemList.size() > 1;
    }

    public static boolean checkIfFavoriteSelected(long componentId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            Filter filter = realm.where(Filter.class).equalTo("id", favoriteFilterId(componentId)).findFirst();
            // A component with no stored favourites row counts as not selected.
            return filter != null && filter.isFavorite();
        }
    }

    /**
     * The stored favourites switch counts only while the list has favourites at all.
     */
    public static boolean checkIfFavoriteSelected(long componentId, boolean isFavoriteExist) {
        return isFavoriteExist && checkIfFavoriteSelected(componentId);
    }

    public static void setFavoriteSelected(long componentId, boolean selected) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // The id is the same for every write of this component, so each call replaces the
            // component's one favourites row rather than adding another.
            realm.executeTransaction(r -> {
                Filter filter = new Filter(favoriteFilterId(componentId));
                filter.setComponentId(componentId);
                filter.setFavorite(selected);
                r.copyToRealmOrUpdate(filter);
            });
        }
    }

    /**
     * Marks each badge selected or not as stored for the component (all selected when nothing is
     * stored) and tells whether any badge other than the no-track one is selected.
     */
    public static <T extends FilterPopupItem> boolean updateBadgeListDependsFilter(List<T> badgeList, long componentId) {
        return applyStoredSelection(badgeList, componentId);
    }

    /**
     * The same as {@link #updateBadgeListDependsFilter} for tracks.
     */
    public static <T extends FilterPopupItem> boolean updateTrackListDependsFilter(List<T> trackList, long componentId) {
        return applyStoredSelection(trackList, componentId);
    }

    /**
     * Select-all is active when no item of the list is left out.
     */
    public static <T extends FilterPopupItem> boolean isSelectAllActiveBetweenTrackList(List<T> itemList) {
        // A null list counts as all selected, and so does an empty list.
        if (itemList == null) {
            return true;
        }
        for (T item : itemList) {
            if (item.isNotSelected()) {
                return false;
            }
        }
        return true;
    }

    public static <T extends FilterPopupItem> void initSelectAllActivation(List<T> itemList, TrackFilterAdapterCallback<?, ?> adapter) {
        adapter.setSelectAllActive(isSelectAllActiveBetweenTrackList(itemList));
    }

    /**
     * Applies the stored selection to the list and returns it with its no-track item; null when
     * the list is empty. The type names the kind of list (1 agenda, 2 attendees, 3 custom list).
     */
    public static <T extends FilterPopupItem> FilterHolder<T> getFilterHolder(List<T> itemList, long componentId,
                                                                              Class<T> itemClass, int type) {
        // A null or empty list gives null rather than an empty holder.
        if (ListUtils.isEmpty(itemList)) {
            return null;
        }
        applyStoredSelection(itemList, componentId);
        T noTrackItem = null;
        for (T item : itemList) {
            // If several items are no-track items, the last one wins.
            if (itemClass.isInstance(item) && item.isNoTrack()) {
                noTrackItem = item;
            }
        }
        return new FilterHolder<>(new ArrayList<>(itemList), noTrackItem);
    }

    /**
     * A box of the popup was checked or unchecked: the item follows it and the popup's adapter
     * gets the selected items, the no-track and select-all state and shows the new count.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void onCheckStatusChanged(FilterPopupWindow.InnerFilterListHolder innerFilterListHolder,
                                            FilterPopupItem item, int position, boolean isChecked,
                                            TrackFilterAdapterCallback adapter, List<? extends FilterPopupItem> itemList,
                                            FilterPopupWindow filterPopupWindow) {
        // The item is changed in place before the adapter is rebuilt, so the adapter reads the new
        // state from the list.
        item.setNotSelected(!isChecked);
        applyToAdapter(adapter, itemList, filterPopupWindow);
    }

    /**
     * The select-all toggle: selects every item, or clears them all when all were selected.
     */
    @SuppressWarnings("rawtypes")
    public static void checkSelectAll(FilterPopupWindow.InnerFilterListHolder innerFilterListHolder,
                                      List<? extends FilterPopupItem> itemList, TrackFilterAdapterCallback adapter,
                                      FilterPopupWindow filterPopupWindow) {
        // The toggle reverses the current state. With three items and one of them unchecked,
        // select-all is inactive, so all three become selected. When all three are already
        // checked, all are cleared.
        final boolean selectAll = !isSelectAllActiveBetweenTrackList(itemList);
        for (FilterPopupItem item : itemList) {
            item.setNotSelected(!selectAll);
        }
        applyToAdapter(adapter, itemList, filterPopupWindow);
    }

    /**
     * The favourites switch of the popup.
     */
    @SuppressWarnings("rawtypes")
    public static void activateFavoriteSelection(TrackFilterAdapterCallback adapter, FilterPopupWindow filterPopupWindow) {
        // Only the adapter's flag is flipped and the count is refreshed.
        adapter.setFavoriteEnabled(!adapter.isFavoriteEnabled());
        updateCount(adapter, filterPopupWindow);
    }

    /**
     * Stores the popup's choice for the component: the badges of the whole list that are not in
     * the selected list are left out.
     */
    public static <T extends FilterPopupItem> void updateFilterListDependsBadgeList(List<T> selectedList, List<T> wholeList,
                                                                                   long componentId) {
        // The items are marked first, so the rows below store the choice that was just made rather
        // than the earlier one.
        updateFilterListDependsTrackList(selectedList, wholeList);
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                for (T item : wholeList) {
                    // Each item of the whole list overwrites its own row, keyed by component and
                    // item id. Rows of items that are no longer in the list are left as they are.
                    Filter filter = new Filter(selectionFilterId(componentId, item.getId()));
                    filter.setComponentId(componentId);
                    filter.setName(item.getName());
                    filter.setNoTrack(item.isNoTrack());
                    filter.setNotSelected(item.isNotSelected());
                    r.copyToRealmOrUpdate(filter);
                }
            });
        }
    }

    /**
     * Marks the items of the whole list selected when they are in the selected list.
     */
    public static <T extends FilterPopupItem> void updateFilterListDependsTrackList(List<T> selectedList, List<T> wholeList) {
        for (T item : wholeList) {
            // Items are matched on id, not object identity. A null selected list leaves every item
            // unselected.
            item.setNotSelected(!containsId(selectedList, item.getId()));
        }
    }

    private static <T extends FilterPopupItem> boolean applyStoredSelection(List<T> itemList, long componentId) {
        // A null list gives false, and so does an empty one, since no item can set anySelected.
        if (itemList == null) {
            return false;
        }
        boolean anySelected = false;
        try (Realm realm = Realm.getDefaultInstance()) {
            for (T item : itemList) {
                // The id already depends on the component, and the componentId condition also ties
                // the row to the component directly.
                Filter filter = realm.where(Filter.class).equalTo("id", selectionFilterId(componentId, item.getId()))
                        .equalTo("componentId", componentId).findFirst();
                // An item with no row is selected, so on first use every item is selected.
                item.setNotSelected(filter != null && filter.isNotSelected());
                // The no-track item is not counted, so a selection made only of it returns false.
                if (!item.isNoTrack() && !item.isNotSelected()) {
                    anySelected = true;
                }
            }
        }
        return anySelected;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void applyToAdapter(TrackFilterAdapterCallback adapter, List<? extends FilterPopupItem> itemList,
                                       FilterPopupWindow filterPopupWindow) {
        // The selected list is rebuilt from scratch on every change, in the order of the item
        // list.
        ArrayList selected = new ArrayList<>();
        boolean noTrackActive = false;
        for (FilterPopupItem item : itemList) {
            if (!item.isNotSelected()) {
                selected.add(item);
                if (item.isNoTrack()) {
                    noTrackActive = true;
                }
            }
        }
        // The flags are set before the track list and the count, so a redraw caused by
        // setTrackList sees them current.
        adapter.setNoTrackActive(noTrackActive);
        adapter.setSelectAllActive(isSelectAllActiveBetweenTrackList(itemList));
        adapter.setTrackList(selected);
        updateCount(adapter, filterPopupWindow);
    }

    @SuppressWarnings("rawtypes")
    private static void updateCount(TrackFilterAdapterCallback adapter, FilterPopupWindow filterPopupWindow) {
        // The count is updated only when a popup is given and the adapter is a
        // BaseRecyclerAdapter. Otherwise the shown count is left as it was.
        if (filterPopupWindow != null && adapter instanceof BaseRecyclerAdapter) {
            filterPopupWindow.setItemCount(((BaseRecyclerAdapter) adapter).getItemCountAsItemType());
        }
    }

    private static boolean containsId(List<? extends FilterPopupItem> itemList, long id) {
        if (itemList != null) {
            for (FilterPopupItem item : itemList) {
                if (item.getId() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An item's row of a component's filter: the same badge or track id in another component's
     * filter has its own row.
     */
    private static long selectionFilterId(long componentId, long itemId) {
        // The component id fills the high 32 bits and the item id is XORed into them. Component 3
        // with item 5 gives (3 << 32) ^ 5 = 12884901888 ^ 5 = 12884901893.
        return (componentId << 32) ^ itemId;
    }

    private static long favoriteFilterId(long componentId) {
        // The favourites row sits at a fixed large negative base plus the component id, so
        // component 3 uses the base plus 3.
        return FAVORITE_FILTER_ID_BASE + componentId;
    }
}
