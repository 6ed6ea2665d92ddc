/*
 * Produces a GroupChatPresenter for the injector from a GroupChatModule and five dependencies:
 * event, attendee and connection interactors, a FirestoreInteractor and a CarbonTelemetryListener.
 * The constructor only stores the module and the providers. Each get() resolves all five and
 * forwards them to the static helper. The helper invokes the module's
 * provideGroupChatToolbarPresenter and null-checks the outcome. The binding type is
 * GroupChatPresenter, even though the method names mention a toolbar presenter.
 */
package com.zalviren.carbon.dagger.controller.home.events.groupchat;

import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.event.groupchat.GroupChatPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GroupChatModule_ProvideGroupChatToolbarPresenterFactory implements Provider<GroupChatPresenter> {
  private final GroupChatModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<AttendeeInteractor> attendeeInteractorProvider;

  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  private final Provider<FirestoreInteractor> firestoreInteractorProvider;

  /**
   * Unlike the other four providers, this one supplies a telemetry listener rather than an
   * interactor. It is resolved the same way, on every get().
   */
  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public GroupChatModule_ProvideGroupChatToolbarPresenterFactory(GroupChatModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<AttendeeInteractor> attendeeInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<FirestoreInteractor> firestoreInteractorProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.attendeeInteractorProvider = attendeeInteractorProvider;
    this.connectionInteractorProvider = connectionInteractorProvider;
    this.firestoreInteractorProvider = firestoreInteractorProvider;
    this.telemetryProvider = telemetryProvider;
  }

  @Override
  public GroupChatPresenter get() {
    // The five providers are resolved in a single expression, left to right. Each one is resolved
    // once per call, so repeated get() calls repeat every lookup.
    return provideGroupChatToolbarPresenter(module, eventInteractorProvider.get(), attendeeInteractorProvider.get(), connectionInteractorProvider.get(), firestoreInteractorProvider.get(), telemetryProvider.get());
  }

  public static GroupChatModule_ProvideGroupChatToolbarPresenterFactory create(
      GroupChatModule module, Provider<EventInteractor> eventInteractorProvider,
      Provider<AttendeeInteractor> attendeeInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<FirestoreInteractor> firestoreInteractorProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    // Positional arguments: create and the constructor share the same order. Reordering one
    // without the other would wire the wrong providers only if their types matched, which the five
    // distinct types here prevent at compile time.
    return new GroupChatModule_ProvideGroupChatToolbarPresenterFactory(module, eventInteractorProvider, attendeeInteractorProvider, connectionInteractorProvider, firestoreInteractorProvider, telemetryProvider);
  }

  public static GroupChatPresenter provideGroupChatToolbarPresenter(GroupChatModule instance,
      EventInteractor eventInteractor, AttendeeInteractor attendeeInteractor,
      ConnectionInteractor connectionInteractor, FirestoreInteractor firestoreInteractor,
      CarbonTelemetryListener telemetry) {
    // If the module returns null, this throws NullPointerException rather than handing a null
    // presenter to the injector.
    return Preconditions.checkNotNullFromProvides(instance.provideGroupChatToolbarPresenter(eventInteractor, attendeeInteractor, connectionInteractor, firestoreInteractor, telemetry));
  }
}
