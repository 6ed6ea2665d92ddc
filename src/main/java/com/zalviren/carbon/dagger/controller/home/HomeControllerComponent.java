/*
 * Holds the home screen's graph: HomeControllerModule supplies the scoped bindings, and anything
 * else it needs must be exposed by AppComponent, since a component dependency sees only what that
 * interface declares. The provision methods let code holding the component fetch the interactors
 * and the real-time manager directly. The create methods each open a page's sub-component from a
 * module instance the caller builds; those sub-components inherit every binding visible here, so
 * page modules can ask for these interactors without providing them.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.dagger.controller.home.amazonplayer.AmazonPlayerModule;
import com.zalviren.carbon.dagger.controller.home.amazonplayer.AmazonPlayerSubComponent;
import com.zalviren.carbon.dagger.controller.home.chat.ChatModule;
import com.zalviren.carbon.dagger.controller.home.chat.ChatSubComponent;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent;
import com.zalviren.carbon.dagger.controller.home.me.MeModule;
import com.zalviren.carbon.dagger.controller.home.me.MeSubComponent;
import com.zalviren.carbon.dagger.controller.home.rating.RatingDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.rating.RatingModule;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeSubComponent;
import com.zalviren.carbon.dagger.controller.home.user.UserDialogModule;
import com.zalviren.carbon.dagger.controller.home.user.UserDialogSubComponent;
import com.zalviren.carbon.dagger.controller.home.videochat.VideoChatModule;
import com.zalviren.carbon.dagger.controller.home.videochat.VideoChatSubComponent;
import com.zalviren.carbon.dagger.core.AppComponent;
import com.zalviren.carbon.dagger.scope.HomeControllerScope;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.provider.network.interactor.shake.ShakeInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.HomeActivity;

import dagger.Component;

/**
 * Component of the home screen and its pages: the shared services come from AppComponent, the
 * HomeControllerScope interactors from HomeControllerModule; each page opens its own
 * sub-component from here.
 */
@HomeControllerScope
@Component(dependencies = AppComponent.class, modules = HomeControllerModule.class)
public interface HomeControllerComponent {

    void inject(HomeActivity activity);

    /**
     * Each provision method returns the instance bound in this graph; one bound with
     * HomeControllerScope stays the same object for the component's lifetime.
     */
    AccountInteractor accountInteractor();

    AttendeeInteractor attendeeInteractor();

    ConnectionInteractor connectionInteractor();

    EventInteractor eventInteractor();

    ItemInteractor itemInteractor();

    MeetingInteractor meetingInteractor();

    RealTimeManager realtimeManager();

    SessionInteractor sessionInteractor();

    ShakeInteractor shakeInteractor();

    UserInteractor userInteractor();

    VideoChatInteractor videoChatInteractor();

    WallInteractor wallInteractor();

    /**
     * Every call returns a new sub-component built from the given module, so a page that calls it
     * twice gets two separate graphs for its own bindings.
     */
    AmazonPlayerSubComponent createAmazonPlayerSubComponent(AmazonPlayerModule module);

    ChatSubComponent createChatSubComponent(ChatModule module);

    ConnectionsSubComponent createConnectionsSubComponent(ConnectionsModule module);

    EventLandingSubComponent createEventLandingSubComponent(EventLandingModule module);

    EventsSubComponent createEventsSubComponent(EventsModule module);

    MeSubComponent createMeSubComponent(MeModule module);

    RatingDetailSubComponent createRatingDetailSubComponent(RatingModule module);

    ShakeSubComponent createShakeSubComponent(ShakeModule module);

    UserDialogSubComponent createUserDialogSubComponent(UserDialogModule module);

    VideoChatSubComponent createVideoChatSubComponent(VideoChatModule module);
}
