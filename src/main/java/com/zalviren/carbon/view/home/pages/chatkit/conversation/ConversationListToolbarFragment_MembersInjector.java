/*
 * Gives a ConversationListToolbarFragment its presenter. create wraps a Provider in an injector,
 * and injectMembers takes one value from it and stores it through the static injectPresenter,
 * which writes the field directly.
 */
package com.zalviren.carbon.view.home.pages.chatkit.conversation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversationListToolbarFragment_MembersInjector implements MembersInjector<ConversationListToolbarFragment> {
  private final Provider<ConversationListToolbarPresenter> presenterProvider;

  public ConversationListToolbarFragment_MembersInjector(
      Provider<ConversationListToolbarPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConversationListToolbarFragment> create(
      Provider<ConversationListToolbarPresenter> presenterProvider) {
    return new ConversationListToolbarFragment_MembersInjector(presenterProvider);
  }

  public static void injectPresenter(ConversationListToolbarFragment instance,
      ConversationListToolbarPresenter presenter) {
    instance.presenter = presenter;
  }

  @Override
  public void injectMembers(ConversationListToolbarFragment instance) {
    // The provider is queried on every injectMembers call, so injecting the same fragment again
    // replaces its presenter.
    injectPresenter(instance, presenterProvider.get());
  }
}
