/*
 * Adapts ChatModule.provideAddMemberListPresenter to a Provider. get() fetches a
 * ConnectionInteractor from the held provider, hands it to the module, and throws via
 * Preconditions.checkNotNullFromProvides if the module returns null.
 */
package com.zalviren.carbon.dagger.controller.home.chat;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list.AddMemberListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatModule_ProvideAddMemberListPresenterFactory implements Provider<AddMemberListPresenter> {
  private final ChatModule module;

  /**
   * Queried once per get() call; whether that returns a shared or a new interactor depends on the
   * provider passed in.
   */
  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  public ChatModule_ProvideAddMemberListPresenterFactory(ChatModule module, Provider<ConnectionInteractor> connectionInteractorProvider) {
    this.module = module;
    this.connectionInteractorProvider = connectionInteractorProvider;
  }

  public static ChatModule_ProvideAddMemberListPresenterFactory create(ChatModule module, Provider<ConnectionInteractor> connectionInteractorProvider) {
    return new ChatModule_ProvideAddMemberListPresenterFactory(module, connectionInteractorProvider);
  }

  @Override
  public AddMemberListPresenter get() {
    return Preconditions.checkNotNullFromProvides(
        module.provideAddMemberListPresenter(connectionInteractorProvider.get()));
  }

  /**
   * Static path for callers with the ConnectionInteractor already in hand; it applies the same
   * null check as get().
   */
  public static AddMemberListPresenter provideAddMemberListPresenter(ChatModule instance, ConnectionInteractor connectionInteractor) {
    return Preconditions.checkNotNullFromProvides(instance.provideAddMemberListPresenter(connectionInteractor));
  }
}
