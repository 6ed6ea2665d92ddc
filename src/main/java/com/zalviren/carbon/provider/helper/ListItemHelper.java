/*
 * Helpers for lists that mix header rows and item rows, and for reading, completing, sorting,
 * grouping and opening Item entities. The row helpers work on any ListItem through its list item
 * type, so every adapter that uses the two type constants can share them. The item lookups that
 * open the default Realm themselves also close it before returning. That is why they go through
 * the copying lookup, while the Realm-taking variants leave the Realm's lifetime to the caller.
 * getLinkedItem asks the server only when nothing is stored. openItem chooses between the detail
 * screen and the link with the same test that isItemClickable uses.
 */
package com.zalviren.carbon.provider.helper;

import android.content.Context;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.base.ListItem;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.ItemExchange;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncSetter;

import io.reactivex.rxjava3.core.Single;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Items of custom lists, and the header and item rows shared by the app's lists.
 */
public class ListItemHelper {

    /**
     * List item types of a row: a header, or an item under it.
     */
    public static final int LIST_ITEM_TYPE_HEADER = 1;
    public static final int LIST_ITEM_TYPE_ITEM = 2;

    private ListItemHelper() {
    }

    //region Rows

    /**
     * Drops, in place, the header rows left with no item row under them after filtering.
     */
    public static <T extends ListItem> void checkFilteredList(List<T> filteredList) {
        if (ListUtils.isEmpty(filteredList)) {
            return;
        }
        for (int i = filteredList.size() - 1; i >= 0; i--) {
            T row = filteredList.get(i);
            if (row.getListItemType() == LIST_ITEM_TYPE_HEADER) {
                // Any type other than a header counts as an item, and a header at the end of the
                // list has nothing below it.
                boolean hasItemBelow = i + 1 < filteredList.size()
                        && filteredList.get(i + 1).getListItemType() != LIST_ITEM_TYPE_HEADER;
                if (!hasItemBelow) {
                    filteredList.remove(i);
                }
            }
        }
    }

    /**
     * The number of item rows, headers left out.
     */
    public static <T extends ListItem> int getItemCountAsItemType(@Nullable List<T> itemList) {
        // A null or empty list gives 0, and every non-header type is counted, using the same test
        // as checkFilteredList.
        int count = 0;
        if (itemList != null) {
            for (T row : itemList) {
                if (row.getListItemType() != LIST_ITEM_TYPE_HEADER) {
                    count++;
                }
            }
        }
        return count;
    }

    //endregion

    //region Items

    @Nullable
    public static Item getItemFromRealm(Realm realm, long itemId) {
        // The caller opens and closes the Realm passed in, unlike getItem, which opens its own.
        return RealmInteractorImpl.getRealmObjectById(realm, Item.class, itemId);
    }

    /**
     * A detached copy of the stored item, or null.
     */
    @Nullable
    public static Item getItem(long itemId) {
        // Try-with-resources closes the default Realm before the method returns, which is why the
        // copying lookup is used here.
        try (Realm realm = Realm.getDefaultInstance()) {
            return RealmInteractorImpl.getAndCopyFromRealmById(realm, Item.class, itemId);
        }
    }

    /**
     * The item a link points at: the stored one, or else the one the server gives for that id.
     */
    public static Single<Item> getLinkedItem(EventInteractor eventInteractor, long eventId, long itemId) {
        return Single.fromCallable(() -> {
            // The stored item is wrapped in a list because an RxJava 3 fromCallable that returns
            // null fails with a NullPointerException instead of emitting. An empty list therefore
            // means "not stored".
            Item item = getItem(itemId);
            return item != null ? Collections.singletonList(item) : Collections.<Item>emptyList();
        }).flatMap(items -> {
            if (!items.isEmpty()) {
                return Single.just(items.get(0));
            }
            // Reached only when nothing is stored. The server's answer is searched for the
            // requested id rather than trusting its first element.
            return eventInteractor.fetchItemList(eventId, Collections.singleton(itemId))
                    .flatMap(fetchedItems -> {
                        for (Item item : fetchedItems) {
                            if (item.getId() == itemId) {
                                return Single.just(item);
                            }
                        }
                        // An answer without that id ends the Single in error instead of emitting
                        // null.
                        return Single.error(new NullPointerException("Could not fetch linked item by id: " + itemId));
                    });
        });
    }

    /**
     * Gives the item the user's exchange stored for it when the item brings none.
     */
    public static Item updateItemFromRealm(Item item) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Returns the same instance it was given, possibly with its exchange now filled in.
            updateItemFromRealm(realm, item);
        }
        return item;
    }

    public static List<Item> updateItemListFromRealm(List<Item> items) {
        if (ListUtils.isNotEmpty(items)) {
            // One Realm serves the whole list instead of one per item. A null or empty list is
            // returned as is, without opening a Realm.
            try (Realm realm = Realm.getDefaultInstance()) {
                for (Item item : items) {
                    updateItemFromRealm(realm, item);
                }
            }
        }
        return items;
    }

    private static void updateItemFromRealm(Realm realm, Item item) {
        // An exchange the item already carries always wins, and the stored one is only a fallback.
        // A missing stored item, or one without an exchange, leaves the field null.
        if (item.getItemExchange() == null) {
            Item storedItem = RealmInteractorImpl.getAndCopyFromRealmById(realm, Item.class, item.getId());
            ItemExchange itemExchange = storedItem != null ? storedItem.getItemExchange() : null;
            if (itemExchange != null) {
                item.setItemExchange(itemExchange);
            }
        }
    }

    /**
     * Sorts in place by order value, then name.
     */
    public static void orderItemList(List<Item> items) {
        if (ListUtils.isNotEmpty(items)) {
            Collections.sort(items, (first, second) -> {
                // Lower order values come first, and names break ties case-insensitively. A null
                // name counts as empty, so it sorts before named items with the same order value.
                // For example, (1,"beta"), (1,null), (0,"z") become (0,"z"), (1,null), (1,"beta").
                int compare = Integer.compare(first.getOrderValue(), second.getOrderValue());
                if (compare == 0) {
                    String firstName = first.getName() != null ? first.getName() : "";
                    String secondName = second.getName() != null ? second.getName() : "";
                    compare = firstName.compareToIgnoreCase(secondName);
                }
                return compare;
            });
        }
    }

    /**
     * The items grouped by component id, the groups in the order their first item appears.
     */
    public static LinkedHashMap<Long, List<Item>> separateItemListById(List<Item> items) {
        // LinkedHashMap keeps the groups in the order each component first appears, and items keep
        // their input order within a group. A null list is not checked and fails when iterated.
        LinkedHashMap<Long, List<Item>> itemsByComponentId = new LinkedHashMap<>();
        for (Item item : items) {
            List<Item> group = itemsByComponentId.get(item.getComponentId());
            if (group == null) {
                group = new ArrayList<>();
                itemsByComponentId.put(item.getComponentId(), group);
            }
            group.add(item);
        }
        return itemsByComponentId;
    }

    private static boolean hasDetail(Item item) {
        // Any non-empty overview, non-empty info text or non-empty property group list is enough
        // for a detail screen.
        return TextUtilsFrame.isStringNotEmpty(item.getOverview())
                || TextUtilsFrame.isStringNotEmpty(item.getInfo())
                || ListUtils.isNotEmpty(item.getPropertyGroups());
    }

    /**
     * True when tapping the item opens something: its detail screen or its link.
     */
    public static boolean isItemClickable(Item item) {
        return hasDetail(item) || TextUtilsFrame.isStringNotEmpty(item.getUrl());
    }

    /**
     * An item with detail is handed to itemOpener for its detail screen; an item with only a link
     * opens the link.
     */
    public static void openItem(Context context, OpenUriProvider openUriProvider, Item item, OnAsyncSetter<Item> itemOpener) {
        openItem(context, openUriProvider, item, itemOpener, null);
    }

    /**
     * As above; itemViewListener, when given, is told about the item once it has been opened.
     */
    public static void openItem(Context context, OpenUriProvider openUriProvider, Item item, OnAsyncSetter<Item> itemOpener,
                                @Nullable OnAsyncSetter<Item> itemViewListener) {
        boolean isOpened = false;
        // Detail wins over the link: an item with both goes to itemOpener and its URL is not
        // opened. An item with neither does nothing, and the listener is not told.
        if (hasDetail(item)) {
            itemOpener.onObjectResult(item);
            isOpened = true;
        } else if (TextUtilsFrame.isStringNotEmpty(item.getUrl())) {
            OpenUrlItemHelper.openUrlItem(context, openUriProvider, item);
            isOpened = true;
        }
        if (isOpened && itemViewListener != null) {
            itemViewListener.onObjectResult(item);
        }
    }

    //endregion
}
