/*
 * Fills the presenterEventOverview and openUriProvider fields of an EventOverviewFragment through
 * Dagger's MembersInjector contract. The two providers are captured at construction, either
 * directly or via create. Each injectMembers call asks each provider for a value and hands it to
 * the matching static setter, which writes the field in place.
 */
package com.zalviren.carbon.view.home.pages.events.overview;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventOverviewFragment_MembersInjector implements MembersInjector<EventOverviewFragment> {
  private final Provider<EventOverviewPresenter> presenterEventOverviewProvider;

  private final Provider<OpenUriProvider> openUriProvider;

  public EventOverviewFragment_MembersInjector(
      Provider<EventOverviewPresenter> presenterEventOverviewProvider,
      Provider<OpenUriProvider> openUriProvider) {
    this.presenterEventOverviewProvider = presenterEventOverviewProvider;
    this.openUriProvider = openUriProvider;
  }

  public static MembersInjector<EventOverviewFragment> create(
      Provider<EventOverviewPresenter> presenterEventOverviewProvider,
      Provider<OpenUriProvider> openUriProvider) {
    return new EventOverviewFragment_MembersInjector(presenterEventOverviewProvider, openUriProvider);
  }

  @Override
  public void injectMembers(EventOverviewFragment instance) {
    injectPresenterEventOverview(instance, presenterEventOverviewProvider.get());
    injectOpenUriProvider(instance, openUriProvider.get());
  }

  public static void injectPresenterEventOverview(EventOverviewFragment instance,
      EventOverviewPresenter presenterEventOverview) {
    instance.presenterEventOverview = presenterEventOverview;
  }

  public static void injectOpenUriProvider(EventOverviewFragment instance,
      OpenUriProvider openUriProvider) {
    instance.openUriProvider = openUriProvider;
  }
}
