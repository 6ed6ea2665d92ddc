/*
 * Sets the presenter of a ForgotPasswordFragment for Dagger's MembersInjector interface. The
 * provider is kept from construction and read once per injectMembers call. The static setter then
 * writes that presenter directly into the fragment's field.
 */
package com.zalviren.carbon.view.welcome.forgot;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordFragment_MembersInjector implements MembersInjector<ForgotPasswordFragment> {
  private final Provider<ForgotPasswordFragmentPresenter> presenterForgotPasswordProvider;

  public ForgotPasswordFragment_MembersInjector(Provider<ForgotPasswordFragmentPresenter> presenterForgotPasswordProvider) {
    this.presenterForgotPasswordProvider = presenterForgotPasswordProvider;
  }

  public static MembersInjector<ForgotPasswordFragment> create(
      Provider<ForgotPasswordFragmentPresenter> presenterForgotPasswordProvider) {
    return new ForgotPasswordFragment_MembersInjector(presenterForgotPasswordProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordFragment instance) {
    injectPresenterForgotPassword(instance, presenterForgotPasswordProvider.get());
  }

  /**
   * Can be called on its own to assign any presenter without going through a provider; this write
   * needs the field to stay non-private.
   */
  public static void injectPresenterForgotPassword(ForgotPasswordFragment instance,
      ForgotPasswordFragmentPresenter presenterForgotPassword) {
    instance.presenterForgotPassword = presenterForgotPassword;
  }
}
