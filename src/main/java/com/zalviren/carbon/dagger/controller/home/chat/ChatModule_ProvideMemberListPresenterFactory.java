/*
 * Exposes ChatModule.provideMemberListPresenter as a Provider<MemberListPresenter>. On each get()
 * it draws an EventInteractor, an AttendeeInteractor and a ConnectionInteractor from its
 * providers, in that order, and passes them to the module. A null from the module makes
 * Preconditions.checkNotNullFromProvides throw, so callers never receive null. The static method
 * does the same with dependencies supplied directly.
 */
package com.zalviren.carbon.dagger.controller.home.chat;

import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.members.MemberListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatModule_ProvideMemberListPresenterFactory implements Provider<MemberListPresenter> {
  private final ChatModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<AttendeeInteractor> attendeeInteractorProvider;

  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  /**
   * Providers are stored, not resolved, so building this factory creates no interactor; resolution
   * waits until get().
   */
  public ChatModule_ProvideMemberListPresenterFactory(ChatModule module, Provider<EventInteractor> eventInteractorProvider, Provider<AttendeeInteractor> attendeeInteractorProvider, Provider<ConnectionInteractor> connectionInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.attendeeInteractorProvider = attendeeInteractorProvider;
    this.connectionInteractorProvider = connectionInteractorProvider;
  }

  public static ChatModule_ProvideMemberListPresenterFactory create(ChatModule module, Provider<EventInteractor> eventInteractorProvider, Provider<AttendeeInteractor> attendeeInteractorProvider, Provider<ConnectionInteractor> connectionInteractorProvider) {
    return new ChatModule_ProvideMemberListPresenterFactory(module, eventInteractorProvider, attendeeInteractorProvider, connectionInteractorProvider);
  }

  @Override
  public MemberListPresenter get() {
    // An exception from any provider's get() propagates before the module method is called.
    return Preconditions.checkNotNullFromProvides(
        module.provideMemberListPresenter(eventInteractorProvider.get(), attendeeInteractorProvider.get(), connectionInteractorProvider.get()));
  }

  /**
   * Lets callers bypass the providers. The argument order must match the module method's event,
   * attendee, connection order.
   */
  public static MemberListPresenter provideMemberListPresenter(ChatModule instance, EventInteractor eventInteractor, AttendeeInteractor attendeeInteractor, ConnectionInteractor connectionInteractor) {
    return Preconditions.checkNotNullFromProvides(instance.provideMemberListPresenter(eventInteractor, attendeeInteractor, connectionInteractor));
  }
}
