/*
 * Delegates creation of a MessageListToolbarPresenter to ChatModule.provideMessagesPresenter,
 * whose name refers to messages rather than the toolbar type it returns. Each get() resolves a
 * FirestoreInteractor, a FirebaseStorageInteractor, a MeetingInteractor and a VideoChatInteractor
 * from its providers, in that order, and hands them to the module.
 * Preconditions.checkNotNullFromProvides throws if the module returns null, so a returned
 * presenter is always non-null. The static method offers the same path with the four dependencies
 * passed in.
 */
package com.zalviren.carbon.dagger.controller.home.chat;

import com.zalviren.carbon.provider.manager.firebase.storage.FirebaseStorageInteractor;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractor;
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListToolbarPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatModule_ProvideMessagesPresenterFactory implements Provider<MessageListToolbarPresenter> {
  private final ChatModule module;

  private final Provider<FirestoreInteractor> firestoreInteractorProvider;

  private final Provider<FirebaseStorageInteractor> firebaseStorageInteractorProvider;

  private final Provider<MeetingInteractor> meetingInteractorProvider;

  private final Provider<VideoChatInteractor> videoChatInteractorProvider;

  /**
   * Each provider is stored as given and never replaced, so the module is always called with
   * whatever these providers return.
   */
  public ChatModule_ProvideMessagesPresenterFactory(ChatModule module, Provider<FirestoreInteractor> firestoreInteractorProvider, Provider<FirebaseStorageInteractor> firebaseStorageInteractorProvider, Provider<MeetingInteractor> meetingInteractorProvider, Provider<VideoChatInteractor> videoChatInteractorProvider) {
    this.module = module;
    this.firestoreInteractorProvider = firestoreInteractorProvider;
    this.firebaseStorageInteractorProvider = firebaseStorageInteractorProvider;
    this.meetingInteractorProvider = meetingInteractorProvider;
    this.videoChatInteractorProvider = videoChatInteractorProvider;
  }

  public static ChatModule_ProvideMessagesPresenterFactory create(ChatModule module, Provider<FirestoreInteractor> firestoreInteractorProvider, Provider<FirebaseStorageInteractor> firebaseStorageInteractorProvider, Provider<MeetingInteractor> meetingInteractorProvider, Provider<VideoChatInteractor> videoChatInteractorProvider) {
    return new ChatModule_ProvideMessagesPresenterFactory(module, firestoreInteractorProvider, firebaseStorageInteractorProvider, meetingInteractorProvider, videoChatInteractorProvider);
  }

  @Override
  public MessageListToolbarPresenter get() {
    // A provider exception propagates unchanged, and the module method is then never reached.
    return Preconditions.checkNotNullFromProvides(
        module.provideMessagesPresenter(firestoreInteractorProvider.get(), firebaseStorageInteractorProvider.get(), meetingInteractorProvider.get(), videoChatInteractorProvider.get()));
  }

  /**
   * Used when the caller already has the interactors; it applies the same null rule as get().
   */
  public static MessageListToolbarPresenter provideMessagesPresenter(ChatModule instance, FirestoreInteractor firestoreInteractor, FirebaseStorageInteractor firebaseStorageInteractor, MeetingInteractor meetingInteractor, VideoChatInteractor videoChatInteractor) {
    return Preconditions.checkNotNullFromProvides(instance.provideMessagesPresenter(firestoreInteractor, firebaseStorageInteractor, meetingInteractor, videoChatInteractor));
  }
}
