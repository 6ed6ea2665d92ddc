/*
 * Supplies the fragment's presenter field from a Dagger Provider: create wraps the provider, and
 * injectMembers takes one presenter per call and assigns it through the static injectPresenter.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageListToolbarFragment_MembersInjector implements MembersInjector<MessageListToolbarFragment> {
  private final Provider<MessageListToolbarPresenter> presenterProvider;

  public MessageListToolbarFragment_MembersInjector(Provider<MessageListToolbarPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MessageListToolbarFragment> create(Provider<MessageListToolbarPresenter> presenterProvider) {
    return new MessageListToolbarFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MessageListToolbarFragment instance) {
    // Calls get on each injection, so whether presenters are shared depends on the provider's
    // binding.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MessageListToolbarFragment instance,
      MessageListToolbarPresenter presenter) {
    instance.presenter = presenter;
  }
}
