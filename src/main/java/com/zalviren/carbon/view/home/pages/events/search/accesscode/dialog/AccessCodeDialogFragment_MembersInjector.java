/*
 * Sets the presenter on an AccessCodeDialogFragment from a Provider: injectMembers fetches an
 * instance from the provider and passes it to the static injectPresenterAccessCode, which writes
 * the field directly.
 */
package com.zalviren.carbon.view.home.pages.events.search.accesscode.dialog;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injection to provide the AccessCodeDialogFragmentPresenter
 */
public final class AccessCodeDialogFragment_MembersInjector implements MembersInjector<AccessCodeDialogFragment> {
  private final Provider<AccessCodeDialogFragmentPresenter> presenterAccessCodeProvider;

  public AccessCodeDialogFragment_MembersInjector(
      Provider<AccessCodeDialogFragmentPresenter> presenterAccessCodeProvider) {
    this.presenterAccessCodeProvider = presenterAccessCodeProvider;
  }

  public static MembersInjector<AccessCodeDialogFragment> create(Provider<AccessCodeDialogFragmentPresenter> presenterAccessCodeProvider) {
    return new AccessCodeDialogFragment_MembersInjector(presenterAccessCodeProvider);
  }

  @Override
  public void injectMembers(AccessCodeDialogFragment instance) {
    // The provider is asked again on each injection, so whether fragments share one presenter
    // depends on how that binding is scoped.
    injectPresenterAccessCode(instance, presenterAccessCodeProvider.get());
  }

  public static void injectPresenterAccessCode(AccessCodeDialogFragment instance,
      AccessCodeDialogFragmentPresenter presenterAccessCode) {
    // Writes the field without a setter, so presenterAccessCode must stay non-private for this
    // package.
    instance.presenterAccessCode = presenterAccessCode;
  }
}
