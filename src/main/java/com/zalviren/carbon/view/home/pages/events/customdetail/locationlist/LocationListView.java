/*
 * A Region list view that can also show an error from a string resource and open a map detail.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.locationlist;

import androidx.annotation.StringRes;

import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Region;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * View contract for the list of map locations linked to an item.
 */
public interface LocationListView extends BaseListFragmentView<Region> {
    void showSnackbarError(@StringRes int messageId);

    void openMapDetail(long componentId, Region selectedRegion, Map selectedMap, long eventId, String timezone);
}
