/*
 * Hands a PasswordFragment its presenter through Dagger's MembersInjector contract. create wraps a
 * Provider, and injectMembers pulls one presenter from it. It then passes that presenter to the
 * static injectPresenterPassword, which assigns the fragment's presenterPassword field.
 */
package com.zalviren.carbon.view.welcome.password;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter on a PasswordFragment the platform created.
 */
public final class PasswordFragment_MembersInjector implements MembersInjector<PasswordFragment> {
  private final Provider<PasswordFragmentPresenter> presenterPasswordProvider;

  public PasswordFragment_MembersInjector(Provider<PasswordFragmentPresenter> presenterPasswordProvider) {
    this.presenterPasswordProvider = presenterPasswordProvider;
  }

  public static MembersInjector<PasswordFragment> create(
      Provider<PasswordFragmentPresenter> presenterPasswordProvider) {
    return new PasswordFragment_MembersInjector(presenterPasswordProvider);
  }

  @Override
  public void injectMembers(PasswordFragment instance) {
    // The provider is called once per injected fragment; whether fragments end up sharing one
    // presenter depends on that provider.
    injectPresenterPassword(instance, presenterPasswordProvider.get());
  }

  public static void injectPresenterPassword(PasswordFragment instance,
      PasswordFragmentPresenter presenterPassword) {
    instance.presenterPassword = presenterPassword;
  }
}
