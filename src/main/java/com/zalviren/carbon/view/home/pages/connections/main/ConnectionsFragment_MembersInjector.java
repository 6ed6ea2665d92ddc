/*
 * Injects a ConnectionsPresenter into a ConnectionsFragment for Dagger. Each injectMembers call
 * asks the provider for a presenter once and writes it straight into the fragment's presenter
 * field.
 */
package com.zalviren.carbon.view.home.pages.connections.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectionsFragment_MembersInjector implements MembersInjector<ConnectionsFragment> {
  private final Provider<ConnectionsPresenter> presenterProvider;

  public ConnectionsFragment_MembersInjector(Provider<ConnectionsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConnectionsFragment> create(
      Provider<ConnectionsPresenter> presenterProvider) {
    return new ConnectionsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ConnectionsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so the field can be set without an injector instance. It writes the field directly,
   * which needs presenter to be non-private.
   */
  public static void injectPresenter(ConnectionsFragment instance,
      ConnectionsPresenter presenter) {
    instance.presenter = presenter;
  }
}
