/*
 * Adds to the base list view what the presenter and fragment need from the screen: the component
 * id, inner states kept apart from the outer error state, re-applying the filter, single-item
 * updates, and the title with its tracks and favourites flag.
 */
package com.zalviren.carbon.view.home.pages.events.customcomponentlist;

import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Track;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

import java.util.ArrayList;

/**
 * View contract for a custom component's item list, with its inner (filtered) states.
 */
public interface CustomComponentListView extends BaseListFragmentView<Item> {
    long getComponentId();

    void onContentStateInner();

    void onNoDataStateInner();

    void onErrorState();

    void onErrorStateInner();

    void reFilter();

    boolean updateItem(Item item, boolean isDeleteCalled);

    void setupTitle(String title, ArrayList<Track> originalTrackList, boolean isFavoriteExist);
}
