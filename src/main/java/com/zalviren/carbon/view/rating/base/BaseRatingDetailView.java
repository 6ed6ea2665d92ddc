/*
 * Rating screens implement it; BaseRatingDetailFragment answers onBackClick by going back through
 * its activity.
 */
package com.zalviren.carbon.view.rating.base;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

/**
 * A rating screen: the toolbar screen's messages plus closing the screen once the rating is sent.
 */
public interface BaseRatingDetailView extends BaseToolbarFragmentView {
    void onBackClick();
}
