/*
 * Gives a ComponentsFragment its presenter. injectMembers fetches one ComponentsPresenter from the
 * provider on each call and assigns it to the fragment's presenter field through the static
 * injectPresenter. That static method can also be called directly with an existing presenter.
 */
package com.zalviren.carbon.view.home.pages.events.components;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComponentsFragment_MembersInjector implements MembersInjector<ComponentsFragment> {
  private final Provider<ComponentsPresenter> presenterProvider;

  public ComponentsFragment_MembersInjector(Provider<ComponentsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ComponentsFragment> create(
      Provider<ComponentsPresenter> presenterProvider) {
    return new ComponentsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ComponentsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ComponentsFragment instance,
      ComponentsPresenter presenter) {
    instance.presenter = presenter;
  }
}
