package com.zalviren.carbon.view.home.pages.events.banner;

import com.drarerex.frame.view.base.BaseView;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Presenter contract for the banner list, adding refresh, page count and delayed back-press on top
 * of the list presenter.
 */
public interface BannerPresenter extends BaseListFragmentPresenter {
  @Override
  void attachView(BaseView baseView, CompositeDisposable compositeDisposable);

  @Override
  void detachView(boolean isordinary);

  @Override
  void loadMore();

  @Override
  boolean isMoreDataFinished();

  void refresh();

  int getPageCount();

  void initItemList();

  void activityBackPressDelayed();
}
