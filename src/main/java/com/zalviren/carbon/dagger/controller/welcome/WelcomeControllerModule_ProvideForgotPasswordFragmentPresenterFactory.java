/*
 * Supplies a ForgotPasswordFragmentPresenter by passing a UserInteractor from a provider to
 * WelcomeControllerModule's provideForgotPasswordFragmentPresenter. get() resolves the provider on
 * each call and goes through the static method, which throws a NullPointerException if the module
 * returns null. The welcome component calls the static method directly with its memoized
 * UserInteractor rather than building this factory.
 */
package com.zalviren.carbon.dagger.controller.welcome;

import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.welcome.forgot.ForgotPasswordFragmentPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WelcomeControllerModule_ProvideForgotPasswordFragmentPresenterFactory implements Provider<ForgotPasswordFragmentPresenter> {
  private final WelcomeControllerModule module;

  private final Provider<UserInteractor> userInteractorProvider;

  public WelcomeControllerModule_ProvideForgotPasswordFragmentPresenterFactory(
      WelcomeControllerModule module, Provider<UserInteractor> userInteractorProvider) {
    this.module = module;
    this.userInteractorProvider = userInteractorProvider;
  }

  @Override
  public ForgotPasswordFragmentPresenter get() {
    // The UserInteractor provider is asked again on every call, and sharing depends on how that
    // provider was built.
    return provideForgotPasswordFragmentPresenter(module, userInteractorProvider.get());
  }

  public static WelcomeControllerModule_ProvideForgotPasswordFragmentPresenterFactory create(
      WelcomeControllerModule module, Provider<UserInteractor> userInteractorProvider) {
    return new WelcomeControllerModule_ProvideForgotPasswordFragmentPresenterFactory(
        module, userInteractorProvider);
  }

  public static ForgotPasswordFragmentPresenter provideForgotPasswordFragmentPresenter(
      WelcomeControllerModule instance, UserInteractor userInteractor) {
    // A null presenter from the module fails here with the message below.
    return Preconditions.checkNotNull(
        instance.provideForgotPasswordFragmentPresenter(userInteractor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
