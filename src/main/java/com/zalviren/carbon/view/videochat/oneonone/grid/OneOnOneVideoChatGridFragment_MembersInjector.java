/*
 * Gives a OneOnOneVideoChatGridFragment its grid presenter through Dagger's MembersInjector
 * interface. The provider kept at construction is asked once per injectMembers call. The result is
 * written by a static setter, which other code can also call to set the field without a provider.
 */
package com.zalviren.carbon.view.videochat.oneonone.grid;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class
    OneOnOneVideoChatGridFragment_MembersInjector implements
        MembersInjector<OneOnOneVideoChatGridFragment> {
  private final Provider<OneOnOneVideoChatGridPresenter> presenterOneOnOneVideoChatGridProvider;

  public OneOnOneVideoChatGridFragment_MembersInjector(
      Provider<OneOnOneVideoChatGridPresenter> presenterOneOnOneVideoChatGridProvider) {
    this.presenterOneOnOneVideoChatGridProvider = presenterOneOnOneVideoChatGridProvider;
  }

  public static MembersInjector<OneOnOneVideoChatGridFragment> create(
      Provider<OneOnOneVideoChatGridPresenter> presenterOneOnOneVideoChatGridProvider) {
    return new OneOnOneVideoChatGridFragment_MembersInjector(presenterOneOnOneVideoChatGridProvider);
  }

  @Override
  public void injectMembers(OneOnOneVideoChatGridFragment instance) {
    injectPresenterOneOnOneVideoChatGrid(instance, presenterOneOnOneVideoChatGridProvider.get());
  }

  public static void injectPresenterOneOnOneVideoChatGrid(
      OneOnOneVideoChatGridFragment instance,
      OneOnOneVideoChatGridPresenter presenterOneOnOneVideoChatGrid) {
    // Plain field write without checks: a null presenter is stored, and a null instance throws
    // NullPointerException.
    instance.presenterOneOnOneVideoChatGrid = presenterOneOnOneVideoChatGrid;
  }
}
