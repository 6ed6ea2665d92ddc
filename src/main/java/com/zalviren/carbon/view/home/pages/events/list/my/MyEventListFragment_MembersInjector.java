/*
 * Assigns a MyEventListPresenter to a fragment's protected presenter field. injectMembers pulls
 * one value from the provider per call and passes it to the static injectPresenter. That method
 * can also be called on its own with any presenter, null included, since it checks nothing.
 */
package com.zalviren.carbon.view.home.pages.events.list.my;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector that sets the presenter field on a my event list fragment.
 */
public final class MyEventListFragment_MembersInjector implements MembersInjector<MyEventListFragment> {
  private final Provider<MyEventListPresenter> presenterProvider;

  public MyEventListFragment_MembersInjector(Provider<MyEventListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyEventListFragment> create(
      Provider<MyEventListPresenter> presenterProvider) {
    return new MyEventListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyEventListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MyEventListFragment instance,
      MyEventListPresenter presenter) {
    instance.presenter = presenter;
  }
}
