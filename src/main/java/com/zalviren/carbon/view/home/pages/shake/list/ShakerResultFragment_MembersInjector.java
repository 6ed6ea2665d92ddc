/*
 * Dagger members injector for ShakerResultFragment. It holds one Provider for each injected field,
 * and on injectMembers it takes a value from each provider and assigns it to the fragment's
 * protected presenter and openUriProvider fields. The static inject methods let each field be set
 * on its own.
 */
package com.zalviren.carbon.view.home.pages.shake.list;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShakerResultFragment_MembersInjector implements MembersInjector<ShakerResultFragment> {
  private final Provider<ShakerResultPresenter> presenterProvider;

  private final Provider<OpenUriProvider> openUriProvider;

  public ShakerResultFragment_MembersInjector(Provider<ShakerResultPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider) {
    this.presenterProvider = presenterProvider;
    this.openUriProvider = openUriProvider;
  }

  public static MembersInjector<ShakerResultFragment> create(
      Provider<ShakerResultPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider) {
   return new ShakerResultFragment_MembersInjector(presenterProvider, openUriProvider);
  }

  @Override
  public void injectMembers(ShakerResultFragment instance) {
    // Values are taken from the providers at call time, so the providers' scoping decides whether
    // each injection gets a new or a shared instance.
    injectPresenter(instance, presenterProvider.get());
    injectOpenUriProvider(instance, openUriProvider.get());
  }

  public static void injectPresenter(ShakerResultFragment instance,
      ShakerResultPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectOpenUriProvider(ShakerResultFragment instance,
      OpenUriProvider openUriProvider) {
    instance.openUriProvider = openUriProvider;
  }
}
