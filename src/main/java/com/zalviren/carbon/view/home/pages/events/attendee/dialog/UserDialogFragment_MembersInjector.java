/*
 * Fills UserDialogFragment's injected fields through Dagger's MembersInjector. injectMembers takes
 * one instance from each Provider and assigns the presenter first, then telemetry. The static
 * inject methods write the protected fields directly, which works because they share the
 * fragment's package.
 */
package com.zalviren.carbon.view.home.pages.events.attendee.dialog;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserDialogFragment_MembersInjector implements MembersInjector<UserDialogFragment> {
  /**
   * The providers are kept and queried again on every injectMembers call.
   */
  private final Provider<UserDialogPresenter> presenterUserDialogProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public UserDialogFragment_MembersInjector(
      Provider<UserDialogPresenter> presenterUserDialogProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    this.presenterUserDialogProvider = presenterUserDialogProvider;
    this.telemetryProvider = telemetryProvider;
  }

  /**
   * Factory equivalent to calling the constructor.
   */
  public static MembersInjector<UserDialogFragment> create(
      Provider<UserDialogPresenter> presenterUserDialogProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new UserDialogFragment_MembersInjector(
        presenterUserDialogProvider, telemetryProvider);
  }

  @Override
  public void injectMembers(UserDialogFragment instance) {
    injectPresenterUserDialog(instance, presenterUserDialogProvider.get());
    injectTelemetry(instance, telemetryProvider.get());
  }

  /**
   * Can be called without an injector instance to set the field by hand.
   */
  public static void injectPresenterUserDialog(UserDialogFragment instance,
      UserDialogPresenter presenterUserDialog) {
    instance.presenterUserDialog = presenterUserDialog;
  }

  public static void injectTelemetry(UserDialogFragment instance,
      CarbonTelemetryListener telemetry) {
    instance.telemetry = telemetry;
  }
}
