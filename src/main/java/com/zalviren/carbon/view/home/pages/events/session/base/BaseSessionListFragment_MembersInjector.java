/*
 * Dagger members injector that fills the telemetry field of a BaseSessionListFragment. It holds a
 * Provider for CarbonTelemetryListener; injectMembers asks that provider for an instance on each
 * call and passes it to the static injectTelemetry, which writes the field directly. The static
 * create factory builds an injector for any combination of the fragment's type parameters.
 */
package com.zalviren.carbon.view.home.pages.events.session.base;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.pages.events.session.adapter.SessionAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseSessionListFragment_MembersInjector<SessionAdapterType extends SessionAdapter, BaseSessionListViewType extends BaseSessionListView, BaseSessionListPresenterType extends BaseSessionListPresenter<BaseSessionListViewType>> implements MembersInjector<BaseSessionListFragment<SessionAdapterType, BaseSessionListViewType, BaseSessionListPresenterType>> {
  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public BaseSessionListFragment_MembersInjector(
      Provider<CarbonTelemetryListener> telemetryProvider) {
    this.telemetryProvider = telemetryProvider;
  }

  public static <SessionAdapterType extends SessionAdapter, BaseSessionListViewType extends BaseSessionListView, BaseSessionListPresenterType extends BaseSessionListPresenter<BaseSessionListViewType>> MembersInjector<BaseSessionListFragment<SessionAdapterType, BaseSessionListViewType, BaseSessionListPresenterType>> create(
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new BaseSessionListFragment_MembersInjector<SessionAdapterType, BaseSessionListViewType, BaseSessionListPresenterType>(telemetryProvider);
  }

  @Override
  public void injectMembers(
      BaseSessionListFragment<SessionAdapterType, BaseSessionListViewType, BaseSessionListPresenterType> instance) {
    // The provider is queried at every injection, so whether instances are shared depends on how
    // the provider is bound.
    injectTelemetry(instance, telemetryProvider.get());
  }

  public static <SessionAdapterType extends SessionAdapter, BaseSessionListViewType extends BaseSessionListView, BaseSessionListPresenterType extends BaseSessionListPresenter<BaseSessionListViewType>> void injectTelemetry(
      BaseSessionListFragment<SessionAdapterType, BaseSessionListViewType, BaseSessionListPresenterType> instance,
      CarbonTelemetryListener telemetry) {
    // Direct field write, possible because the field is protected and this class shares the
    // fragment's package.
    instance.telemetry = telemetry;
  }
}
