/*
 * Builds the home screen's object graph for Dagger. Each provider creates one interactor, manager
 * or presenter from dependencies that Dagger resolves. Most providers narrow a shared
 * Single<CarbonNetworkManager> to a single service getter. Methods marked with the home scope give
 * one instance per scoped component, so the interactors built there share, for example, one
 * RealTimeManager. The presenter and the shake interactor are unscoped and are rebuilt on each
 * injection. Declaration order does not matter, because Dagger orders construction by the
 * parameter graph; for example, the MeetingInteractor is built before the ConnectionInteractor
 * that receives it.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.dagger.scope.HomeControllerScope;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.attendeeholder.AttendeeHolderInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.shake.ShakeInteractor;
import com.zalviren.carbon.provider.network.interactor.shake.ShakeInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractor;
import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractorImpl;
import com.zalviren.carbon.view.home.HomeActivityPresenter;
import com.zalviren.carbon.view.home.HomeActivityPresenterImpl;

import dagger.Module;
import dagger.Provides;

import io.reactivex.rxjava3.core.Single;

import javax.inject.Inject;

@Module
public class HomeControllerModule {


    /**
     * Scoped provider: Dagger keeps the returned interactor for the lifetime of the component
     * annotated with HomeControllerScope, so every injection in that component gets the same
     * object.
     */
    @Provides
    @Inject
    @HomeControllerScope
    AccountInteractor provideAccountInteractor(SessionManager sessionManager,
                                               RealmInteractor realmInteractor,
                                               Single<CarbonNetworkManager> networkManagerSingle) {
        // The service is fetched lazily. flatMap runs only when the interactor subscribes, and
        // each subscription subscribes to networkManagerSingle again. Wrapping getAccountService()
        // in Single.just makes this act as a plain map.
        return new AccountInteractorImpl(sessionManager,realmInteractor,
                networkManagerSingle.flatMap(networkManager -> Single.just(networkManager.getAccountService())));
    }

    @Provides
    @Inject
    @HomeControllerScope
    AttendeeInteractor provideAttendeeInteractor(Single<CarbonNetworkManager> networkManagerSingle) {
        // Uses the same lazy narrowing, here to the attendee service alone.
        return new AttendeeInteractorImpl(networkManagerSingle.flatMap(networkManager -> Single.just(networkManager.getAttendeeService())));
    }

    @Provides
    @Inject
    @HomeControllerScope
    ConnectionInteractor provideConnectionInteractor(Single<CarbonNetworkManager> networkManagerSingle,
                                                     MeetingInteractor meetingInteractor,
                                                     RealTimeManager realTimeManager) {
        // meetingInteractor and realTimeManager come from the scoped providers below, so this
        // interactor shares them with the other users in the same component.
        return new ConnectionInteractorImpl(networkManagerSingle.flatMap(networkManager -> Single.just(networkManager.getConnectionService())),
                meetingInteractor, realTimeManager, true);
    }

    @Provides
    @Inject
    @HomeControllerScope
    EventInteractor provideEventInteractor(SessionManager sessionManager,
                                           RealmInteractor realmInteractor,
                                           Single<CarbonNetworkManager> networkManagerSingle,
                                           RealTimeManager realTimeManager,
                                           CarbonReviewManager reviewManager,
                                           CarbonTelemetryListener telemetryListener,
                                           AttendeeHolderInteractor attendeeHolderInteractor) {
        // Two separate Singles are derived from the same source, one for the event service and one
        // for the announcement GraphQL service. Each one subscribes to networkManagerSingle on its
        // own when it is used.
        return new EventInteractorImpl(sessionManager, realmInteractor,
                networkManagerSingle.flatMap(networkManager -> Single.just(networkManager.getEventService())),
                realTimeManager, reviewManager, telemetryListener, attendeeHolderInteractor,
                networkManagerSingle.flatMap(networkManager -> Single.just(networkManager.getAnnouncementGraphQlService())),
                true);
    }

    /**
     * Unscoped: Dagger calls this for every injection point, so each request gets a new presenter,
     * while the interactors and managers it receives are the scoped shared ones.
     */
    @Provides
    @Inject
    HomeActivityPresenter provideHomeActivityPresenter(EventInteractor eventInteractor,
                                                       UserInteractor userInteractor,
                                                       FirestoreInteractor firestoreInteractor,
                                                       CarbonReviewManager reviewManager,
                                                       SessionManager sessionManager,
                                                       CarbonTelemetryListener telemetryListener) {
        // The presenter gets no network Single directly; it reaches the network only through the
        // event and user interactors.
        return new HomeActivityPresenterImpl(eventInteractor, userInteractor, firestoreInteractor,
                reviewManager, sessionManager, telemetryListener);
    }

    @Provides
    @Inject
    @HomeControllerScope
    ItemInteractor provideItemInteractor(Single<CarbonNetworkManager> networkManagerSingle) {
        // Uses the same lazy narrowing, here to the item service.
        return new ItemInteractorImpl(networkManagerSingle.flatMap(networkManager -> Single.just(networkManager.getItemService())));
    }

    @Provides
    @Inject
    @HomeControllerScope
    MeetingInteractor provideMeetingInteractor(Single<CarbonNetworkManager> networkManagerSingle,
                                               RealTimeManager realTimeManager) {
        // Receives the same scoped RealTimeManager that the connection, event and shake
        // interactors get.
        return new MeetingInteractorImpl(networkManagerSingle.flatMap(networkManager -> Single.just(networkManager.getMeetingService())),
                realTimeManager, true);
    }

    @Provides
    @Inject
    @HomeControllerScope
    RealTimeManager provideRealTimeManager() {
        // Takes no parameters, so within the scope this is the only source of RealTimeManager. Its
        // constructor argument is a fixed constant rather than an injected value.
        return new RealTimeManager(true);
    }

    @Provides
    @Inject
    @HomeControllerScope
    SessionInteractor provideSessionInteractor(Single<CarbonNetworkManager> networkManagerSingle,
                                               AttendeeHolderInteractor attendeeHolderInteractor) {
        // attendeeHolderInteractor comes from a binding outside this module, the same binding that
        // EventInteractor uses.
        return new SessionInteractorImpl(networkManagerSingle.flatMap(networkManager -> Single.just(networkManager.getSessionService())),
                attendeeHolderInteractor);
    }

    @Provides
    @Inject
    ShakeInteractor provideShakeInteractor(EventInteractor eventInteractor, RealTimeManager realTimeManager) {
        // Unscoped like the presenter, so each injection builds a new ShakeInteractor. The
        // EventInteractor and RealTimeManager it wraps are still the scoped instances.
        return new ShakeInteractorImpl(eventInteractor, realTimeManager);
    }

    @Provides
    @Inject
    @HomeControllerScope
    UserInteractor provideUserInteractor(SessionManager sessionManager,
                                         RealmInteractor realmInteractor,
                                         Single<CarbonNetworkManager> networkManagerSingle,
                                         CarbonTelemetryListener telemetryListener) {
        // Uses the same lazy narrowing as the account interactor, here to getUserService(). The
        // session, Realm and telemetry dependencies are passed straight through.
        return new UserInteractorImpl(sessionManager,realmInteractor,
                networkManagerSingle.flatMap(networkManager -> Single.just(networkManager.getUserService())),
                telemetryListener);
    }

    @Provides
    @Inject
    @HomeControllerScope
    VideoChatInteractor provideVideoChatInteractor(Single<CarbonNetworkManager> networkManagerSingle) {
        // Each subscription resolves the video chat service anew from networkManagerSingle.
        return new VideoChatInteractorImpl(networkManagerSingle.flatMap(networkManager -> Single.just(networkManager.getVideoChatService())));
    }

    @Provides
    @Inject
    @HomeControllerScope
    WallInteractor provideWallInteractor(Single<CarbonNetworkManager> networkManagerSingle) {
        // Each subscription resolves the wall service anew from networkManagerSingle, like the
        // other single-service interactors.
        return new WallInteractorImpl(networkManagerSingle.flatMap(networkManager -> Single.just(networkManager.getWallService())));
    }
}
