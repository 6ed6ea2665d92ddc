package com.zalviren.carbon.view.home.pages.events.banner;

import com.zalviren.carbon.model.entity.Banner;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * View contract of the banner carousel on the event landing.
 */
public interface BannerView extends BaseListFragmentView<Banner> {
}
