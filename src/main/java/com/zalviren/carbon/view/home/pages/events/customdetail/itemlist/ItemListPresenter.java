/*
 * Extends the generic list presenter over Item with one extra call, executeOrder, which takes no
 * arguments.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.itemlist;

import com.zalviren.carbon.model.entity.Item;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter contract for a linked item list.
 */
public interface ItemListPresenter extends BaseListFragmentPresenter<Item, ItemListView> {
    void executeOrder();
}
