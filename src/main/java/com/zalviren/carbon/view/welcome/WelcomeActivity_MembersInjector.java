/*
 * Gives a WelcomeActivity its presenter for Dagger's MembersInjector interface. Each injectMembers
 * call asks the stored provider for one presenter, and the static setter assigns it to the
 * activity's field.
 */
package com.zalviren.carbon.view.welcome;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<WelcomePresenter> presenterWelcomeProvider;

  public WelcomeActivity_MembersInjector(Provider<WelcomePresenter> presenterWelcomeProvider) {
    this.presenterWelcomeProvider = presenterWelcomeProvider;
  }

  public static MembersInjector<WelcomeActivity> create(
      Provider<WelcomePresenter> presenterWelcomeProvider) {
    return new WelcomeActivity_MembersInjector(presenterWelcomeProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    injectPresenterWelcome(instance, presenterWelcomeProvider.get());
  }

  public static void injectPresenterWelcome(WelcomeActivity instance,
      WelcomePresenter presenterWelcome) {
    // No null check here: a null presenter from the provider is stored unchanged.
    instance.presenterWelcome = presenterWelcome;
  }
}
