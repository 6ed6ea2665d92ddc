/*
 * Makes ChatModule.provideRequestMeetingPresenter available as a
 * Provider<RequestMeetingPresenter>. get() draws a FirestoreInteractor and then a
 * MeetingInteractor from the stored providers, asks the module to build the presenter, and passes
 * the result through Preconditions.checkNotNullFromProvides, which throws on null. The static
 * method repeats the call for dependencies supplied directly.
 */
package com.zalviren.carbon.dagger.controller.home.chat;

import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.view.home.pages.chatkit.message.meeting.RequestMeetingPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatModule_ProvideRequestMeetingPresenterFactory implements Provider<RequestMeetingPresenter> {
  private final ChatModule module;

  private final Provider<FirestoreInteractor> firestoreInteractorProvider;

  private final Provider<MeetingInteractor> meetingInteractorProvider;

  /**
   * Holds references only; no provider is invoked until get().
   */
  public ChatModule_ProvideRequestMeetingPresenterFactory(ChatModule module, Provider<FirestoreInteractor> firestoreInteractorProvider, Provider<MeetingInteractor> meetingInteractorProvider) {
    this.module = module;
    this.firestoreInteractorProvider = firestoreInteractorProvider;
    this.meetingInteractorProvider = meetingInteractorProvider;
  }

  public static ChatModule_ProvideRequestMeetingPresenterFactory create(ChatModule module, Provider<FirestoreInteractor> firestoreInteractorProvider, Provider<MeetingInteractor> meetingInteractorProvider) {
    return new ChatModule_ProvideRequestMeetingPresenterFactory(module, firestoreInteractorProvider, meetingInteractorProvider);
  }

  @Override
  public RequestMeetingPresenter get() {
    // Dependencies are fetched on every call, since neither provider result is stored in a field.
    return Preconditions.checkNotNullFromProvides(
        module.provideRequestMeetingPresenter(firestoreInteractorProvider.get(), meetingInteractorProvider.get()));
  }

  /**
   * Static path with the same non-null guarantee as get().
   */
  public static RequestMeetingPresenter provideRequestMeetingPresenter(ChatModule instance, FirestoreInteractor firestoreInteractor, MeetingInteractor meetingInteractor) {
    return Preconditions.checkNotNullFromProvides(instance.provideRequestMeetingPresenter(firestoreInteractor, meetingInteractor));
  }
}
