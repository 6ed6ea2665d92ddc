/*
 * Receives the two result lists of a region. fillItemList and fillSessionList are called
 * separately and in no fixed order, each possibly with an empty list.
 */
package com.zalviren.carbon.view.home.pages.events.map.map_list;

import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Session;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

import java.util.ArrayList;

/**
 * View contract for the list of items and sessions placed in one map region.
 */
public interface MapListToolbarView extends BaseToolbarFragmentView {
    void fillItemList(ArrayList<Item> itemArrayList);

    void fillSessionList(ArrayList<Session> sessionList);
}
