/*
 * Builds the event landing graph from EventLandingModule. Eight inject methods fill the landing,
 * components, banners, what's-up and header toolbar fragments, and thirteen factory methods each
 * open a child graph for one feature. Each child inherits every binding visible here, so any
 * interactor a child module needs but does not provide must be reachable from this graph or its
 * ancestors. The agenda and custom list children have their own children, which puts session and
 * custom item detail two levels below this component.
 */
package com.zalviren.carbon.dagger.controller.home.events.landing;

import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.announcement.AnnouncementListModule;
import com.zalviren.carbon.dagger.controller.home.events.announcement.AnnouncementListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.attendeelist.AttendeeListModule;
import com.zalviren.carbon.dagger.controller.home.events.attendeelist.AttendeeListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.followus.FollowUsListModule;
import com.zalviren.carbon.dagger.controller.home.events.followus.FollowUsListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.globalsearch.GlobalSearchModule;
import com.zalviren.carbon.dagger.controller.home.events.globalsearch.GlobalSearchSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.groupchat.GroupChatModule;
import com.zalviren.carbon.dagger.controller.home.events.groupchat.GroupChatSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.map.MapModule;
import com.zalviren.carbon.dagger.controller.home.events.map.MapSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewModule;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.polling.PollingModule;
import com.zalviren.carbon.dagger.controller.home.events.polling.PollingSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.qa.QAModule;
import com.zalviren.carbon.dagger.controller.home.events.qa.QASubComponent;
import com.zalviren.carbon.dagger.controller.home.events.videoroomlist.VideoRoomModule;
import com.zalviren.carbon.dagger.controller.home.events.videoroomlist.VideoRoomSubComponent;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.dagger.controller.home.wall.WallListSubComponent;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementsToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.banner.BannersFragment;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsFragment;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.livestream.LiveStreamDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.qr.fragment.QrToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.whatsup.WhatsUpFragment;

import dagger.Subcomponent;

/**
 * Sub-component of the event landing screen. It injects the landing and its header fragments and
 * is the parent of every per-component screen of the event.
 */
@Subcomponent(modules = EventLandingModule.class)
public interface EventLandingSubComponent {

    /**
     * Fragments injected here all resolve from the same graph. Any scoped binding in
     * EventLandingModule would therefore be shared among them, while unscoped ones are rebuilt per
     * fragment.
     */
    void inject(EventLandingFragment eventLandingFragment);

    void inject(ComponentsFragment componentsFragment);

    void inject(BannersFragment bannersFragment);

    void inject(LiveStreamDetailToolbarFragment liveStreamDetailToolbarFragment);

    void inject(WhatsUpFragment whatsUpFragment);

    void inject(QrToolbarFragment qrToolbarFragment);

    /**
     * The announcement and follow-us toolbar fragments are injected here, but their list fragments
     * are injected by the announcement and follow-us children.
     */
    void inject(AnnouncementsToolbarFragment fragment);

    void inject(FollowUsToolbarFragment fragment);

    /**
     * Every factory call returns a new child built around the module instance passed in. A caller
     * that needs the same instances again must keep the child it got.
     */
    AgendaSubComponent createAgendaSubComponent(AgendaModule agendaModule);

    FollowUsListSubComponent createFollowUsListSubComponent(FollowUsListModule followUsListModule);

    AnnouncementListSubComponent createAnnouncementListSubComponent(AnnouncementListModule announcementListModule);

    /**
     * The custom list child is the only route to the custom item detail graph.
     */
    CustomListSubComponent createCustomListSubComponent(CustomListModule customListModule);

    EventOverviewSubComponent createEventOverviewSubComponent(EventOverviewModule eventOverviewModule);

    PollingSubComponent createPollingSubComponent(PollingModule pollingModule);

    MapSubComponent createMapSubComponent(MapModule mapModule);

    /**
     * The Q&A and polling children are created the same way, each with its own module.
     */
    QASubComponent createQASubComponent(QAModule qaModule);

    GlobalSearchSubComponent createGlobalSearchSubComponent(GlobalSearchModule globalSearchModule);

    GroupChatSubComponent createGroupChatSubComponent(GroupChatModule groupChatModule);

    AttendeeListSubComponent createAttendeeListSubComponent(AttendeeListModule attendeeListModule);

    /**
     * The wall list child comes from the home wall package rather than the events tree, yet it is
     * still created per event from this graph.
     */
    WallListSubComponent createWallListSubComponent(WallListModule module);

    /**
     * Callers reach VideoRoomSubComponent through the method name createVideoRoomListSubComponent.
     */
    VideoRoomSubComponent createVideoRoomListSubComponent(VideoRoomModule module);
}
