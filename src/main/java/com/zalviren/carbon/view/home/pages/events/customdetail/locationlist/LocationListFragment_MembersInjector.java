/*
 * Injects the presenter into a LocationListFragment: each injectMembers call takes one instance
 * from the held provider and writes it straight into the fragment's presenter field. The static
 * injectPresenter does only that field write, for callers that already hold a presenter.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.locationlist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationListFragment_MembersInjector implements MembersInjector<LocationListFragment> {
  private final Provider<LocationListPresenter> presenterProvider;

  public LocationListFragment_MembersInjector(Provider<LocationListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LocationListFragment> create(
      Provider<LocationListPresenter> presenterProvider) {
    return new LocationListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LocationListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      LocationListFragment instance, LocationListPresenter presenter) {
    instance.presenter = presenter;
  }
}
