/*
 * Defines what the banner list screen asks of its presenter: attach and detach with a disposable
 * container, paging through loadMore and isMoreDataFinished, and refresh, page count, item list
 * setup and a delayed back press.
 */
package com.zalviren.carbon.view.home.pages.events.banner;

import com.zalviren.carbon.model.entity.Banner;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public interface BannerPresenter extends BaseListFragmentPresenter<Banner, BannerView> {
  @Override
  void attachView(BannerView baseView, CompositeDisposable compositeDisposable);

  @Override
  void detachView(boolean retainInstance);

  @Override
  void loadMore();

  @Override
  boolean isMoreDataFinished();

  void refresh();

  int getPageCount();

  void initItemList();

  void activityBackPressDelayed();
}
