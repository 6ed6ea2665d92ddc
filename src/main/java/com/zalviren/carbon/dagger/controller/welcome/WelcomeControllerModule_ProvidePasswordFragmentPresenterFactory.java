/*
 * Supplies a PasswordFragmentPresenter from WelcomeControllerModule's no-argument
 * providePasswordFragmentPresenter. The factory holds only the module, and both get() and the
 * static method end in a null check that throws a NullPointerException with the message below.
 */
package com.zalviren.carbon.dagger.controller.welcome;

import com.zalviren.carbon.view.welcome.password.PasswordFragmentPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WelcomeControllerModule_ProvidePasswordFragmentPresenterFactory implements Provider<PasswordFragmentPresenter> {
  private final WelcomeControllerModule module;

  public WelcomeControllerModule_ProvidePasswordFragmentPresenterFactory(
      WelcomeControllerModule module) {
    this.module = module;
  }

  @Override
  public PasswordFragmentPresenter get() {
    // With no dependencies to resolve, each get() simply asks the module again.
    return providePasswordFragmentPresenter(module);
  }

  public static WelcomeControllerModule_ProvidePasswordFragmentPresenterFactory create(
      WelcomeControllerModule module) {
    return new WelcomeControllerModule_ProvidePasswordFragmentPresenterFactory(module);
  }

  public static PasswordFragmentPresenter providePasswordFragmentPresenter(
      WelcomeControllerModule instance) {
    // The welcome component calls this static method directly when injecting PasswordFragment.
    return Preconditions.checkNotNull(
        instance.providePasswordFragmentPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
