/*
 * Sets the presenter of a OneOnOneVideoChatFragment through Dagger's MembersInjector interface.
 * Each injectMembers call asks the stored provider for one presenter and hands it to the static
 * setter. The setter assigns the fragment's field directly, so that field cannot be private.
 */
package com.zalviren.carbon.view.videochat.oneonone;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OneOnOneVideoChatFragment_MembersInjector
    implements MembersInjector<OneOnOneVideoChatFragment> {
  private final Provider<OneOnOneVideoChatPresenter> presenterOneOnOneVideoChatProvider;

  public OneOnOneVideoChatFragment_MembersInjector(
      Provider<OneOnOneVideoChatPresenter> presenterOneOnOneVideoChatProvider) {
    this.presenterOneOnOneVideoChatProvider = presenterOneOnOneVideoChatProvider;
  }

  public static MembersInjector<OneOnOneVideoChatFragment> create(
      Provider<OneOnOneVideoChatPresenter> presenterOneOnOneVideoChatProvider) {
    return new OneOnOneVideoChatFragment_MembersInjector(presenterOneOnOneVideoChatProvider);
  }

  @Override
  public void injectMembers(OneOnOneVideoChatFragment instance) {
    // The provider's get() runs before the setter, so a null instance still takes one presenter
    // from the provider before failing.
    injectPresenterOneOnOneVideoChat(instance, presenterOneOnOneVideoChatProvider.get());
  }

  public static void injectPresenterOneOnOneVideoChat(OneOnOneVideoChatFragment instance,
      OneOnOneVideoChatPresenter presenterOneOnOneVideoChat) {
    instance.presenterOneOnOneVideoChat = presenterOneOnOneVideoChat;
  }
}
