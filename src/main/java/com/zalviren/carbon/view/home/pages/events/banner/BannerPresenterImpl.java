package com.zalviren.carbon.view.home.pages.events.banner;

import com.zalviren.carbon.model.entity.Banner;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

/**
 * Presenter of the banner carousel. The banners come with the event and are handed to the
 * fragment by its builder, so the list behaviour of the base presenter is all it needs.
 */
public class BannerPresenterImpl extends BaseListFragmentPresenterImpl<Banner, BannerView> implements BannerPresenter {
}
