/*
 * Each injectMembers call takes a presenter from the provider and writes it straight into the
 * activity's field, which is why that field is package-visible rather than private.
 */
package com.zalviren.carbon.view.splash;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the splash presenter on a SplashScreenActivity that the platform created.
 */
public final class SplashScreenActivity_MembersInjector implements MembersInjector<SplashScreenActivity> {
  private final Provider<SplashActivityPresenter> presenterProvider;

  public SplashScreenActivity_MembersInjector(Provider<SplashActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SplashScreenActivity> create(
      Provider<SplashActivityPresenter> presenterProvider) {
    return new SplashScreenActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SplashScreenActivity instance) {
    // The provider decides whether this is a shared or a new presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SplashScreenActivity instance,
      SplashActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
