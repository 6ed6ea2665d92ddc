/*
 * Extends the generic Item list view with access to the last shown list and a call that passes one
 * item with a remove flag and returns a boolean.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.itemlist;

import com.zalviren.carbon.model.entity.Item;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

import java.util.ArrayList;

/**
 * View contract for a list of items linked to another item or session.
 */
public interface ItemListView extends BaseListFragmentView<Item> {
    ArrayList<Item> getLastItemList();

    boolean updateItem(Item item, boolean remove);
}
