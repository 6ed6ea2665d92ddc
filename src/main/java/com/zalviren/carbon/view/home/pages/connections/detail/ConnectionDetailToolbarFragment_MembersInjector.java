/*
 * Dagger members injector for the connection card. injectMembers takes one value from each
 * provider and writes the presenter, then the telemetry listener, straight into the fragment's
 * protected fields.
 */
package com.zalviren.carbon.view.home.pages.connections.detail;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ConnectionDetailToolbarFragment_MembersInjector implements MembersInjector<ConnectionDetailToolbarFragment> {
  // Providers are held rather than values, so nothing is obtained until injectMembers runs.
  private final Provider<ConnectionDetailPresenter> presenterProvider;
  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public ConnectionDetailToolbarFragment_MembersInjector(Provider<ConnectionDetailPresenter> presenterProvider, Provider<CarbonTelemetryListener> telemetryProvider) {
    this.presenterProvider = presenterProvider;
    this.telemetryProvider = telemetryProvider;
  }

  public static MembersInjector<ConnectionDetailToolbarFragment> create(Provider<ConnectionDetailPresenter> presenterProvider, Provider<CarbonTelemetryListener> telemetryProvider) {
    return new ConnectionDetailToolbarFragment_MembersInjector(presenterProvider, telemetryProvider);
  }

  @Override
  public void injectMembers(ConnectionDetailToolbarFragment instance) {
    // Each call asks the providers again, so their scope decides whether fragments share a
    // presenter or listener.
    injectPresenter(instance, presenterProvider.get());
    injectTelemetry(instance, telemetryProvider.get());
  }

  public static void injectPresenter(ConnectionDetailToolbarFragment instance, ConnectionDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTelemetry(ConnectionDetailToolbarFragment instance, CarbonTelemetryListener telemetry) {
    instance.telemetry = telemetry;
  }
}
