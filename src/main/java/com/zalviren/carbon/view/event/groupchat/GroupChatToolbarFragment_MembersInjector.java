/*
 * Fills the presenterGroupChat field of a GroupChatToolbarFragment from a provider. injectMembers
 * calls get() once per call and passes the result to a static setter that assigns the field
 * directly, so that field must not be private.
 */
package com.zalviren.carbon.view.event.groupchat;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupChatToolbarFragment_MembersInjector implements MembersInjector<GroupChatToolbarFragment> {
  private final Provider<GroupChatPresenter> presenterGroupChatProvider;

  public GroupChatToolbarFragment_MembersInjector(
      Provider<GroupChatPresenter> presenterGroupChatProvider) {
    this.presenterGroupChatProvider = presenterGroupChatProvider;
  }

  public static MembersInjector<GroupChatToolbarFragment> create(
      Provider<GroupChatPresenter> presenterGroupChatProvider) {
    return new GroupChatToolbarFragment_MembersInjector(presenterGroupChatProvider);
  }

  @Override
  public void injectMembers(GroupChatToolbarFragment instance) {
    // A new get() on every injection, so repeated injection may replace the presenter with a
    // different instance.
    injectPresenterGroupChat(instance, presenterGroupChatProvider.get());
  }

  public static void injectPresenterGroupChat(GroupChatToolbarFragment instance,
      GroupChatPresenter presenterGroupChat) {
    instance.presenterGroupChat = presenterGroupChat;
  }
}
