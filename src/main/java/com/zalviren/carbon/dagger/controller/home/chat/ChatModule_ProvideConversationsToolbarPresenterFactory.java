/*
 * Turns ChatModule.provideConversationsToolbarPresenter into a Provider for
 * ConversationListToolbarPresenter. get() pulls a FirestoreInteractor and then a
 * CarbonTelemetryListener from the held providers, passes both to the module, and rejects a null
 * result with Preconditions.checkNotNullFromProvides. Nothing is cached, so each call yields
 * whatever the module builds that time.
 */
package com.zalviren.carbon.dagger.controller.home.chat;

import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatModule_ProvideConversationsToolbarPresenterFactory implements Provider<ConversationListToolbarPresenter> {
  /**
   * The module must be non-null before get() runs, since get() dereferences it without a check.
   */
  private final ChatModule module;

  private final Provider<FirestoreInteractor> firestoreInteractorProvider;
  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public ChatModule_ProvideConversationsToolbarPresenterFactory(ChatModule module, Provider<FirestoreInteractor> firestoreInteractorProvider, Provider<CarbonTelemetryListener> telemetryProvider) {
    this.module = module;
    this.firestoreInteractorProvider = firestoreInteractorProvider;
      this.telemetryProvider = telemetryProvider;
  }

  public static ChatModule_ProvideConversationsToolbarPresenterFactory create(ChatModule module, Provider<FirestoreInteractor> firestoreInteractorProvider, Provider<CarbonTelemetryListener> telemetryProvider) {
    return new ChatModule_ProvideConversationsToolbarPresenterFactory(module, firestoreInteractorProvider, telemetryProvider);
  }

  @Override
  public ConversationListToolbarPresenter get() {
    return Preconditions.checkNotNullFromProvides(module.provideConversationsToolbarPresenter(firestoreInteractorProvider.get(), telemetryProvider.get()));
  }

  /**
   * Static twin of get(). The parameter named theTelemetry is passed straight through as the
   * module's telemetry argument.
   */
  public static ConversationListToolbarPresenter provideConversationsToolbarPresenter(ChatModule instance, FirestoreInteractor firestoreInteractor, CarbonTelemetryListener theTelemetry) {
    return Preconditions.checkNotNullFromProvides(instance.provideConversationsToolbarPresenter(firestoreInteractor, theTelemetry));
  }

}
