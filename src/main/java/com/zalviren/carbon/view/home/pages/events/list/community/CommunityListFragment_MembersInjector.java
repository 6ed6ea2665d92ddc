/*
 * Assigns a CommunityListPresenter to a fragment's presenterCommunityList field. injectMembers
 * takes a value from the provider on each call and hands it to the static setter. Callers may also
 * use that setter directly with a presenter of their own.
 */
package com.zalviren.carbon.view.home.pages.events.list.community;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector that sets the presenter field on a community list fragment.
 */
public final class CommunityListFragment_MembersInjector implements MembersInjector<CommunityListFragment> {
  private final Provider<CommunityListPresenter> presenterCommunityListProvider;

  public CommunityListFragment_MembersInjector(
      Provider<CommunityListPresenter> presenterCommunityListProvider) {
    this.presenterCommunityListProvider = presenterCommunityListProvider;
  }

  public static MembersInjector<CommunityListFragment> create(
      Provider<CommunityListPresenter> presenterCommunityListProvider) {
    return new CommunityListFragment_MembersInjector(presenterCommunityListProvider);
  }

  @Override
  public void injectMembers(CommunityListFragment instance) {
    // Each injection asks the provider again, so whether two fragments share a presenter depends
    // on how the provider is scoped.
    injectPresenterCommunityList(instance, presenterCommunityListProvider.get());
  }

  public static void injectPresenterCommunityList(CommunityListFragment instance,
      CommunityListPresenter presenterCommunityList) {
    instance.presenterCommunityList = presenterCommunityList;
  }
}
