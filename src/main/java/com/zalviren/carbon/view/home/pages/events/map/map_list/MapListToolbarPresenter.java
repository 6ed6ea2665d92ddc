/*
 * Adds one call to the base toolbar presenter: executeRegion loads what one region of an event's
 * map holds.
 */
package com.zalviren.carbon.view.home.pages.events.map.map_list;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

/**
 * Presenter contract for a map region's list.
 */
public interface MapListToolbarPresenter extends BaseToolbarFragmentPresenter<MapListToolbarView> {
    void executeRegion(long eventId, long regionId);
}
