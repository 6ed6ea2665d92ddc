/*
 * Assigns a FeaturedEventListPresenter to a fragment's protected presenter field, which the
 * fragment then returns from initPresenter. injectMembers reads the provider once per call. The
 * static injectPresenter does the same assignment for callers that already hold a presenter.
 */
package com.zalviren.carbon.view.home.pages.events.list.featured;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector that sets the presenter field on a featured event list fragment.
 */
public final class FeaturedEventListFragment_MembersInjector implements MembersInjector<FeaturedEventListFragment> {
  private final Provider<FeaturedEventListPresenter> presenterProvider;

  public FeaturedEventListFragment_MembersInjector(Provider<FeaturedEventListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FeaturedEventListFragment> create(
      Provider<FeaturedEventListPresenter> presenterProvider) {
    return new FeaturedEventListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FeaturedEventListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(FeaturedEventListFragment instance,
      FeaturedEventListPresenter presenter) {
    // Plain field assignment with no null check, so a null presenter is stored as given.
    instance.presenter = presenter;
  }
}
