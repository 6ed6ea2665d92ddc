/*
 * Dagger members injector for AnnouncementListFragment. It holds one Provider per injected field,
 * and on injectMembers it takes a value from each and writes it straight into the fragment's
 * presenter, openUriProvider and telemetry fields. Each static inject method sets one field and
 * can be called on its own.
 */
package com.zalviren.carbon.view.home.pages.events.announcements;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnnouncementListFragment_MembersInjector implements MembersInjector<AnnouncementListFragment> {
  private final Provider<AnnouncementListPresenter> presenterProvider;

  private final Provider<OpenUriProvider> openUriProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public AnnouncementListFragment_MembersInjector(
      Provider<AnnouncementListPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    this.presenterProvider = presenterProvider;
    this.openUriProvider = openUriProvider;
    this.telemetryProvider = telemetryProvider;
  }

  public static MembersInjector<AnnouncementListFragment> create(
      Provider<AnnouncementListPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new AnnouncementListFragment_MembersInjector(presenterProvider, openUriProvider, telemetryProvider);
  }

  /**
   * get() is called on every provider at each injection, so an unscoped provider yields a new
   * object for each fragment.
   */
  @Override
  public void injectMembers(AnnouncementListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectOpenUriProvider(instance, openUriProvider.get());
    injectTelemetry(instance, telemetryProvider.get());
  }

  /**
   * These direct field writes from the same package are why the fragment's injected fields are
   * protected rather than private.
   */
  public static void injectPresenter(AnnouncementListFragment instance,
      AnnouncementListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectOpenUriProvider(AnnouncementListFragment instance,
      OpenUriProvider openUriProvider) {
    instance.openUriProvider = openUriProvider;
  }

  public static void injectTelemetry(AnnouncementListFragment instance,
      CarbonTelemetryListener telemetry) {
    instance.telemetry = telemetry;
  }
}
