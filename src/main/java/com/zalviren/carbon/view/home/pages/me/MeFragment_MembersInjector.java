/*
 * Dagger members injector for MeFragment. injectMembers takes a presenter from the provider and
 * writes it through the static injectPresenter, which can also be called directly with a presenter
 * already in hand.
 */
package com.zalviren.carbon.view.home.pages.me;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the presenter field of MeFragment from the provider, with a new get() on each
 * injectMembers call.
 */
public final class MeFragment_MembersInjector implements MembersInjector<MeFragment> {
  private final Provider<MeToolbarPresenter> presenterProvider;

  public MeFragment_MembersInjector(Provider<MeToolbarPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MeFragment> create(Provider<MeToolbarPresenter> presenterProvider) {
    return new MeFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MeFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MeFragment instance, MeToolbarPresenter presenter) {
    // A plain field write, so the presenter field must stay non-private and reachable from this
    // package.
    instance.presenter = presenter;
  }
}
