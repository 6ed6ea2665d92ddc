/*
 * Sets the presenter, URI opener and telemetry fields on an ItemListFragment from three Providers.
 * injectMembers takes one value from each provider on every call and assigns it with the static
 * inject methods, which can also be called one at a time.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.itemlist;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ItemListFragment_MembersInjector implements MembersInjector<ItemListFragment> {
  private final Provider<ItemListPresenter> presenterProvider;

  private final Provider<OpenUriProvider> openUriProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public ItemListFragment_MembersInjector(Provider<ItemListPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    this.presenterProvider = presenterProvider;
    this.openUriProvider = openUriProvider;
    this.telemetryProvider = telemetryProvider;
  }

  public static MembersInjector<ItemListFragment> create(
      Provider<ItemListPresenter> presenterProvider, Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    // Keeps the providers as they are; nothing is read from them until injectMembers runs.
    return new ItemListFragment_MembersInjector(presenterProvider, openUriProvider, telemetryProvider);
  }

  public static void injectOpenUriProvider(ItemListFragment instance,
      OpenUriProvider openUriProvider) {
    instance.openUriProvider = openUriProvider;
  }

  public static void injectPresenter(ItemListFragment instance, ItemListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTelemetry(ItemListFragment instance,
      CarbonTelemetryListener telemetry) {
    instance.telemetry = telemetry;
  }

  @Override
  public void injectMembers(ItemListFragment instance) {
    // Provider.get() is called once per field each time a fragment is injected.
    injectPresenter(instance, presenterProvider.get());
    injectOpenUriProvider(instance, openUriProvider.get());
    injectTelemetry(instance, telemetryProvider.get());
  }
}
