/*
 * List presenter over Region with one extra call, which takes an event id and a region for the map
 * detail.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.locationlist;

import com.zalviren.carbon.model.entity.Region;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter contract for the linked location list.
 */
public interface LocationListPresenter extends BaseListFragmentPresenter<Region, LocationListView> {
    void fetchMapDetail(long eventId, Region region);
}
