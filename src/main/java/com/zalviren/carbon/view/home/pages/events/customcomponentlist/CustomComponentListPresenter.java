/*
 * Declares the first load of a component's items and a delayed re-sorted refill. executeOrder
 * reuses the id from the last executeCustomListComponent call, so it must come after it.
 */
package com.zalviren.carbon.view.home.pages.events.customcomponentlist;

import com.zalviren.carbon.model.entity.Item;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter contract for a custom component's item list.
 */
public interface CustomComponentListPresenter extends BaseListFragmentPresenter<Item, CustomComponentListView> {
    void executeCustomListComponent(long componentId);

    void executeOrder();
}
