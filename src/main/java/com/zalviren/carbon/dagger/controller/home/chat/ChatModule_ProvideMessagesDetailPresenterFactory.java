/*
 * Provides ConversationDetailPresenter by delegating to ChatModule.provideMessagesDetailPresenter,
 * whose name does not match the type it returns. get() resolves four dependencies from the stored
 * providers: FirestoreInteractor, ConnectionInteractor, UserInteractor and
 * CarbonTelemetryListener, in that order, and passes them to the module. The result goes through
 * Preconditions.checkNotNullFromProvides, which throws on null. No value is cached between calls.
 */
package com.zalviren.carbon.dagger.controller.home.chat;

import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.ConversationDetailPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatModule_ProvideMessagesDetailPresenterFactory implements Provider<ConversationDetailPresenter> {
  private final ChatModule module;

  private final Provider<FirestoreInteractor> firestoreInteractorProvider;

  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  private final Provider<UserInteractor> userInteractorProvider;

  /**
   * The telemetry provider is the last argument both to the constructor and to the module method.
   * Adding a dependency means keeping both orders in step.
   */
  private final Provider<CarbonTelemetryListener> telemetryProvider;

  /**
   * Assignment only. Nulls are not checked here and would surface as a NullPointerException on the
   * first get().
   */
  public ChatModule_ProvideMessagesDetailPresenterFactory(ChatModule module, Provider<FirestoreInteractor> firestoreInteractorProvider, Provider<ConnectionInteractor> connectionInteractorProvider, Provider<UserInteractor> userInteractorProvider, Provider<CarbonTelemetryListener> telemetryProvider) {
    this.module = module;
    this.firestoreInteractorProvider = firestoreInteractorProvider;
    this.connectionInteractorProvider = connectionInteractorProvider;
    this.userInteractorProvider = userInteractorProvider;
      this.telemetryProvider = telemetryProvider;
  }

  public static ChatModule_ProvideMessagesDetailPresenterFactory create(ChatModule module, Provider<FirestoreInteractor> firestoreInteractorProvider, Provider<ConnectionInteractor> connectionInteractorProvider, Provider<UserInteractor> userInteractorProvider, Provider<CarbonTelemetryListener> telemetryProvider) {
    return new ChatModule_ProvideMessagesDetailPresenterFactory(module, firestoreInteractorProvider, connectionInteractorProvider, userInteractorProvider, telemetryProvider);
  }

  @Override
  public ConversationDetailPresenter get() {
    // All four providers are queried before the module runs, so one failing provider stops the
    // call with nothing built.
    return Preconditions.checkNotNullFromProvides(
        module.provideMessagesDetailPresenter(firestoreInteractorProvider.get(), connectionInteractorProvider.get(), userInteractorProvider.get(), telemetryProvider.get()));
  }

  /**
   * Static form for callers holding all four dependencies; it applies the same null check as
   * get().
   */
  public static ConversationDetailPresenter provideMessagesDetailPresenter(ChatModule instance, FirestoreInteractor firestoreInteractor, ConnectionInteractor connectionInteractor, UserInteractor userInteractor, CarbonTelemetryListener theTelemetry) {
    return Preconditions.checkNotNullFromProvides(instance.provideMessagesDetailPresenter(firestoreInteractor, connectionInteractor, userInteractor, theTelemetry));
  }
}
