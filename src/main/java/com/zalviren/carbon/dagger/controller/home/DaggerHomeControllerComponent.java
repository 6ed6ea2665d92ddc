/*
 * Builds the object graph for the home screen and for every screen nested under it. A Builder
 * takes the required app-level component and an optional module, the constructor runs initialize,
 * and the public inject and create methods then hand finished objects to activities, fragments and
 * child sub-components. Interactors sit in DoubleCheck-wrapped providers, so each graph instance
 * creates each of them at most once. Every nested sub-component reaches those same instances
 * through its homeControllerComponent field. Presenters, by contrast, are built fresh for each
 * injection by calling module factory methods, and app-wide objects are fetched from the
 * AppComponent at each use, with a null answer rejected by an exception.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.dagger.controller.home.amazonplayer.AmazonPlayerModule;
import com.zalviren.carbon.dagger.controller.home.amazonplayer.AmazonPlayerModule_ProvideAmazonPlayerActivityPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.amazonplayer.AmazonPlayerModule_ProvideAmazonPlayerInteractorFactory;
import com.zalviren.carbon.dagger.controller.home.amazonplayer.AmazonPlayerSubComponent;
import com.zalviren.carbon.dagger.controller.home.chat.ChatModule;
import com.zalviren.carbon.dagger.controller.home.chat.ChatModule_ProvideAddMemberListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.chat.ChatModule_ProvideConversationsToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.chat.ChatModule_ProvideMemberListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.chat.ChatModule_ProvideMessagesDetailPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.chat.ChatModule_ProvideMessagesPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.chat.ChatModule_ProvideRequestMeetingPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.chat.ChatSubComponent;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule_ProvideConnectionAccountListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule_ProvideConnectionDetailPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule_ProvideMeetingDetailPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule_ProvideMeetingListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule_ProvideTogetherEventListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule_ProvideConnectionsPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule_ProvideRequestListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule_ProvideAgendaListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule_ProvideAgendaStateFragmentPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule_ProvideAgendaToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule_ProvideDayAgendaFragmentPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule_ProvideHappeningNowFragmentPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule_ProvideMonthAgendaFragmentPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule_ProvideMyAgendaListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule_ProvideYearAgendaFragmentPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule_ProvideAgendaDetailToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule_ProvideAttendeeListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule_ProvideItemListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule_ProvideLinkedVideoRoomListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule_ProvideLocationListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule_ProvidePropertyListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule_ProvideSessionDetailPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule_ProvideSessionParticipantsPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.announcement.AnnouncementListModule;
import com.zalviren.carbon.dagger.controller.home.events.announcement.AnnouncementListModule_ProvideAnnouncementListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.announcement.AnnouncementListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.attendeelist.AttendeeListModule;
import com.zalviren.carbon.dagger.controller.home.events.attendeelist.AttendeeListModule_ProvideAttendeeListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.attendeelist.AttendeeListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule_ProvideCustomDetailPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule_ProvideItemListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule_ProvideLinkedVideoRoomListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule_ProvideLocationListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule_ProvidePropertyListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule_ProvideSessionListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule_ProvideCustomComponentListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.followus.FollowUsListModule;
import com.zalviren.carbon.dagger.controller.home.events.followus.FollowUsListModule_ProvideFollowUsListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.followus.FollowUsListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.globalsearch.GlobalSearchModule;
import com.zalviren.carbon.dagger.controller.home.events.globalsearch.GlobalSearchModule_ProvideGlobalSearchToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.globalsearch.GlobalSearchSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.groupchat.GroupChatModule;
import com.zalviren.carbon.dagger.controller.home.events.groupchat.GroupChatModule_ProvideGroupChatToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.groupchat.GroupChatSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule_ProvideBannerPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule_ProvideComponentsPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule_ProvideEventHomePresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule_ProvideLiveStreamDetailToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule_ProvideWhatsUpPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.map.MapModule;
import com.zalviren.carbon.dagger.controller.home.events.map.MapModule_ProvideMapListToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.map.MapModule_ProvideMapToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.map.MapSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewModule;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewModule_ProvideEventOverviewPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.polling.PollingModule;
import com.zalviren.carbon.dagger.controller.home.events.polling.PollingModule_ProvidePollingToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.polling.PollingSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule_ProvideCommunityListFragmentPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule_ProvideEventsHomeToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule_ProvideEventsToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule_ProvideFeaturedListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule_ProvideMyEventListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule_ProvidePastEventListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule_ProvideUpcomingEventListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.qa.QAModule;
import com.zalviren.carbon.dagger.controller.home.events.qa.QAModule_ProvideQAListFragmentPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.qa.QASubComponent;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule_ProvideAccessCodeDialogPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule_ProvidePastSearchResultListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule_ProvideSearchPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule_ProvideUpcomingSearchResultListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.videoroomlist.VideoRoomModule;
import com.zalviren.carbon.dagger.controller.home.events.videoroomlist.VideoRoomModule_ProvideVideoRoomListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.videoroomlist.VideoRoomSubComponent;
import com.zalviren.carbon.dagger.controller.home.me.MeModule;
import com.zalviren.carbon.dagger.controller.home.me.MeModule_ProvideMeToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.me.MeSubComponent;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountModule;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountModule_ProvideAccountAddPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountModule_ProvideAccountListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountModule_ProvideAccountUpdatePresenterFactory;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountSubComponent;
import com.zalviren.carbon.dagger.controller.home.me.settings.SettingsModule;
import com.zalviren.carbon.dagger.controller.home.me.settings.SettingsModule_ProvideSettingsPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.me.settings.SettingsSubComponent;
import com.zalviren.carbon.dagger.controller.home.rating.RatingDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.rating.RatingModule;
import com.zalviren.carbon.dagger.controller.home.rating.RatingModule_ProvideRatingDetailFragmentPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule_ProvideLocationPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule_ProvideShakePresenterFactory;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule_ProvideShakerResultPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeSubComponent;
import com.zalviren.carbon.dagger.controller.home.user.UserDialogModule;
import com.zalviren.carbon.dagger.controller.home.user.UserDialogModule_ProvideUserDialogPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.user.UserDialogSubComponent;
import com.zalviren.carbon.dagger.controller.home.videochat.VideoChatModule;
import com.zalviren.carbon.dagger.controller.home.videochat.VideoChatModule_ProvideOneOnOneVideoChatGridPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.videochat.VideoChatModule_ProvideOneOnOneVideoChatPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.videochat.VideoChatModule_ProvideVideoRoomParticipantListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.videochat.VideoChatModule_ProvideVideoRoomVideoChatGridPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.videochat.VideoChatModule_ProvideVideoRoomVideoChatPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.videochat.VideoChatSubComponent;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule_ProvideWallListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.wall.WallListSubComponent;
import com.zalviren.carbon.dagger.controller.home.wall.create.PostCreateModule;
import com.zalviren.carbon.dagger.controller.home.wall.create.PostCreateModule_ProvidePostCreateToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.wall.create.PostCreateSubComponent;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule_ProvideCommentListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule_ProvideLikerListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule_ProvideWallPostDetailPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailSubComponent;
import com.zalviren.carbon.dagger.core.AppComponent;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.attendeeholder.AttendeeHolderInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.provider.network.interactor.shake.ShakeInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.amazon.AmazonPlayerActivity;
import com.zalviren.carbon.view.amazon.AmazonPlayerActivityPresenter;
import com.zalviren.carbon.view.amazon.AmazonPlayerActivity_MembersInjector;
import com.zalviren.carbon.view.event.groupchat.GroupChatPresenter;
import com.zalviren.carbon.view.event.groupchat.GroupChatToolbarFragment;
import com.zalviren.carbon.view.event.groupchat.GroupChatToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.event.learnmore.LearnMoreToolbarFragment;
import com.zalviren.carbon.view.event.learnmore.LearnMoreToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.event.polling.PollingListFragment;
import com.zalviren.carbon.view.event.polling.PollingListFragmentPresenter;
import com.zalviren.carbon.view.event.polling.PollingListFragment_MembersInjector;
import com.zalviren.carbon.view.event.qanda.QAListFragment;
import com.zalviren.carbon.view.event.qanda.QAListFragmentPresenter;
import com.zalviren.carbon.view.event.qanda.QAListFragment_MembersInjector;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.HomeActivityPresenter;
import com.zalviren.carbon.view.home.HomeActivity_MembersInjector;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarFragment;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarPresenter;
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListToolbarFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListToolbarPresenter;
import com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list.AddMemberListFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list.AddMemberListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list.AddMemberListPresenter;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.ConversationDetailFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.ConversationDetailFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.ConversationDetailPresenter;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.members.MemberListFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.members.MemberListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.members.MemberListPresenter;
import com.zalviren.carbon.view.home.pages.chatkit.message.meeting.RequestMeetingFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.meeting.RequestMeetingFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.chatkit.message.meeting.RequestMeetingPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.connections.detail.accountlist.UserAccountListFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.accountlist.UserAccountListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.connections.detail.accountlist.UserAccountListPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.eventlist.TogetherEventListFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.eventlist.TogetherEventListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.connections.detail.eventlist.TogetherEventListPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail.MeetingDetailFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail.MeetingDetailFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail.MeetingDetailPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.MeetingListFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.MeetingListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsFragment;
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsPresenter;
import com.zalviren.carbon.view.home.pages.connections.requests.RequestListFragment;
import com.zalviren.carbon.view.home.pages.connections.requests.RequestListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.connections.requests.RequestListPresenter;
import com.zalviren.carbon.view.home.pages.events.EventsFragment;
import com.zalviren.carbon.view.home.pages.events.EventsFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.EventsHomeToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.EventsHomeToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.EventsHomeToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.EventsToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.agenda.AgendaToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.agenda.AgendaToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.agenda.AgendaToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.agenda.all.AgendaListFragment;
import com.zalviren.carbon.view.home.pages.events.agenda.all.AgendaListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.agenda.all.AgendaListPresenter;
import com.zalviren.carbon.view.home.pages.events.agenda.my.MyAgendaListFragment;
import com.zalviren.carbon.view.home.pages.events.agenda.my.MyAgendaListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.agenda.my.MyAgendaListPresenter;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailPresenter;
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.PeopleFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.PeopleFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.SessionParticipantsFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.SessionParticipantsFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.SessionParticipantsPresenter;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementListFragment;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementListPresenter;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementsToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogPresenter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.AttendeeListFragment;
import com.zalviren.carbon.view.home.pages.events.attendeelist.AttendeeListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.attendeelist.AttendeeListPresenter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListPresenter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListView;
import com.zalviren.carbon.view.home.pages.events.banner.BannersFragment;
import com.zalviren.carbon.view.home.pages.events.banner.BannersFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.calendar.day.DayAgendaFragment;
import com.zalviren.carbon.view.home.pages.events.calendar.day.DayAgendaFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.calendar.month.MonthAgendaFragment;
import com.zalviren.carbon.view.home.pages.events.calendar.month.MonthAgendaFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.calendar.now.HappeningNowFragment;
import com.zalviren.carbon.view.home.pages.events.calendar.now.HappeningNowFragmentPresenter;
import com.zalviren.carbon.view.home.pages.events.calendar.now.HappeningNowFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.calendar.state.AgendaStateFragment;
import com.zalviren.carbon.view.home.pages.events.calendar.state.AgendaStateFragmentPresenter;
import com.zalviren.carbon.view.home.pages.events.calendar.state.AgendaStateFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.calendar.year.YearAgendaFragment;
import com.zalviren.carbon.view.home.pages.events.calendar.year.YearAgendaFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsFragment;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsPresenter;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListFragment;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.videoRoomList.LinkedVideoRoomListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.videoRoomList.LinkedVideoRoomListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.customdetail.videoRoomList.LinkedVideoRoomListPresenter;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsListFragment;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsListPresenter;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingPresenter;
import com.zalviren.carbon.view.home.pages.events.landing.search.GlobalSearchToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.search.GlobalSearchToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.landing.search.GlobalSearchToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.list.community.CommunityListFragment;
import com.zalviren.carbon.view.home.pages.events.list.community.CommunityListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.list.community.CommunityListPresenter;
import com.zalviren.carbon.view.home.pages.events.list.featured.FeaturedEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.featured.FeaturedEventListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.list.featured.FeaturedEventListPresenter;
import com.zalviren.carbon.view.home.pages.events.list.my.MyEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.my.MyEventListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.list.my.MyEventListPresenter;
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListPresenter;
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListPresenter;
import com.zalviren.carbon.view.home.pages.events.livestream.LiveStreamDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.livestream.LiveStreamDetailToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.livestream.LiveStreamDetailToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.map.map_list.MapListToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.map.map_list.MapListToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.map.map_list.MapListToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewFragment;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewPresenter;
import com.zalviren.carbon.view.home.pages.events.qr.fragment.QrToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.qr.fragment.QrToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.search.SearchFragment;
import com.zalviren.carbon.view.home.pages.events.search.SearchFragmentPresenter;
import com.zalviren.carbon.view.home.pages.events.search.SearchFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.search.accesscode.dialog.AccessCodeDialogFragment;
import com.zalviren.carbon.view.home.pages.events.search.accesscode.dialog.AccessCodeDialogFragmentPresenter;
import com.zalviren.carbon.view.home.pages.events.search.accesscode.dialog.AccessCodeDialogFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.search.past.SearchPastEventListFragment;
import com.zalviren.carbon.view.home.pages.events.search.past.SearchPastEventListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultPresenter;
import com.zalviren.carbon.view.home.pages.events.search.upcoming.SearchUpcomingEventListFragment;
import com.zalviren.carbon.view.home.pages.events.search.upcoming.SearchUpcomingEventListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.session.SessionListFragment;
import com.zalviren.carbon.view.home.pages.events.session.SessionListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.session.SessionListPresenter;
import com.zalviren.carbon.view.home.pages.events.session.base.BaseSessionListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.videoroomlist.VideoRoomListFragment;
import com.zalviren.carbon.view.home.pages.events.videoroomlist.VideoRoomListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.videoroomlist.VideoRoomListPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.WallToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListFragment;
import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.create.PostCreateToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.create.PostCreateToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.wall.create.PostCreateToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListFragment;
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.list.WallListFragment;
import com.zalviren.carbon.view.home.pages.events.wall.list.WallListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.wall.list.WallListPresenter;
import com.zalviren.carbon.view.home.pages.events.whatsup.WhatsUpFragment;
import com.zalviren.carbon.view.home.pages.events.whatsup.WhatsUpFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.whatsup.WhatsUpPresenter;
import com.zalviren.carbon.view.home.pages.me.MeFragment;
import com.zalviren.carbon.view.home.pages.me.MeFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.me.MeToolbarPresenter;
import com.zalviren.carbon.view.home.pages.me.account.addaccount.AccountAddFragment;
import com.zalviren.carbon.view.home.pages.me.account.addaccount.AccountAddFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.me.account.addaccount.AccountAddPresenter;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListFragment;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListPresenter;
import com.zalviren.carbon.view.home.pages.me.account.editaccount.EditAccountsFragment;
import com.zalviren.carbon.view.home.pages.me.account.updateaccount.AccountUpdateFragment;
import com.zalviren.carbon.view.home.pages.me.account.updateaccount.AccountUpdateFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.me.account.updateaccount.AccountUpdatePresenter;
import com.zalviren.carbon.view.home.pages.me.settings.SettingsFragment;
import com.zalviren.carbon.view.home.pages.me.settings.SettingsFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.me.settings.SettingsPresenter;
import com.zalviren.carbon.view.home.pages.shake.ShakeFragment;
import com.zalviren.carbon.view.home.pages.shake.ShakeFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.shake.list.ShakerResultFragment;
import com.zalviren.carbon.view.home.pages.shake.list.ShakerResultFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.shake.list.ShakerResultPresenter;
import com.zalviren.carbon.view.home.pages.shake.location.LocationFragment;
import com.zalviren.carbon.view.home.pages.shake.location.LocationFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.shake.location.LocationPresenter;
import com.zalviren.carbon.view.rating.RatingDetailFragment;
import com.zalviren.carbon.view.rating.RatingDetailFragmentPresenter;
import com.zalviren.carbon.view.rating.RatingDetailFragment_MembersInjector;
import com.zalviren.carbon.view.videochat.oneonone.OneOnOneVideoChatFragment;
import com.zalviren.carbon.view.videochat.oneonone.OneOnOneVideoChatFragment_MembersInjector;
import com.zalviren.carbon.view.videochat.oneonone.OneOnOneVideoChatPresenter;
import com.zalviren.carbon.view.videochat.oneonone.grid.OneOnOneVideoChatGridFragment;
import com.zalviren.carbon.view.videochat.oneonone.grid.OneOnOneVideoChatGridFragment_MembersInjector;
import com.zalviren.carbon.view.videochat.oneonone.grid.OneOnOneVideoChatGridPresenter;
import com.zalviren.carbon.view.videochat.videoroom.VideoRoomVideoChatFragment;
import com.zalviren.carbon.view.videochat.videoroom.VideoRoomVideoChatFragment_MembersInjector;
import com.zalviren.carbon.view.videochat.videoroom.VideoRoomVideoChatPresenter;
import com.zalviren.carbon.view.videochat.videoroom.grid.VideoRoomVideoChatGridFragment;
import com.zalviren.carbon.view.videochat.videoroom.grid.VideoRoomVideoChatGridFragment_MembersInjector;
import com.zalviren.carbon.view.videochat.videoroom.grid.VideoRoomVideoChatGridPresenter;
import com.zalviren.carbon.view.videochat.videoroom.participants.VideoRoomParticipantListFragment;
import com.zalviren.carbon.view.videochat.videoroom.participants.VideoRoomParticipantListFragment_MembersInjector;
import com.zalviren.carbon.view.videochat.videoroom.participants.VideoRoomParticipantListPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Single;

import javax.inject.Provider;

/**
 * Dependency graph of the home controller: wires the providers, exposes the interactors,
 * creates the sub-components and injects the home activity.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerHomeControllerComponent implements HomeControllerComponent {
  // Module whose provide methods back the interactor factories and the presenter builders of this
  // graph. initialize receives this same instance and so does every direct factory call, so one
  // module object serves the whole graph.
  private final HomeControllerModule homeControllerModule;

  // Source of app-wide objects such as the session manager, telemetry listener, Firestore
  // interactor and in-app browser provider. Every read of it goes through
  // checkNotNullFromComponent, so a null answer raises NullPointerException at the moment of
  // injection rather than later inside a presenter.
  private final AppComponent appComponent;

  // Reference to this graph that is handed to each sub-component created directly from it. Those
  // sub-components read the interactor providers and appComponent through this reference, and it
  // is their only route to them.
  private final DaggerHomeControllerComponent homeControllerComponent = this;

  // Adapter over appComponent.sessionManager(). It is not wrapped in DoubleCheck, so each get()
  // asks the app component again, and whether that returns one shared object is decided there.
  private Provider<SessionManager> sessionManagerProvider;

  // Unwrapped adapter over the app component's realm interactor. The event, user and account
  // interactor factories take it as input.
  private Provider<RealmInteractor> realmInteractorProvider;

  // Supplies the network manager wrapped in an RxJava Single rather than the manager itself. Every
  // interactor factory in initialize takes this provider, so a null Single from the app component
  // would surface on the first interactor request.
  private Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  // The only object that is not an interactor yet is created and memoized by this graph itself,
  // taken from the home module rather than the app component. The event, meeting and connection
  // interactors and shakeInteractor() all depend on it.
  private Provider<RealTimeManager> provideRealTimeManagerProvider;

  // Unwrapped adapter over the review manager. Inside initialize only the event interactor factory
  // uses it. Presenters and fragments fetch the review manager straight from appComponent instead.
  private Provider<CarbonReviewManager> carbonReviewManagerProvider;

  // Unwrapped adapter over the telemetry listener. It feeds the event and user interactor
  // factories, while fragments receive telemetry through direct appComponent calls.
  private Provider<CarbonTelemetryListener> carbonTelemetryListenerProvider;

  // Unwrapped adapter over the app component's attendee-holder interactor. It is passed to both
  // the event and the session interactor factories.
  private Provider<AttendeeHolderInteractor> attendeeHolderInteractorProvider;

  // Memoized event interactor. The first get() builds it and later calls return that same object,
  // so the home activity presenter and the presenters of every sub-component below this graph all
  // work against one event interactor.
  private Provider<EventInteractor> provideEventInteractorProvider;

  // Memoized user interactor. The home activity presenter, the conversation detail presenter, the
  // me toolbar presenter and the settings presenter share it.
  private Provider<UserInteractor> provideUserInteractorProvider;

  // Memoized meeting interactor. It must be assigned before the connection provider, because the
  // connection factory receives this field as an argument when it is created.
  private Provider<MeetingInteractor> provideMeetingInteractorProvider;

  // Memoized connection interactor. Built on top of the meeting interactor, it is the dependency
  // shared most widely among the attendee, wall and chat presenters.
  private Provider<ConnectionInteractor> provideConnectionInteractorProvider;

  // Memoized account interactor. It serves the account screens under the me sub-component and the
  // user account list inside connection details.
  private Provider<AccountInteractor> provideAccountInteractorProvider;

  // Memoized wall interactor, needed only by the wall list, post creation and post detail
  // presenters.
  private Provider<WallInteractor> provideWallInteractorProvider;

  // Memoized item interactor. Used by the rating presenter and the item-list and custom-detail
  // presenters.
  private Provider<ItemInteractor> provideItemInteractorProvider;

  // Memoized session interactor. It is shared by the agenda, agenda detail, global search, rating
  // and custom session list presenters.
  private Provider<SessionInteractor> provideSessionInteractorProvider;

  // Memoized attendee interactor. Attendee-style lists (members, likers, session participants,
  // video room participants) receive it alongside the event and connection interactors.
  private Provider<AttendeeInteractor> provideAttendeeInteractorProvider;

  // Memoized video chat interactor. Every presenter in the video chat sub-component takes it, as
  // do the video room list and linked video room presenters.
  private Provider<VideoChatInteractor> provideVideoChatInteractorProvider;

  // Private, so a graph can be made only through Builder.build(). By then build() has checked the
  // app component and supplied a default module if none was set.
  private DaggerHomeControllerComponent(HomeControllerModule homeControllerModuleParam,
      AppComponent appComponentParam) {
    this.homeControllerModule = homeControllerModuleParam;
    this.appComponent = appComponentParam;
    // Runs after both fields are assigned. initialize reads only its parameters, but the presenter
    // builders and injectors that run later read the fields, so both routes see the same module
    // and app component.
    initialize(homeControllerModuleParam, appComponentParam);
  }

  // Entry point for creating the graph. Call appComponent(...), optionally
  // homeControllerModule(...), then build(); skipping the app component makes build() throw.
  public static Builder builder() {
    return new Builder();
  }

  // Builds a new presenter on every call. The event and user interactors come from the memoized
  // providers, while the Firestore interactor, review manager, session manager and telemetry
  // listener are read from the app component. Java evaluates all arguments before the module
  // method runs, so a null from any of those four throws NullPointerException and the module is
  // never called.
  private HomeActivityPresenter homeActivityPresenter() {
    return HomeControllerModule_ProvideHomeActivityPresenterFactory.provideHomeActivityPresenter(homeControllerModule, provideEventInteractorProvider.get(), provideUserInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.firestoreInteractor()), Preconditions.checkNotNullFromComponent(appComponent.carbonReviewManager()), Preconditions.checkNotNullFromComponent(appComponent.sessionManager()), Preconditions.checkNotNullFromComponent(appComponent.carbonTelemetryListener()));
  }

  // Assigns each provider field once, in an order that matters. Each factory's create call
  // captures the provider objects it is passed at that moment, so a dependency must be assigned on
  // an earlier line. Example: the connection factory receives provideMeetingInteractorProvider. If
  // the two lines were swapped, it would capture the still-null meeting field.
  private void initialize(final HomeControllerModule homeControllerModuleParam,
      final AppComponent appComponentParam) {
    // The app-component adapters come first because the interactor factories below take them as
    // arguments. Creating them does not call the app component; only their get() does.
    this.sessionManagerProvider = new com_zalviren_carbon_dagger_core_AppComponent_sessionManager(appComponentParam);
    this.realmInteractorProvider = new com_zalviren_carbon_dagger_core_AppComponent_realmInteractor(appComponentParam);
    this.carbonNetworkManagerSingleProvider = new com_zalviren_carbon_dagger_core_AppComponent_carbonNetworkManagerSingle(appComponentParam);
    // DoubleCheck memoizes the real-time manager, so the event, meeting and connection interactors
    // and every shakeInteractor() call receive one instance per graph.
    this.provideRealTimeManagerProvider = DoubleCheck.provider(HomeControllerModule_ProvideRealTimeManagerFactory.create(homeControllerModuleParam));
    this.carbonReviewManagerProvider = new com_zalviren_carbon_dagger_core_AppComponent_carbonReviewManager(appComponentParam);
    this.carbonTelemetryListenerProvider = new com_zalviren_carbon_dagger_core_AppComponent_carbonTelemetryListener(appComponentParam);
    this.attendeeHolderInteractorProvider = new com_zalviren_carbon_dagger_core_AppComponent_attendeeHolderInteractor(appComponentParam);
    // The event interactor has the widest set of inputs: session, realm, network, real-time,
    // review, telemetry and attendee-holder providers. Wrapping it in DoubleCheck defers building
    // it until its first get(), which the first injection or eventInteractor() call triggers.
    this.provideEventInteractorProvider = DoubleCheck.provider(HomeControllerModule_ProvideEventInteractorFactory.create(homeControllerModuleParam, sessionManagerProvider, realmInteractorProvider, carbonNetworkManagerSingleProvider, provideRealTimeManagerProvider, carbonReviewManagerProvider, carbonTelemetryListenerProvider, attendeeHolderInteractorProvider));
    // The user interactor takes the same session, realm and network providers as the event
    // interactor plus telemetry, but not the real-time manager.
    this.provideUserInteractorProvider = DoubleCheck.provider(HomeControllerModule_ProvideUserInteractorFactory.create(homeControllerModuleParam, sessionManagerProvider, realmInteractorProvider, carbonNetworkManagerSingleProvider, carbonTelemetryListenerProvider));
    // The meeting interactor depends on the network Single and the real-time manager, both
    // assigned above.
    this.provideMeetingInteractorProvider = DoubleCheck.provider(HomeControllerModule_ProvideMeetingInteractorFactory.create(homeControllerModuleParam, carbonNetworkManagerSingleProvider, provideRealTimeManagerProvider));
    // Connection is the one interactor here built on another interactor created in this graph, the
    // meeting interactor. Its line must therefore stay below the meeting line.
    this.provideConnectionInteractorProvider = DoubleCheck.provider(HomeControllerModule_ProvideConnectionInteractorFactory.create(homeControllerModuleParam, carbonNetworkManagerSingleProvider, provideMeetingInteractorProvider, provideRealTimeManagerProvider));
    // The account interactor needs session, realm and network providers. Its first request comes
    // from the account screens, the user account list or the me toolbar presenter.
    this.provideAccountInteractorProvider = DoubleCheck.provider(HomeControllerModule_ProvideAccountInteractorFactory.create(homeControllerModuleParam, sessionManagerProvider, realmInteractorProvider, carbonNetworkManagerSingleProvider));
    // The wall interactor needs only the network Single. The item, attendee and video chat
    // interactors below follow the same single-input pattern.
    this.provideWallInteractorProvider = DoubleCheck.provider(HomeControllerModule_ProvideWallInteractorFactory.create(homeControllerModuleParam, carbonNetworkManagerSingleProvider));
    this.provideItemInteractorProvider = DoubleCheck.provider(HomeControllerModule_ProvideItemInteractorFactory.create(homeControllerModuleParam, carbonNetworkManagerSingleProvider));
    // Besides the network Single, the session interactor takes the attendee-holder adapter, the
    // same one given to the event interactor.
    this.provideSessionInteractorProvider = DoubleCheck.provider(HomeControllerModule_ProvideSessionInteractorFactory.create(homeControllerModuleParam, carbonNetworkManagerSingleProvider, attendeeHolderInteractorProvider));
    this.provideAttendeeInteractorProvider = DoubleCheck.provider(HomeControllerModule_ProvideAttendeeInteractorFactory.create(homeControllerModuleParam, carbonNetworkManagerSingleProvider));
    // The video chat interactor is the last provider assigned, and nothing in initialize depends
    // on it.
    this.provideVideoChatInteractorProvider = DoubleCheck.provider(HomeControllerModule_ProvideVideoChatInteractorFactory.create(homeControllerModuleParam, carbonNetworkManagerSingleProvider));
  }

  // Fills the activity's four members in a fixed order, starting with a freshly built presenter.
  // If the app component returns null for the browser provider, review manager or telemetry
  // listener, the exception comes after the presenter has already been set. That leaves the
  // activity partly injected.
  private HomeActivity injectHomeActivity(HomeActivity instance) {
    HomeActivity_MembersInjector.injectPresenter(instance, homeActivityPresenter());
    HomeActivity_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(appComponent.inAppBrowserProvider()));
    HomeActivity_MembersInjector.injectReviewManager(instance, Preconditions.checkNotNullFromComponent(appComponent.carbonReviewManager()));
    HomeActivity_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(appComponent.carbonTelemetryListener()));
    return instance;
  }

  // Returns the memoized instance, so callers receive the same account interactor that this
  // graph's presenters hold. The first call to any such accessor may build it.
  @Override
  public AccountInteractor accountInteractor() {
    return provideAccountInteractorProvider.get();
  }

  // Same memoized instance that the attendee list, member list and whats-up presenters receive.
  @Override
  public AttendeeInteractor attendeeInteractor() {
    return provideAttendeeInteractorProvider.get();
  }

  // The first call builds the connection interactor and, through its factory, the meeting
  // interactor and real-time manager it depends on.
  @Override
  public ConnectionInteractor connectionInteractor() {
    return provideConnectionInteractorProvider.get();
  }

  // Rejects a null module with NullPointerException. Each call builds a new sub-component that
  // holds this graph and the module; presenters it creates are not cached across calls.
  @Override
  public AmazonPlayerSubComponent createAmazonPlayerSubComponent(AmazonPlayerModule module) {
    Preconditions.checkNotNull(module);
    return new AmazonPlayerSubComponentImpl(homeControllerComponent, module);
  }

  // Creates the chat sub-component, which serves the conversation list, message list, conversation
  // detail, member pickers and meeting requests.
  @Override
  public ChatSubComponent createChatSubComponent(ChatModule module) {
    Preconditions.checkNotNull(module);
    return new ChatSubComponentImpl(homeControllerComponent, module);
  }

  // Creates the connections sub-component, which can in turn create connection-detail
  // sub-components that keep a reference to it.
  @Override
  public ConnectionsSubComponent createConnectionsSubComponent(ConnectionsModule module) {
    Preconditions.checkNotNull(module);
    return new ConnectionsSubComponentImpl(homeControllerComponent, module);
  }

  // Creates the event landing sub-component, root of the largest subtree. Agenda, custom lists,
  // wall, map, polling, Q&A, group chat and other screens hang below it, some two levels deep.
  @Override
  public EventLandingSubComponent createEventLandingSubComponent(EventLandingModule module) {
    Preconditions.checkNotNull(module);
    return new EventLandingSubComponentImpl(homeControllerComponent, module);
  }

  // Creates the events sub-component, parent of the events-side overview and search
  // sub-components.
  @Override
  public EventsSubComponent createEventsSubComponent(EventsModule module) {
    Preconditions.checkNotNull(module);
    return new EventsSubComponentImpl(homeControllerComponent, module);
  }

  // Creates the me sub-component, which in turn creates the account and settings sub-components.
  @Override
  public MeSubComponent createMeSubComponent(MeModule module) {
    Preconditions.checkNotNull(module);
    return new MeSubComponentImpl(homeControllerComponent, module);
  }

  // Creates the rating sub-component, whose single presenter combines the session and item
  // interactors with the review manager.
  @Override
  public RatingDetailSubComponent createRatingDetailSubComponent(RatingModule module) {
    Preconditions.checkNotNull(module);
    return new RatingDetailSubComponentImpl(homeControllerComponent, module);
  }

  // Creates the shake sub-component. Its location presenter is built on shakeInteractor() rather
  // than on a memoized provider.
  @Override
  public ShakeSubComponent createShakeSubComponent(ShakeModule module) {
    Preconditions.checkNotNull(module);
    return new ShakeSubComponentImpl(homeControllerComponent, module);
  }

  // Creates the user dialog sub-component, whose presenter depends only on the event interactor.
  @Override
  public UserDialogSubComponent createUserDialogSubComponent(UserDialogModule module) {
    Preconditions.checkNotNull(module);
    return new UserDialogSubComponentImpl(homeControllerComponent, module);
  }

  // Creates the video chat sub-component for the one-on-one and video room screens.
  @Override
  public VideoChatSubComponent createVideoChatSubComponent(VideoChatModule module) {
    Preconditions.checkNotNull(module);
    return new VideoChatSubComponentImpl(homeControllerComponent, module);
  }

  // Memoized event interactor. This is the object almost every presenter in the subtree is built
  // around.
  @Override
  public EventInteractor eventInteractor() {
    return provideEventInteractorProvider.get();
  }

  // Delegates to injectHomeActivity. The activity is changed in place and the returned reference
  // is discarded.
  @Override
  public void inject(HomeActivity activity) {
    injectHomeActivity(activity);
  }

  // Returns the memoized item interactor, which the rating and item-list presenters also receive.
  @Override
  public ItemInteractor itemInteractor() {
    return provideItemInteractorProvider.get();
  }

  // Returns the memoized meeting interactor. The connection interactor holds the same instance
  // because its factory received this provider.
  @Override
  public MeetingInteractor meetingInteractor() {
    return provideMeetingInteractorProvider.get();
  }

  // Returns the memoized real-time manager, the same one captured by the event, meeting and
  // connection interactor factories.
  @Override
  public RealTimeManager realtimeManager() {
    return provideRealTimeManagerProvider.get();
  }

  // The first call builds the session interactor, pulling the attendee-holder interactor from the
  // app component.
  @Override
  public SessionInteractor sessionInteractor() {
    return provideSessionInteractorProvider.get();
  }

  // Unlike the other accessors, this one has no provider field. The module method runs on every
  // call with the cached event interactor and real-time manager, so any reuse of a shake
  // interactor is up to HomeControllerModule.
  @Override
  public ShakeInteractor shakeInteractor() {
    return HomeControllerModule_ProvideShakeInteractorFactory.provideShakeInteractor(homeControllerModule, provideEventInteractorProvider.get(), provideRealTimeManagerProvider.get());
  }

  // Returns the memoized user interactor shared with the home activity presenter.
  @Override
  public UserInteractor userInteractor() {
    return provideUserInteractorProvider.get();
  }

  // Returns the memoized video chat interactor that every video chat presenter is built with.
  @Override
  public VideoChatInteractor videoChatInteractor() {
    return provideVideoChatInteractorProvider.get();
  }

  // Returns the memoized wall interactor that the wall presenters share.
  @Override
  public WallInteractor wallInteractor() {
    return provideWallInteractorProvider.get();
  }

  // Sub-component for the user dialog. It holds no providers of its own and builds its presenter
  // from its module plus the parent's event interactor.
  private static final class UserDialogSubComponentImpl implements UserDialogSubComponent {
    /**
     * Module whose provide method runs once per injection to make the dialog presenter.
     */
    private final UserDialogModule userDialogModule;

    /**
     * Parent graph, used to reach the memoized event interactor and the app component's telemetry
     * listener.
     */
    private final DaggerHomeControllerComponent homeControllerComponent;

    private final UserDialogSubComponentImpl userDialogSubComponentImpl = this;

    private UserDialogSubComponentImpl(DaggerHomeControllerComponent homeControllerComponentParam,
        UserDialogModule userDialogModuleParam) {
      this.homeControllerComponent = homeControllerComponentParam;
      this.userDialogModule = userDialogModuleParam;

    }

    /**
     * Sets the presenter first and the telemetry listener second. A null listener from the app
     * component therefore throws after the presenter is already in place.
     */
    private UserDialogFragment injectUserDialogFragment(UserDialogFragment instance) {
      UserDialogFragment_MembersInjector.injectPresenterUserDialog(instance, userDialogPresenter());
      UserDialogFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * Builds a new presenter per call around the parent's memoized event interactor, so reopening
     * the dialog yields a fresh presenter but the same interactor.
     */
    private UserDialogPresenter userDialogPresenter() {
      return UserDialogModule_ProvideUserDialogPresenterFactory.provideUserDialogPresenter(userDialogModule, homeControllerComponent.provideEventInteractorProvider.get());
    }

    @Override
    public void inject(UserDialogFragment fragment) {
      injectUserDialogFragment(fragment);
    }
  }

  // Serves five video chat screens. The one-on-one and video room screens each have a main
  // fragment and a grid fragment, and video rooms also have a participant list. Every presenter
  // here takes the parent's video chat interactor.
  private static final class VideoChatSubComponentImpl implements VideoChatSubComponent {
    /**
     * Module consulted for every presenter in this sub-component.
     */
    private final VideoChatModule videoChatModule;

    /**
     * Parent graph supplying the video chat, event, attendee and connection interactors and the
     * app-wide Gson and Firestore objects.
     */
    private final DaggerHomeControllerComponent homeControllerComponent;

    private final VideoChatSubComponentImpl videoChatSubComponentImpl = this;

    /**
     * The one-on-one fragment receives only its presenter, with no telemetry or browser provider.
     */
    private OneOnOneVideoChatFragment injectOneOnOneVideoChatFragment(OneOnOneVideoChatFragment instance) {
      OneOnOneVideoChatFragment_MembersInjector.injectPresenterOneOnOneVideoChat(instance, oneOnOneVideoChatPresenter());
      return instance;
    }

    /**
     * The grid fragment receives a presenter built with Gson rather than the Firestore interactor.
     */
    private OneOnOneVideoChatGridFragment injectOneOnOneVideoChatGridFragment(
        OneOnOneVideoChatGridFragment instance) {
      OneOnOneVideoChatGridFragment_MembersInjector.injectPresenterOneOnOneVideoChatGrid(instance, oneOnOneVideoChatGridPresenter());
      return instance;
    }

    /**
     * Telemetry is set through the base attendee-list injector before the subclass's presenter,
     * matching the rule that supertype members are injected before subtype members.
     */
    private VideoRoomParticipantListFragment injectVideoRoomParticipantListFragment(
        VideoRoomParticipantListFragment instance) {
      BaseAttendeeListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      VideoRoomParticipantListFragment_MembersInjector.injectPresenterVideoRoomParticipantList(instance, videoRoomParticipantListPresenter());
      return instance;
    }

    /**
     * The video room main fragment receives only its presenter.
     */
    private VideoRoomVideoChatFragment injectVideoRoomVideoChatFragment(
        VideoRoomVideoChatFragment instance) {
      VideoRoomVideoChatFragment_MembersInjector.injectPresenterVideoRoomVideoChat(instance, videoRoomVideoChatPresenter());
      return instance;
    }

    /**
     * The video room grid fragment receives only its presenter, built like the one-on-one grid
     * presenter.
     */
    private VideoRoomVideoChatGridFragment injectVideoRoomVideoChatGridFragment(
        VideoRoomVideoChatGridFragment instance) {
      VideoRoomVideoChatGridFragment_MembersInjector.injectPresenterVideoRoomVideoChatGrid(instance, videoRoomVideoChatGridPresenter());
      return instance;
    }

    /**
     * Grid presenters receive the app-wide Gson instance alongside the video chat interactor. A
     * null Gson from the app component throws before the module is called.
     */
    private OneOnOneVideoChatGridPresenter oneOnOneVideoChatGridPresenter() {
      return VideoChatModule_ProvideOneOnOneVideoChatGridPresenterFactory.provideOneOnOneVideoChatGridPresenter(videoChatModule, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.gson()), homeControllerComponent.provideVideoChatInteractorProvider.get());
    }

    /**
     * The one-on-one main presenter takes the Firestore interactor in place of Gson.
     */
    private OneOnOneVideoChatPresenter oneOnOneVideoChatPresenter() {
      return VideoChatModule_ProvideOneOnOneVideoChatPresenterFactory.provideOneOnOneVideoChatPresenter(videoChatModule, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.firestoreInteractor()), homeControllerComponent.provideVideoChatInteractorProvider.get());
    }

    /**
     * The participant list presenter takes four interactors. The event, attendee and connection
     * interactors are the set the attendee list presenters use, and the video chat interactor is
     * added to them.
     */
    private VideoRoomParticipantListPresenter videoRoomParticipantListPresenter() {
      return VideoChatModule_ProvideVideoRoomParticipantListPresenterFactory.provideVideoRoomParticipantListPresenter(videoChatModule, homeControllerComponent.provideEventInteractorProvider.get(), homeControllerComponent.provideAttendeeInteractorProvider.get(), homeControllerComponent.provideConnectionInteractorProvider.get(), homeControllerComponent.provideVideoChatInteractorProvider.get());
    }

    /**
     * Built the same way as the one-on-one grid presenter, from Gson and the video chat
     * interactor, but through the video room factory.
     */
    private VideoRoomVideoChatGridPresenter videoRoomVideoChatGridPresenter() {
      return VideoChatModule_ProvideVideoRoomVideoChatGridPresenterFactory.provideVideoRoomVideoChatGridPresenter(videoChatModule, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.gson()), homeControllerComponent.provideVideoChatInteractorProvider.get());
    }

    /**
     * Stores its two arguments and nothing else. All presenters are built later, at injection
     * time.
     */
    private VideoChatSubComponentImpl(DaggerHomeControllerComponent homeControllerComponent,
        VideoChatModule videoChatModuleParam) {
      this.homeControllerComponent = homeControllerComponent;
      this.videoChatModule = videoChatModuleParam;

    }

    /**
     * The video room presenter adds the event interactor to the Firestore and video chat pair used
     * by the one-on-one presenter.
     */
    private VideoRoomVideoChatPresenter videoRoomVideoChatPresenter() {
      return VideoChatModule_ProvideVideoRoomVideoChatPresenterFactory.provideVideoRoomVideoChatPresenter(videoChatModule, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.firestoreInteractor()), (VideoChatInteractor) homeControllerComponent.provideVideoChatInteractorProvider.get(), (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
    }

    @Override
    public void inject(VideoRoomVideoChatGridFragment videoChatGridFragment) {
     // Targets the video room grid fragment; each inject overload maps one fragment type to its
     // private injector.
     injectVideoRoomVideoChatGridFragment(videoChatGridFragment);
    }

    @Override
    public void inject(OneOnOneVideoChatGridFragment videoChatGridFragment) {
     // Targets the one-on-one grid fragment.
     injectOneOnOneVideoChatGridFragment(videoChatGridFragment);
    }

    @Override
    public void inject(OneOnOneVideoChatFragment videoChatFragment) {
     // Targets the one-on-one main fragment.
     injectOneOnOneVideoChatFragment(videoChatFragment);
    }

    @Override
    public void inject(VideoRoomVideoChatFragment videoChatFragment) {
     // Targets the video room main fragment.
     injectVideoRoomVideoChatFragment(videoChatFragment);
    }

    @Override
    public void inject(VideoRoomParticipantListFragment participantListFragment) {
     // Targets the participant list, the only fragment in this sub-component that also gets
     // telemetry.
     injectVideoRoomParticipantListFragment(participantListFragment);
    }
  }

  // Injects the Amazon player activity. Every other sub-component in this graph injects fragments,
  // and this is the only one whose target is an activity.
  private static final class AmazonPlayerSubComponentImpl implements AmazonPlayerSubComponent {
    private final AmazonPlayerModule amazonPlayerModule;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final AmazonPlayerSubComponentImpl amazonPlayerSubComponentImpl = this;

    private AmazonPlayerSubComponentImpl(DaggerHomeControllerComponent homeControllerComponent,
        AmazonPlayerModule amazonPlayerModuleParam) {
      this.homeControllerComponent = homeControllerComponent;
      this.amazonPlayerModule = amazonPlayerModuleParam;

    }

    /**
     * The player presenter takes the Firestore interactor, the parent's event interactor and the
     * telemetry listener. All three are resolved before the module method runs.
     */
    private AmazonPlayerActivityPresenter amazonPlayerActivityPresenter() {
      return AmazonPlayerModule_ProvideAmazonPlayerActivityPresenterFactory.provideAmazonPlayerActivityPresenter(amazonPlayerModule, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.firestoreInteractor()), (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get(), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
    }

    @Override
    public void inject(AmazonPlayerActivity amazonPlayerActivity) {
     // Delegates to the private injector and ignores its return value.
     injectAmazonPlayerActivity(amazonPlayerActivity);
    }

    /**
     * Sets four members: a fresh presenter, a player interactor made by the module with no graph
     * inputs, the browser provider and the telemetry listener. The module method for the player
     * interactor runs again on each injection.
     */
    private AmazonPlayerActivity injectAmazonPlayerActivity(AmazonPlayerActivity instance) {
      AmazonPlayerActivity_MembersInjector.injectPresenterAmazonPlayer(instance, amazonPlayerActivityPresenter());
      AmazonPlayerActivity_MembersInjector.injectAmazonPlayerInteractor(instance, AmazonPlayerModule_ProvideAmazonPlayerInteractorFactory.provideAmazonPlayerInteractor(amazonPlayerModule));
      AmazonPlayerActivity_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      AmazonPlayerActivity_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }
  }

  // Sub-component for the rating detail fragment, which needs only one presenter.
  private static final class RatingDetailSubComponentImpl implements RatingDetailSubComponent {
    private final RatingModule ratingModule;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final RatingDetailSubComponentImpl ratingDetailSubComponentImpl = this;

    private RatingDetailSubComponentImpl(DaggerHomeControllerComponent homeControllerComponent,
        RatingModule ratingModuleParam) {
      this.homeControllerComponent = homeControllerComponent;
      this.ratingModule = ratingModuleParam;

    }

    /**
     * The rating presenter combines the session and item interactors with the review manager,
     * which is read from the app component on each call.
     */
    private RatingDetailFragmentPresenter ratingDetailFragmentPresenter() {
      return RatingModule_ProvideRatingDetailFragmentPresenterFactory.provideRatingDetailFragmentPresenter(ratingModule, (SessionInteractor) homeControllerComponent.provideSessionInteractorProvider.get(), (ItemInteractor) homeControllerComponent.provideItemInteractorProvider.get(), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonReviewManager()));
    }

    @Override
    public void inject(RatingDetailFragment ratingDetailFragment) {
     injectRatingDetailFragment(ratingDetailFragment);
    }

    /**
     * Only the presenter is set; the fragment receives no telemetry here.
     */
    private RatingDetailFragment injectRatingDetailFragment(RatingDetailFragment instance) {
      RatingDetailFragment_MembersInjector.injectPresenterRatingDetail(instance, ratingDetailFragmentPresenter());
      return instance;
    }
  }

  // Sub-component for the shake flow: the shake screen, a location screen and a result list.
  private static final class ShakeSubComponentImpl implements ShakeSubComponent {
    private final ShakeModule shakeModule;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final ShakeSubComponentImpl shakeSubComponentImpl = this;

    private ShakeSubComponentImpl(DaggerHomeControllerComponent homeControllerComponent,
        ShakeModule shakeModuleParam) {
      this.homeControllerComponent = homeControllerComponent;
      this.shakeModule = shakeModuleParam;

    }

    /**
     * Goes through the parent's shakeInteractor(), so each location presenter is paired with
     * whatever that module method returns on this call, not with a memoized instance.
     */
    private LocationPresenter locationPresenter() {
      return ShakeModule_ProvideLocationPresenterFactory.provideLocationPresenter(shakeModule, homeControllerComponent.shakeInteractor());
    }

    @Override
    public void inject(LocationFragment locationFragment) {
     injectLocationFragment(locationFragment);
    }

    @Override
    public void inject(ShakeFragment shakeFragment) {
     injectShakeFragment(shakeFragment);
    }

    @Override
    public void inject(ShakerResultFragment shakerResultFragment) {
     injectShakerResultFragment(shakerResultFragment);
    }

    /**
     * The location fragment receives only its presenter.
     */
    private LocationFragment injectLocationFragment(LocationFragment instance) {
      LocationFragment_MembersInjector.injectPresenter(instance, locationPresenter());
      return instance;
    }

    /**
     * The result presenter needs only the memoized connection interactor.
     */
    private ShakerResultPresenter shakerResultPresenter() {
      return ShakeModule_ProvideShakerResultPresenterFactory.provideShakerResultPresenter(shakeModule, (ConnectionInteractor) homeControllerComponent.provideConnectionInteractorProvider.get());
    }

    /**
     * The shake presenter comes from the module alone, with no interactor. The frame activity
     * manager is the one member in this sub-component taken from the app component's
     * frameActivityManager().
     */
    private ShakeFragment injectShakeFragment(ShakeFragment instance) {
      ShakeFragment_MembersInjector.injectPresenter(instance, ShakeModule_ProvideShakePresenterFactory.provideShakePresenter(shakeModule));
      ShakeFragment_MembersInjector.injectFrameActivityManager(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.frameActivityManager()));
      return instance;
    }

    /**
     * The result fragment also receives the in-app browser provider in addition to its presenter.
     */
    private ShakerResultFragment injectShakerResultFragment(ShakerResultFragment instance) {
      ShakerResultFragment_MembersInjector.injectPresenter(instance, shakerResultPresenter());
      ShakerResultFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      return instance;
    }
  }

  // Sub-component for the chat screens. Its presenters lean on the app component's Firestore
  // interactor and the parent's meeting, connection and video chat interactors.
  private static final class ChatSubComponentImpl implements ChatSubComponent {
    private final ChatModule chatModule;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final ChatSubComponentImpl chatSubComponentImpl = this;

    private ChatSubComponentImpl(DaggerHomeControllerComponent homeControllerComponent,
        ChatModule chatModuleParam) {
      this.homeControllerComponent = homeControllerComponent;
      this.chatModule = chatModuleParam;

    }

    /**
     * The conversation list toolbar presenter uses only app-component objects, the Firestore
     * interactor and telemetry, and no interactor from this graph.
     */
    private ConversationListToolbarPresenter conversationListToolbarPresenter() {
      return ChatModule_ProvideConversationsToolbarPresenterFactory.provideConversationsToolbarPresenter(chatModule, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.firestoreInteractor()), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
    }

    /**
     * The message list presenter, built by the module's messages-presenter factory, is the one
     * that also takes the Firebase storage interactor, together with the meeting and video chat
     * interactors.
     */
    private MessageListToolbarPresenter messageListToolbarPresenter() {
      return ChatModule_ProvideMessagesPresenterFactory.provideMessagesPresenter(chatModule, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.firestoreInteractor()), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.firebaseStorageInteractor()), (MeetingInteractor) homeControllerComponent.provideMeetingInteractorProvider.get(), (VideoChatInteractor) homeControllerComponent.provideVideoChatInteractorProvider.get());
    }

    /**
     * The meeting request presenter pairs the Firestore interactor with the memoized meeting
     * interactor.
     */
    private RequestMeetingPresenter requestMeetingPresenter() {
      return ChatModule_ProvideRequestMeetingPresenterFactory.provideRequestMeetingPresenter(chatModule, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.firestoreInteractor()), (MeetingInteractor) homeControllerComponent.provideMeetingInteractorProvider.get());
    }

    @Override
    public void inject(ConversationListToolbarFragment chatFragment) {
     // The conversation list toolbar receives one member, its presenter.
     injectConversationListToolbarFragment(chatFragment);
    }

    @Override
    public void inject(MessageListToolbarFragment chatFragment) {
     injectMessageListToolbarFragment(chatFragment);
    }

    @Override
    public void inject(ConversationDetailFragment messagesFragment) {
     injectConversationDetailFragment(messagesFragment);
    }

    @Override
    public void inject(MemberListFragment chatCreatorPickerFragment) {
     injectMemberListFragment(chatCreatorPickerFragment);
    }

    @Override
    public void inject(AddMemberListFragment attendeesFragment) {
     injectAddMemberListFragment(attendeesFragment);
    }

    @Override
    public void inject(RequestMeetingFragment requestMeetingFragment) {
     injectRequestMeetingFragment(requestMeetingFragment);
    }

    /**
     * A single member is set: a presenter that is new on every injection.
     */
    private ConversationListToolbarFragment injectConversationListToolbarFragment(ConversationListToolbarFragment instance) {
      ConversationListToolbarFragment_MembersInjector.injectPresenter(instance, conversationListToolbarPresenter());
      return instance;
    }

    /**
     * The conversation detail presenter takes Firestore, the connection and user interactors and
     * telemetry. A null from either app-component call aborts before the module runs.
     */
    private ConversationDetailPresenter conversationDetailPresenter() {
      return ChatModule_ProvideMessagesDetailPresenterFactory.provideMessagesDetailPresenter(chatModule, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.firestoreInteractor()), (ConnectionInteractor) homeControllerComponent.provideConnectionInteractorProvider.get(), (UserInteractor) homeControllerComponent.provideUserInteractorProvider.get(), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
    }

    private MessageListToolbarFragment injectMessageListToolbarFragment(MessageListToolbarFragment instance) {
      MessageListToolbarFragment_MembersInjector.injectPresenter(instance, messageListToolbarPresenter());
      return instance;
    }

    /**
     * The presenter is set before telemetry, so a null telemetry listener leaves the presenter set
     * and the fragment otherwise incomplete.
     */
    private ConversationDetailFragment injectConversationDetailFragment(ConversationDetailFragment instance) {
      ConversationDetailFragment_MembersInjector.injectPresenter(instance, conversationDetailPresenter());
      ConversationDetailFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * The member list presenter uses the event, attendee and connection interactors, the same trio
     * the attendee list sub-component uses.
     */
    private MemberListPresenter memberListPresenter() {
      return ChatModule_ProvideMemberListPresenterFactory.provideMemberListPresenter(chatModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get(), (AttendeeInteractor) homeControllerComponent.provideAttendeeInteractorProvider.get(), (ConnectionInteractor) homeControllerComponent.provideConnectionInteractorProvider.get());
    }

    /**
     * The add-member presenter needs only the connection interactor.
     */
    private AddMemberListPresenter addMemberListPresenter() {
      return ChatModule_ProvideAddMemberListPresenterFactory.provideAddMemberListPresenter(chatModule, (ConnectionInteractor) homeControllerComponent.provideConnectionInteractorProvider.get());
    }

    /**
     * The base attendee-list telemetry is injected first, then the member list presenter, in
     * supertype-first order.
     */
    private MemberListFragment injectMemberListFragment(MemberListFragment instance) {
      BaseAttendeeListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      MemberListFragment_MembersInjector.injectPresenter(instance, memberListPresenter());
      return instance;
    }

    /**
     * The add-member list receives just its presenter.
     */
    private AddMemberListFragment injectAddMemberListFragment(AddMemberListFragment instance) {
      AddMemberListFragment_MembersInjector.injectPresenter(instance, addMemberListPresenter());
      return instance;
    }

    /**
     * The meeting request fragment receives just its presenter.
     */
    private RequestMeetingFragment injectRequestMeetingFragment(RequestMeetingFragment instance) {
      RequestMeetingFragment_MembersInjector.injectPresenter(instance, requestMeetingPresenter());
      return instance;
    }
  }

  // Sub-component for the connections tab and its request list. It is also the parent of
  // connection-detail sub-components.
  private static final class ConnectionsSubComponentImpl implements ConnectionsSubComponent {
    private final ConnectionsModule connectionsModule;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final ConnectionsSubComponentImpl connectionsSubComponentImpl = this;

    /**
     * The connections presenter combines the connection, event and meeting interactors. All three
     * are memoized, so repeated injections share them.
     */
    private ConnectionsPresenter connectionsPresenter() {
      return ConnectionsModule_ProvideConnectionsPresenterFactory.provideConnectionsPresenter(connectionsModule, (ConnectionInteractor) homeControllerComponent.provideConnectionInteractorProvider.get(), (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get(), (MeetingInteractor) homeControllerComponent.provideMeetingInteractorProvider.get());
    }

    private ConnectionsFragment injectConnectionsFragment(ConnectionsFragment instance) {
      ConnectionsFragment_MembersInjector.injectPresenter(instance, connectionsPresenter());
      return instance;
    }

    /**
     * Stores the parent graph and the module; nothing is built here.
     */
    private ConnectionsSubComponentImpl(DaggerHomeControllerComponent homeControllerComponent,
        ConnectionsModule connectionsModuleParam) {
      this.homeControllerComponent = homeControllerComponent;
      this.connectionsModule = connectionsModuleParam;

    }

    /**
     * Null-checks the module, then passes both the root graph and this sub-component down, so the
     * child holds its whole chain of parents.
     */
    @Override
    public ConnectionDetailSubComponent createConnectionDetailSubComponent(
        ConnectionDetailModule connectionDetailModule) {
      Preconditions.checkNotNull(connectionDetailModule);
      return new ConnectionDetailSubComponentImpl(homeControllerComponent, connectionsSubComponentImpl, connectionDetailModule);
    }

    /**
     * The request list presenter takes the connection and event interactors.
     */
    private RequestListPresenter requestListPresenter() {
      return ConnectionsModule_ProvideRequestListPresenterFactory.provideRequestListPresenter(connectionsModule, homeControllerComponent.provideConnectionInteractorProvider.get(), homeControllerComponent.provideEventInteractorProvider.get());
    }

    private RequestListFragment injectRequestListFragment(RequestListFragment instance) {
      RequestListFragment_MembersInjector.injectPresenter(instance, requestListPresenter());
      return instance;
    }

    @Override
    public void inject(ConnectionsFragment connectionsFragment) {
      // Fills the connections fragment with a fresh presenter.
      injectConnectionsFragment(connectionsFragment);
    }

    @Override
    public void inject(RequestListFragment requestListFragment) {
      // Fills the request list fragment with a fresh presenter.
      injectRequestListFragment(requestListFragment);
    }
  }

  // Sub-component for one connection's detail screens: the toolbar, account list, shared events
  // and meetings.
  private static final class ConnectionDetailSubComponentImpl implements ConnectionDetailSubComponent {
    private final ConnectionDetailSubComponentImpl connectionDetailSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final ConnectionsSubComponentImpl connectionsSubComponentImpl;

    private final ConnectionDetailModule connectionDetailModule;

    private ConnectionDetailSubComponentImpl(DaggerHomeControllerComponent homeControllerComponent,
        ConnectionsSubComponentImpl connectionsSubComponentImpl,
        ConnectionDetailModule connectionDetailModuleParam) {
      this.homeControllerComponent = homeControllerComponent;
      this.connectionsSubComponentImpl = connectionsSubComponentImpl;
      this.connectionDetailModule = connectionDetailModuleParam;

    }

    /**
     * The detail presenter uses the connection and event interactors, like the request list
     * presenter one level up.
     */
    private ConnectionDetailPresenter connectionDetailPresenter() {
      return ConnectionDetailModule_ProvideConnectionDetailPresenterFactory.provideConnectionDetailPresenter(connectionDetailModule, homeControllerComponent.provideConnectionInteractorProvider.get(), homeControllerComponent.provideEventInteractorProvider.get());
    }

    /**
     * The account list presenter depends only on the account interactor.
     */
    private UserAccountListPresenter userAccountListPresenter() {
      return ConnectionDetailModule_ProvideConnectionAccountListPresenterFactory.provideConnectionAccountListPresenter(connectionDetailModule, homeControllerComponent.provideAccountInteractorProvider.get());
    }

    /**
     * The account list fragment receives only its presenter.
     */
    private UserAccountListFragment injectUserAccountListFragment(
        UserAccountListFragment instance) {
      UserAccountListFragment_MembersInjector.injectPresenter(instance, userAccountListPresenter());
      return instance;
    }

    /**
     * The shared-events presenter needs only the event interactor.
     */
    private TogetherEventListPresenter togetherEventListPresenter() {
      return ConnectionDetailModule_ProvideTogetherEventListPresenterFactory.provideTogetherEventListPresenter(connectionDetailModule, homeControllerComponent.provideEventInteractorProvider.get());
    }

    /**
     * The presenter is set first, then telemetry from the app component.
     */
    private TogetherEventListFragment injectTogetherEventListFragment(
        TogetherEventListFragment instance) {
      TogetherEventListFragment_MembersInjector.injectPresenter(instance, togetherEventListPresenter());
      TogetherEventListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * The meeting detail presenter depends only on the meeting interactor.
     */
    private MeetingDetailPresenter meetingDetailPresenter() {
      return ConnectionDetailModule_ProvideMeetingDetailPresenterFactory.provideMeetingDetailPresenter(connectionDetailModule, homeControllerComponent.provideMeetingInteractorProvider.get());
    }

    private MeetingDetailFragment injectMeetingDetailFragment(MeetingDetailFragment instance) {
      MeetingDetailFragment_MembersInjector.injectPresenter(instance, meetingDetailPresenter());
      return instance;
    }

    /**
     * The meeting list presenter is made by the module with no interactor, and a new one is made
     * per injection.
     */
    private MeetingListFragment injectMeetingListFragment(MeetingListFragment instance) {
      MeetingListFragment_MembersInjector.injectPresenter(instance, ConnectionDetailModule_ProvideMeetingListPresenterFactory.provideMeetingListPresenter(connectionDetailModule));
      return instance;
    }

    /**
     * The toolbar receives the detail presenter and then telemetry.
     */
    private ConnectionDetailToolbarFragment injectConnectionDetailToolbarFragment(
        ConnectionDetailToolbarFragment instance) {
      ConnectionDetailToolbarFragment_MembersInjector.injectPresenter(instance, connectionDetailPresenter());
      ConnectionDetailToolbarFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    @Override
    public void inject(UserAccountListFragment userAccountListFragment) {
      injectUserAccountListFragment(userAccountListFragment);
    }

    @Override
    public void inject(TogetherEventListFragment togetherEventListFragment) {
      injectTogetherEventListFragment(togetherEventListFragment);
    }

    @Override
    public void inject(MeetingDetailFragment meetingDetailFragment) {
      injectMeetingDetailFragment(meetingDetailFragment);
    }

    @Override
    public void inject(MeetingListFragment meetingListFragment) {
      injectMeetingListFragment(meetingListFragment);
    }

    @Override
    public void inject(ConnectionDetailToolbarFragment connectionDetailToolbarFragment) {
      injectConnectionDetailToolbarFragment(connectionDetailToolbarFragment);
    }
  }

  // Sub-component for the event landing screen. It injects landing-level fragments directly and
  // creates the many child sub-components for the event's sections.
  private static final class EventLandingSubComponentImpl implements EventLandingSubComponent {
    private final EventLandingSubComponentImpl eventLandingSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    /**
     * Module supplying the landing, components, banner, live stream and whats-up presenters.
     */
    private final EventLandingModule eventLandingModule;

    private EventLandingSubComponentImpl(DaggerHomeControllerComponent homeControllerComponent,
        EventLandingModule eventLandingModuleParam) {
      this.homeControllerComponent = homeControllerComponent;
      this.eventLandingModule = eventLandingModuleParam;

    }

    /**
     * Each create method below null-checks its module and passes both this sub-component and the
     * root graph to the child.
     */
    @Override
    public AgendaSubComponent createAgendaSubComponent(AgendaModule agendaModule) {
      Preconditions.checkNotNull(agendaModule);
      return new AgendaSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, agendaModule);
    }

    /**
     * Creates the follow-us list sub-component, whose presenter needs only the event interactor.
     */
    @Override
    public FollowUsListSubComponent createFollowUsListSubComponent(    FollowUsListModule followUsListModule) {
      Preconditions.checkNotNull(followUsListModule);
      return new FollowUsListSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, followUsListModule);
    }

    /**
     * Creates the announcement list sub-component, whose presenter needs only the event
     * interactor.
     */
    @Override
    public AnnouncementListSubComponent createAnnouncementListSubComponent(    AnnouncementListModule announcementListModule) {
      Preconditions.checkNotNull(announcementListModule);
      return new AnnouncementListSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, announcementListModule);
    }

    /**
     * Creates the custom list sub-component, which can itself create custom item detail
     * sub-components.
     */
    @Override
    public CustomListSubComponent createCustomListSubComponent(CustomListModule customListModule) {
      Preconditions.checkNotNull(customListModule);
      return new CustomListSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, customListModule);
    }

    /**
     * Creates cacdcheo2_EventOverviewSubComponentImpl. The events subtree has its own
     * cacdcheo_EventOverviewSubComponentImpl, and both build the overview presenter and browser
     * provider in the same way.
     */
    @Override
    public EventOverviewSubComponent createEventOverviewSubComponent(
        EventOverviewModule eventOverviewModule) {
      Preconditions.checkNotNull(eventOverviewModule);
      return new cacdcheo2_EventOverviewSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, eventOverviewModule);
    }

    /**
     * Creates the polling sub-component for the polling list.
     */
    @Override
    public PollingSubComponent createPollingSubComponent(PollingModule pollingModule) {
      Preconditions.checkNotNull(pollingModule);
      return new PollingSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, pollingModule);
    }

    /**
     * Creates the map sub-component for the map and map list toolbars.
     */
    @Override
    public MapSubComponent createMapSubComponent(MapModule mapModule) {
      Preconditions.checkNotNull(mapModule);
      return new MapSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, mapModule);
    }

    /**
     * Creates the Q&A sub-component.
     */
    @Override
    public QASubComponent createQASubComponent(QAModule qaModule) {
      Preconditions.checkNotNull(qaModule);
      return new QASubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, qaModule);
    }

    /**
     * Creates the global search sub-component, whose presenter draws on four interactors.
     */
    @Override
    public GlobalSearchSubComponent createGlobalSearchSubComponent(
        GlobalSearchModule globalSearchModule) {
      Preconditions.checkNotNull(globalSearchModule);
      return new GlobalSearchSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, globalSearchModule);
    }

    /**
     * Creates the group chat sub-component.
     */
    @Override
    public GroupChatSubComponent createGroupChatSubComponent(GroupChatModule groupChatModule) {
      Preconditions.checkNotNull(groupChatModule);
      return new GroupChatSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, groupChatModule);
    }

    /**
     * Creates the attendee list sub-component.
     */
    @Override
    public AttendeeListSubComponent createAttendeeListSubComponent(
        AttendeeListModule attendeeListModule) {
      Preconditions.checkNotNull(attendeeListModule);
      return new AttendeeListSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, attendeeListModule);
    }

    /**
     * Sets four members in order: presenter, browser provider, review manager, telemetry. Each
     * app-component read is checked separately, so a null stops injection at that step.
     */
    private EventLandingFragment injectEventLandingFragment(EventLandingFragment instance) {
      EventLandingFragment_MembersInjector.injectPresenter(instance, eventLandingPresenter());
      EventLandingFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      EventLandingFragment_MembersInjector.injectReviewManager(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonReviewManager()));
      EventLandingFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * The landing presenter takes the event interactor plus the review manager, browser provider
     * and telemetry. The fragment receives those three objects as well, through separate
     * app-component calls.
     */
    private EventLandingPresenter eventLandingPresenter() {
      return EventLandingModule_ProvideEventHomePresenterFactory.provideEventHomePresenter(eventLandingModule, homeControllerComponent.provideEventInteractorProvider.get(), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonReviewManager()), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
    }

    /**
     * The components fragment receives only its presenter.
     */
    private ComponentsFragment injectComponentsFragment(ComponentsFragment instance) {
      ComponentsFragment_MembersInjector.injectPresenter(instance, componentsPresenter());
      return instance;
    }

    /**
     * The components presenter needs only the event interactor.
     */
    private ComponentsPresenter componentsPresenter() {
      return EventLandingModule_ProvideComponentsPresenterFactory.provideComponentsPresenter(eventLandingModule, homeControllerComponent.provideEventInteractorProvider.get());
    }

    /**
     * The banner presenter is produced by the module with no interactor. The fragment also
     * receives the browser provider and telemetry.
     */
    private BannersFragment injectBannersFragment(BannersFragment instance) {
      BannersFragment_MembersInjector.injectBannerPresenter(instance, EventLandingModule_ProvideBannerPresenterFactory.provideBannerPresenter(eventLandingModule));
      BannersFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      BannersFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * The live stream toolbar presenter uses no interactor, only the browser provider and
     * telemetry from the app component.
     */
    private LiveStreamDetailToolbarPresenter liveStreamDetailToolbarPresenter() {
      return EventLandingModule_ProvideLiveStreamDetailToolbarPresenterFactory.provideLiveStreamDetailToolbarPresenter(eventLandingModule, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
    }

    /**
     * Injection order is presenter, then telemetry, then browser provider.
     */
    private LiveStreamDetailToolbarFragment injectLiveStreamDetailToolbarFragment(
        LiveStreamDetailToolbarFragment instance) {
      LiveStreamDetailToolbarFragment_MembersInjector.injectPresenterLiveStreamDetail(instance, liveStreamDetailToolbarPresenter());
      LiveStreamDetailToolbarFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      LiveStreamDetailToolbarFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      return instance;
    }

    /**
     * The whats-up presenter combines the event, connection and attendee interactors.
     */
    private WhatsUpPresenter whatsUpPresenter() {
      return EventLandingModule_ProvideWhatsUpPresenterFactory.provideWhatsUpPresenter(eventLandingModule, homeControllerComponent.provideEventInteractorProvider.get(), homeControllerComponent.provideConnectionInteractorProvider.get(), homeControllerComponent.provideAttendeeInteractorProvider.get());
    }

    /**
     * Sets the presenter, then the browser provider, then telemetry.
     */
    private WhatsUpFragment injectWhatsUpFragment(WhatsUpFragment instance) {
      WhatsUpFragment_MembersInjector.injectPresenter(instance, whatsUpPresenter());
      WhatsUpFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      WhatsUpFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * The QR toolbar has no presenter here; telemetry is its only injected member.
     */
    private QrToolbarFragment injectQrToolbarFragment(QrToolbarFragment instance) {
      QrToolbarFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    @Override
    public void inject(EventLandingFragment eventLandingFragment) {
      // Injects the landing fragment through its private injector.
      injectEventLandingFragment(eventLandingFragment);
    }

    @Override
    public void inject(ComponentsFragment componentsFragment) {
      injectComponentsFragment(componentsFragment);
    }

    @Override
    public void inject(BannersFragment bannersFragment) {
      injectBannersFragment(bannersFragment);
    }

    @Override
    public void inject(LiveStreamDetailToolbarFragment liveStreamDetailToolbarFragment) {
      injectLiveStreamDetailToolbarFragment(liveStreamDetailToolbarFragment);
    }

    @Override
    public void inject(WhatsUpFragment whatsUpFragment) {
      injectWhatsUpFragment(whatsUpFragment);
    }

    @Override
    public void inject(QrToolbarFragment qrToolbarFragment) {
      injectQrToolbarFragment(qrToolbarFragment);
    }

    /**
     * Empty body: nothing from this graph is set on the announcements toolbar. The method exists
     * because the interface declares it.
     */
    @Override
    public void inject(AnnouncementsToolbarFragment fragment) {
      // no injected members
    }

    /**
     * Empty body, the same as the announcements toolbar: the follow-us toolbar receives no
     * members.
     */
    @Override
    public void inject(FollowUsToolbarFragment fragment) {
      // no injected members
    }

    /**
     * Creates the wall list sub-component, parent of post creation and post detail.
     */
    @Override
    public WallListSubComponent createWallListSubComponent(WallListModule module) {
      Preconditions.checkNotNull(module);
      return new WallListSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, module);
    }

    /**
     * Creates the video room list sub-component.
     */
    @Override
    public VideoRoomSubComponent createVideoRoomListSubComponent(VideoRoomModule module) {
      Preconditions.checkNotNull(module);
      return new VideoRoomSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, module);
    }
  }

  // Sub-component for the list of video rooms.
  private static final class VideoRoomSubComponentImpl implements VideoRoomSubComponent {
    private final VideoRoomSubComponentImpl videoRoomSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final VideoRoomModule videoRoomModule;

    private VideoRoomSubComponentImpl(DaggerHomeControllerComponent homeControllerComponentParam,
        EventLandingSubComponentImpl eventLandingSubComponentImplParam, VideoRoomModule videoRoomModuleParam) {
      this.homeControllerComponent = homeControllerComponentParam;
      this.eventLandingSubComponentImpl = eventLandingSubComponentImplParam;
      this.videoRoomModule = videoRoomModuleParam;

    }

    @Override
    public void inject(VideoRoomListFragment fragment) {
      injectVideoRoomListFragment(fragment);
    }

    /**
     * Sets the presenter first, then the app component's telemetry listener.
     */
    private VideoRoomListFragment injectVideoRoomListFragment(VideoRoomListFragment instance) {
      VideoRoomListFragment_MembersInjector.injectPresenterVideoRoomList(instance, videoRoomListPresenter());
      VideoRoomListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(
          homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * The list presenter pairs the event interactor with the video chat interactor.
     */
    private VideoRoomListPresenter videoRoomListPresenter() {
      return VideoRoomModule_ProvideVideoRoomListPresenterFactory.provideVideoRoomListPresenter(videoRoomModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get(), (VideoChatInteractor) homeControllerComponent.provideVideoChatInteractorProvider.get());
    }
  }

  // Sub-component for the polling list fragment.
  private static final class PollingSubComponentImpl implements PollingSubComponent {
    private final PollingSubComponentImpl pollingSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final PollingModule pollingModule;

    private PollingSubComponentImpl(DaggerHomeControllerComponent homeControllerComponentParam,
        EventLandingSubComponentImpl eventLandingSubComponentImplParam, PollingModule pollingModuleParam) {
      this.homeControllerComponent = homeControllerComponentParam;
      this.eventLandingSubComponentImpl = eventLandingSubComponentImplParam;
      this.pollingModule = pollingModuleParam;

    }

    @Override
    public void inject(PollingListFragment fragment) {
      injectPollingListFragment(fragment);
    }

    private PollingListFragment injectPollingListFragment(PollingListFragment instance) {
      PollingListFragment_MembersInjector.injectPresenterPolling(instance, pollingListFragmentPresenter());
      return instance;
    }

    /**
     * Built by the module's polling-toolbar factory, though it is injected into the polling list
     * fragment. It needs only the event interactor.
     */
    private PollingListFragmentPresenter pollingListFragmentPresenter() {
      return PollingModule_ProvidePollingToolbarPresenterFactory.providePollingToolbarPresenter(pollingModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
    }
  }

  // Sub-component for the Q&A list fragment.
  private static final class QASubComponentImpl implements QASubComponent {
    private final QASubComponentImpl qASubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final QAModule qAModule;

    private QASubComponentImpl(DaggerHomeControllerComponent homeControllerComponentParam,
        EventLandingSubComponentImpl eventLandingSubComponentImplParam, QAModule qAModuleParam) {
      this.homeControllerComponent = homeControllerComponentParam;
      this.eventLandingSubComponentImpl = eventLandingSubComponentImplParam;
      this.qAModule = qAModuleParam;

    }

    @Override
    public void inject(QAListFragment fragment) {
      injectQAListFragment(fragment);
    }

    private QAListFragment injectQAListFragment(QAListFragment instance) {
      QAListFragment_MembersInjector.injectPresenterQA(instance, qAListFragmentPresenter());
      return instance;
    }

    /**
     * The Q&A presenter needs only the event interactor and is rebuilt on each injection.
     */
    private QAListFragmentPresenter qAListFragmentPresenter() {
      return QAModule_ProvideQAListFragmentPresenterFactory.provideQAListFragmentPresenter(qAModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
    }
  }

  // Sub-component for the group chat toolbar.
  private static final class GroupChatSubComponentImpl implements GroupChatSubComponent {
    private final GroupChatSubComponentImpl groupChatSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final GroupChatModule groupChatModule;

    private GroupChatSubComponentImpl(DaggerHomeControllerComponent homeControllerComponentParam,
        EventLandingSubComponentImpl eventLandingSubComponentImplParam,
        GroupChatModule groupChatModuleParam) {
      this.homeControllerComponent = homeControllerComponentParam;
      this.eventLandingSubComponentImpl = eventLandingSubComponentImplParam;
      this.groupChatModule = groupChatModuleParam;

    }

    @Override
    public void inject(GroupChatToolbarFragment fragment) {
      injectGroupChatToolbarFragment(fragment);
    }

    private GroupChatToolbarFragment injectGroupChatToolbarFragment(GroupChatToolbarFragment instance) {
      GroupChatToolbarFragment_MembersInjector.injectPresenterGroupChat(instance, groupChatPresenter());
      return instance;
    }

    /**
     * The group chat presenter takes the event, attendee and connection interactors plus Firestore
     * and telemetry. The app-component reads happen last, after the three memoized interactors are
     * fetched.
     */
    private GroupChatPresenter groupChatPresenter() {
      return GroupChatModule_ProvideGroupChatToolbarPresenterFactory.provideGroupChatToolbarPresenter(groupChatModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get(), (AttendeeInteractor) homeControllerComponent.provideAttendeeInteractorProvider.get(), (ConnectionInteractor) homeControllerComponent.provideConnectionInteractorProvider.get(), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.firestoreInteractor()), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
    }
  }

  // Sub-component for the global search toolbar.
  private static final class GlobalSearchSubComponentImpl implements GlobalSearchSubComponent {
    private final GlobalSearchSubComponentImpl globalSearchSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final GlobalSearchModule globalSearchModule;

    private GlobalSearchSubComponentImpl(DaggerHomeControllerComponent homeControllerComponentParam,
        EventLandingSubComponentImpl eventLandingSubComponentImplParam,
        GlobalSearchModule globalSearchModuleParam) {
      this.homeControllerComponent = homeControllerComponentParam;
      this.eventLandingSubComponentImpl = eventLandingSubComponentImplParam;
      this.globalSearchModule = globalSearchModuleParam;

    }

    @Override
    public void inject(GlobalSearchToolbarFragment fragment) {
      injectGlobalSearchToolbarFragment(fragment);
    }

    /**
     * Sets the presenter, then the browser provider, then telemetry.
     */
    private GlobalSearchToolbarFragment injectGlobalSearchToolbarFragment(
        GlobalSearchToolbarFragment instance) {
      GlobalSearchToolbarFragment_MembersInjector.injectPresenter(instance, globalSearchToolbarPresenter());
      GlobalSearchToolbarFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(
          homeControllerComponent.appComponent.inAppBrowserProvider()));
      GlobalSearchToolbarFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(
          homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * The global search presenter draws on the event, session, connection and attendee
     * interactors, which is the widest interactor set in the landing subtree.
     */
    private GlobalSearchToolbarPresenter globalSearchToolbarPresenter() {
      return GlobalSearchModule_ProvideGlobalSearchToolbarPresenterFactory.provideGlobalSearchToolbarPresenter(globalSearchModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get(), (SessionInteractor) homeControllerComponent.provideSessionInteractorProvider.get(), (ConnectionInteractor) homeControllerComponent.provideConnectionInteractorProvider.get(), (AttendeeInteractor) homeControllerComponent.provideAttendeeInteractorProvider.get());
    }
  }

  // Sub-component for the map and map list toolbars.
  private static final class MapSubComponentImpl implements MapSubComponent {
    private final MapSubComponentImpl mapSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final MapModule mapModule;

    private MapSubComponentImpl(DaggerHomeControllerComponent homeControllerComponentParam,
        EventLandingSubComponentImpl eventLandingSubComponentImplParam, MapModule mapModuleParam) {
      this.homeControllerComponent = homeControllerComponentParam;
      this.eventLandingSubComponentImpl = eventLandingSubComponentImplParam;
      this.mapModule = mapModuleParam;

    }

    @Override
    public void inject(MapToolbarFragment fragment) {
      injectMapToolbarFragment(fragment);
    }

    @Override
    public void inject(MapListToolbarFragment fragment) {
      injectMapListToolbarFragment(fragment);
    }

    /**
     * The map list toolbar gets its presenter and no telemetry.
     */
    private MapListToolbarFragment injectMapListToolbarFragment(
        MapListToolbarFragment instance) {
      MapListToolbarFragment_MembersInjector.injectPresenterMapList(instance, mapListToolbarPresenter());
      return instance;
    }

    /**
     * The map toolbar also receives the telemetry listener after its presenter.
     */
    private MapToolbarFragment injectMapToolbarFragment(MapToolbarFragment instance) {
      MapToolbarFragment_MembersInjector.injectPresenter(instance, mapToolbarPresenter());
      MapToolbarFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(
          homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * Both map presenters need only the event interactor; each is built through its own module
     * method.
     */
    private MapListToolbarPresenter mapListToolbarPresenter() {
      return MapModule_ProvideMapListToolbarPresenterFactory.provideMapListToolbarPresenter(mapModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
    }

    private MapToolbarPresenter mapToolbarPresenter() {
      return MapModule_ProvideMapToolbarPresenterFactory.provideMapToolbarPresenter(mapModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
    }
  }

  // Sub-component for the attendee list fragment.
  private static final class AttendeeListSubComponentImpl implements AttendeeListSubComponent {
    private final AttendeeListSubComponentImpl attendeeListSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final AttendeeListModule attendeeListModule;

    private AttendeeListSubComponentImpl(DaggerHomeControllerComponent homeControllerComponentParam,
        EventLandingSubComponentImpl eventLandingSubComponentImplParam,
        AttendeeListModule attendeeListModuleParam) {
      this.homeControllerComponent = homeControllerComponentParam;
      this.eventLandingSubComponentImpl = eventLandingSubComponentImplParam;
      this.attendeeListModule = attendeeListModuleParam;

    }

    @Override
    public void inject(AttendeeListFragment fragment) {
      injectAttendeeListFragment(fragment);
    }

    /**
     * The attendee list presenter uses the event, attendee and connection interactors.
     */
    private AttendeeListPresenter attendeeListPresenter() {
      return AttendeeListModule_ProvideAttendeeListPresenterFactory.provideAttendeeListPresenter(attendeeListModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get(), (AttendeeInteractor) homeControllerComponent.provideAttendeeInteractorProvider.get(), (ConnectionInteractor) homeControllerComponent.provideConnectionInteractorProvider.get());
    }

    /**
     * The base attendee-list telemetry is set before the subclass presenter, in supertype-first
     * order.
     */
    private AttendeeListFragment injectAttendeeListFragment(AttendeeListFragment instance) {
      BaseAttendeeListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(
          homeControllerComponent.appComponent.carbonTelemetryListener()));
      AttendeeListFragment_MembersInjector.injectPresenter(instance, attendeeListPresenter());
      return instance;
    }
  }

  // Sub-component for the agenda screens: toolbars, all and personal lists, happening-now,
  // calendar views and agenda state. It is the parent of agenda detail.
  private static final class AgendaSubComponentImpl implements AgendaSubComponent {
    private final AgendaSubComponentImpl agendaSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final AgendaModule agendaModule;

    private AgendaSubComponentImpl(DaggerHomeControllerComponent homeControllerComponentParam,
        EventLandingSubComponentImpl eventLandingSubComponentImplParam,
        AgendaModule agendaModuleParam) {
      this.homeControllerComponent = homeControllerComponentParam;
      this.eventLandingSubComponentImpl = eventLandingSubComponentImplParam;
      this.agendaModule = agendaModuleParam;

    }

    /**
     * The full agenda list presenter takes the event and session interactors plus the browser
     * provider.
     */
    private AgendaListPresenter agendaListPresenter() {
      return AgendaModule_ProvideAgendaListPresenterFactory.provideAgendaListPresenter(agendaModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get(), (SessionInteractor) homeControllerComponent.provideSessionInteractorProvider.get(), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
    }

    /**
     * The agenda state presenter combines the event and meeting interactors.
     */
    private AgendaStateFragmentPresenter agendaStateFragmentPresenter() {
      return AgendaModule_ProvideAgendaStateFragmentPresenterFactory.provideAgendaStateFragmentPresenter(agendaModule, (EventInteractor)homeControllerComponent.provideEventInteractorProvider.get(), (MeetingInteractor)homeControllerComponent.provideMeetingInteractorProvider.get());
    }

    /**
     * The toolbar presenter needs only the event interactor.
     */
    private AgendaToolbarPresenter agendaToolbarPresenter() {
      return AgendaModule_ProvideAgendaToolbarPresenterFactory.provideAgendaToolbarPresenter(agendaModule, (EventInteractor)homeControllerComponent.provideEventInteractorProvider.get());
    }

    /**
     * The happening-now presenter uses the event, session and meeting interactors and the browser
     * provider, the same inputs as the personal agenda list presenter.
     */
    private HappeningNowFragmentPresenter happeningNowFragmentPresenter() {
      return AgendaModule_ProvideHappeningNowFragmentPresenterFactory.provideHappeningNowFragmentPresenter(agendaModule, (EventInteractor)homeControllerComponent.provideEventInteractorProvider.get(), (SessionInteractor)homeControllerComponent.provideSessionInteractorProvider.get(), (MeetingInteractor)homeControllerComponent.provideMeetingInteractorProvider.get(), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
    }

    /**
     * The personal agenda presenter adds the meeting interactor to the inputs of the full list
     * presenter.
     */
    private MyAgendaListPresenter myAgendaListPresenter() {
      return AgendaModule_ProvideMyAgendaListPresenterFactory.provideMyAgendaListPresenter(agendaModule, (EventInteractor)homeControllerComponent.provideEventInteractorProvider.get(), (SessionInteractor)homeControllerComponent.provideSessionInteractorProvider.get(), (MeetingInteractor)homeControllerComponent.provideMeetingInteractorProvider.get(), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
    }

    /**
     * The session-list base telemetry is set first, then the agenda list presenter.
     */
    private AgendaListFragment injectAgendaListFragment(AgendaListFragment instance) {
      BaseSessionListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      AgendaListFragment_MembersInjector.injectPresenter(instance, agendaListPresenter());
      return instance;
    }

    /**
     * Sets the presenter, then the telemetry listener under its own member name.
     */
    private AgendaStateFragment injectAgendaStateFragment(AgendaStateFragment instance) {
      AgendaStateFragment_MembersInjector.injectPresenterAgendaState(instance, agendaStateFragmentPresenter());
      AgendaStateFragment_MembersInjector.injectTelemetryListener(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    private AgendaToolbarFragment injectAgendaToolbarFragment(AgendaToolbarFragment instance) {
      AgendaToolbarFragment_MembersInjector.injectPresenter(instance, agendaToolbarPresenter());
      return instance;
    }

    /**
     * The day view presenter is produced by the module alone; the day fragment receives no
     * telemetry.
     */
    private DayAgendaFragment injectDayAgendaFragment(DayAgendaFragment instance) {
      DayAgendaFragment_MembersInjector.injectPresenterDayAgenda(instance, AgendaModule_ProvideDayAgendaFragmentPresenterFactory.provideDayAgendaFragmentPresenter(agendaModule));
      return instance;
    }

    /**
     * The base telemetry is set before the happening-now presenter, in supertype-first order.
     */
    private HappeningNowFragment injectHappeningNowFragment(HappeningNowFragment instance) {
      BaseSessionListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      HappeningNowFragment_MembersInjector.injectPresenterHappeningNow(instance, happeningNowFragmentPresenter());
      return instance;
    }

    /**
     * The month view presenter comes from the module alone. The fragment also receives the
     * telemetry listener.
     */
    private MonthAgendaFragment injectMonthAgendaFragment(MonthAgendaFragment instance) {
      MonthAgendaFragment_MembersInjector.injectPresenterMonthAgenda(instance, AgendaModule_ProvideMonthAgendaFragmentPresenterFactory.provideMonthAgendaFragmentPresenter(agendaModule));
      MonthAgendaFragment_MembersInjector.injectTelemetryListener(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * The base telemetry is set first, then the personal agenda presenter.
     */
    private MyAgendaListFragment injectMyAgendaListFragment(MyAgendaListFragment instance) {
      BaseSessionListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      MyAgendaListFragment_MembersInjector.injectPresenter(instance, myAgendaListPresenter());
      return instance;
    }

    /**
     * The year view is injected like the month view: a module-only presenter, then telemetry.
     */
    private YearAgendaFragment injectYearAgendaFragment(YearAgendaFragment instance) {
      YearAgendaFragment_MembersInjector.injectPresenterYearAgenda(instance, AgendaModule_ProvideYearAgendaFragmentPresenterFactory.provideYearAgendaFragmentPresenter(agendaModule));
      YearAgendaFragment_MembersInjector.injectTelemetryListener(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * Null-checks the module and hands the child all three ancestors: the root graph, the landing
     * sub-component and this agenda sub-component.
     */
    @Override
    public AgendaDetailSubComponent createAgendaDetailSubComponent(
        AgendaDetailModule agendaDetailModule) {
      Preconditions.checkNotNull(agendaDetailModule);
      return new AgendaDetailSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, agendaSubComponentImpl, agendaDetailModule);
    }

    @Override
    public void inject(AgendaToolbarFragment agendaToolbarFragment) {
      injectAgendaToolbarFragment(agendaToolbarFragment);
    }

    @Override
    public void inject(AgendaListFragment agendaListFragment) {
      injectAgendaListFragment(agendaListFragment);
    }

    @Override
    public void inject(MyAgendaListFragment myAgendaListFragment) {
      injectMyAgendaListFragment(myAgendaListFragment);
    }

    @Override
    public void inject(HappeningNowFragment happeningNowFragment) {
      injectHappeningNowFragment(happeningNowFragment);
    }

    @Override
    public void inject(DayAgendaFragment dayAgendaFragment) {
      injectDayAgendaFragment(dayAgendaFragment);
    }

    @Override
    public void inject(MonthAgendaFragment monthAgendaFragment) {
      injectMonthAgendaFragment(monthAgendaFragment);
    }

    @Override
    public void inject(YearAgendaFragment yearAgendaFragment) {
      injectYearAgendaFragment(yearAgendaFragment);
    }

    @Override
    public void inject(AgendaStateFragment agendaStateFragment) {
      injectAgendaStateFragment(agendaStateFragment);
    }
  }

  // Sub-component for one agenda entry's detail screens: toolbar, session detail, people,
  // locations, items, properties, participants and linked video rooms.
  private static final class AgendaDetailSubComponentImpl implements AgendaDetailSubComponent {
    private final AgendaDetailSubComponentImpl agendaDetailSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final AgendaSubComponentImpl agendaSubComponentImpl;

    private final AgendaDetailModule agendaDetailModule;

    /**
     * The item list presenter pairs the event and item interactors.
     */
    private ItemListPresenter itemListPresenter() {
      return AgendaDetailModule_ProvideItemListPresenterFactory.provideItemListPresenter(agendaDetailModule, (EventInteractor)homeControllerComponent.provideEventInteractorProvider.get(), (ItemInteractor)homeControllerComponent.provideItemInteractorProvider.get());
    }

    /**
     * The property list presenter needs only the event interactor.
     */
    private PropertyListPresenter propertyListPresenter() {
      return AgendaDetailModule_ProvidePropertyListPresenterFactory.providePropertyListPresenter(agendaDetailModule, (EventInteractor)homeControllerComponent.provideEventInteractorProvider.get());
    }

    /**
     * The location list presenter needs only the event interactor as well.
     */
    private LocationListPresenter locationListPresenter() {
      return AgendaDetailModule_ProvideLocationListPresenterFactory.provideLocationListPresenter(agendaDetailModule, (EventInteractor)homeControllerComponent.provideEventInteractorProvider.get());
    }

    /**
     * The linked video room presenter depends only on the video chat interactor.
     */
    private LinkedVideoRoomListPresenter linkedVideoRoomListPresenter() {
      return AgendaDetailModule_ProvideLinkedVideoRoomListPresenterFactory.provideLinkedVideoRoomListPresenter(agendaDetailModule, (VideoChatInteractor)homeControllerComponent.provideVideoChatInteractorProvider.get());
    }

    /**
     * The session detail presenter combines the event and session interactors.
     */
    private SessionDetailPresenter sessionDetailPresenter() {
      return AgendaDetailModule_ProvideSessionDetailPresenterFactory.provideSessionDetailPresenter(agendaDetailModule, (EventInteractor)homeControllerComponent.provideEventInteractorProvider.get(), (SessionInteractor)homeControllerComponent.provideSessionInteractorProvider.get());
    }

    /**
     * The detail toolbar presenter adds the browser provider to the event and session interactors.
     */
    private AgendaDetailToolbarPresenter agendaDetailToolbarPresenter() {
      return AgendaDetailModule_ProvideAgendaDetailToolbarPresenterFactory.provideAgendaDetailToolbarPresenter(agendaDetailModule, (EventInteractor)homeControllerComponent.provideEventInteractorProvider.get(), (SessionInteractor)homeControllerComponent.provideSessionInteractorProvider.get(), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
    }

    /**
     * Supplies the generic attendee-list presenter typed for Attendee, built from the event,
     * attendee and connection interactors. The people fragment consumes it.
     */
    private BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>> baseAttendeeListPresenterOfAttendeeAndBaseAttendeeListViewOfAttendee(
        ) {
      return AgendaDetailModule_ProvideAttendeeListPresenterFactory.provideAttendeeListPresenter(agendaDetailModule, (EventInteractor)homeControllerComponent.provideEventInteractorProvider.get(), (AttendeeInteractor)homeControllerComponent.provideAttendeeInteractorProvider.get(), (ConnectionInteractor)homeControllerComponent.provideConnectionInteractorProvider.get());
    }

    /**
     * The toolbar receives its presenter, then telemetry.
     */
    private AgendaDetailToolbarFragment injectAgendaDetailToolbarFragment(
        AgendaDetailToolbarFragment instance) {
      AgendaDetailToolbarFragment_MembersInjector.injectPresenter(instance, agendaDetailToolbarPresenter());
      AgendaDetailToolbarFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * Sets the presenter, browser provider and telemetry in that order.
     */
    private ItemListFragment injectItemListFragment(ItemListFragment instance) {
      ItemListFragment_MembersInjector.injectPresenter(instance, itemListPresenter());
      ItemListFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      ItemListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * Sets the linked video room presenter, then telemetry.
     */
    private LinkedVideoRoomListFragment injectLinkedVideoRoomListFragment(
        LinkedVideoRoomListFragment instance) {
      LinkedVideoRoomListFragment_MembersInjector.injectLinkedVideoRoomListPresenter(instance, linkedVideoRoomListPresenter());
      LinkedVideoRoomListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * The location list receives only its presenter.
     */
    private LocationListFragment injectLocationListFragment(LocationListFragment instance) {
      LocationListFragment_MembersInjector.injectPresenter(instance, locationListPresenter());
      return instance;
    }

    /**
     * The base attendee-list telemetry is set first, then the generic Attendee presenter.
     */
    private PeopleFragment injectPeopleFragment(PeopleFragment instance) {
      BaseAttendeeListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      PeopleFragment_MembersInjector.injectPresenter(instance, baseAttendeeListPresenterOfAttendeeAndBaseAttendeeListViewOfAttendee());
      return instance;
    }

    /**
     * Sets the property presenter, then the browser provider, then telemetry.
     */
    private PropertyListFragment injectPropertyListFragment(PropertyListFragment instance) {
      PropertyListFragment_MembersInjector.injectPresenter(instance, propertyListPresenter());
      PropertyListFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      PropertyListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * Sets the presenter, browser provider and telemetry listener; the last uses the fragment's
     * own member name.
     */
    private SessionDetailFragment injectSessionDetailFragment(SessionDetailFragment instance) {
      SessionDetailFragment_MembersInjector.injectPresenter(instance, sessionDetailPresenter());
      SessionDetailFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      SessionDetailFragment_MembersInjector.injectTelemetryListener(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * The base telemetry is set first, then a paginated participants presenter.
     */
    private SessionParticipantsFragment injectSessionParticipantsFragment(
        SessionParticipantsFragment instance) {
      BaseAttendeeListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      SessionParticipantsFragment_MembersInjector.injectPaginatedAttendeesPresenter(instance, sessionParticipantsPresenter());
      return instance;
    }

    /**
     * Stores all four references; presenters are built on demand afterwards.
     */
    private AgendaDetailSubComponentImpl(DaggerHomeControllerComponent homeControllerComponentParam,
        EventLandingSubComponentImpl eventLandingSubComponentImplParam,
        AgendaSubComponentImpl agendaSubComponentImplParam,
        AgendaDetailModule agendaDetailModuleParam) {
      this.homeControllerComponent = homeControllerComponentParam;
      this.eventLandingSubComponentImpl = eventLandingSubComponentImplParam;
      this.agendaSubComponentImpl = agendaSubComponentImplParam;
      this.agendaDetailModule = agendaDetailModuleParam;
    }

    /**
     * The participants presenter is the only one in this sub-component that takes four
     * interactors: event, attendee, connection and session.
     */
    private SessionParticipantsPresenter sessionParticipantsPresenter() {
      return AgendaDetailModule_ProvideSessionParticipantsPresenterFactory.provideSessionParticipantsPresenter(agendaDetailModule, homeControllerComponent.provideEventInteractorProvider.get(), homeControllerComponent.provideAttendeeInteractorProvider.get(), homeControllerComponent.provideConnectionInteractorProvider.get(), homeControllerComponent.provideSessionInteractorProvider.get());
    }

    @Override
    public void inject(AgendaDetailToolbarFragment fragment) {
      injectAgendaDetailToolbarFragment(fragment);
    }

    @Override
    public void inject(SessionDetailFragment fragment) {
      injectSessionDetailFragment(fragment);
    }

    @Override
    public void inject(PeopleFragment fragment) {
      injectPeopleFragment(fragment);
    }

    @Override
    public void inject(LocationListFragment fragment) {
      injectLocationListFragment(fragment);
    }

    @Override
    public void inject(ItemListFragment fragment) {
      injectItemListFragment(fragment);
    }

    @Override
    public void inject(PropertyListFragment fragment) {
      injectPropertyListFragment(fragment);
    }

    @Override
    public void inject(SessionParticipantsFragment fragment) {
      injectSessionParticipantsFragment(fragment);
    }

    @Override
    public void inject(LinkedVideoRoomListFragment fragment) {
      injectLinkedVideoRoomListFragment(fragment);
    }
  }

  // Sub-component for a custom component list. It also creates custom item detail sub-components.
  private static final class CustomListSubComponentImpl implements CustomListSubComponent {
    private final CustomListSubComponentImpl customListSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final CustomListModule customListModule;

    private CustomListSubComponentImpl(DaggerHomeControllerComponent homeControllerComponentParam,
        EventLandingSubComponentImpl eventLandingSubComponentImplParam,
        CustomListModule customListModuleParam) {
      this.homeControllerComponent = homeControllerComponentParam;
      this.eventLandingSubComponentImpl = eventLandingSubComponentImplParam;
      this.customListModule = customListModuleParam;
    }

    /**
     * The list presenter needs only the event interactor.
     */
    private CustomComponentListPresenter customComponentListPresenter() {
      return CustomListModule_ProvideCustomComponentListPresenterFactory.provideCustomComponentListPresenter(customListModule, homeControllerComponent.provideEventInteractorProvider.get());
    }

    /**
     * Null-checks the module and passes the root graph, the landing sub-component and this one to
     * the child.
     */
    @Override
    public CustomItemDetailSubComponent createCustomItemDetailSubComponent(CustomItemDetailModule module) {
      Preconditions.checkNotNull(module);
      return new CustomItemDetailSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, customListSubComponentImpl, module);
    }

    @Override
    public void inject(CustomComponentListFragment fragment) {
      injectCustomComponentListFragment(fragment);
    }

    /**
     * Sets the presenter, browser provider and telemetry in that order.
     */
    private CustomComponentListFragment injectCustomComponentListFragment(
        CustomComponentListFragment instance) {
      CustomComponentListFragment_MembersInjector.injectPresenter(instance, customComponentListPresenter());
      CustomComponentListFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      CustomComponentListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }
  }

  // Sub-component for a custom item's detail. Its item, location, property and linked video room
  // screens are built like those in agenda detail, and it adds a custom detail toolbar and a
  // session list.
  private static final class CustomItemDetailSubComponentImpl implements CustomItemDetailSubComponent {
    private final CustomItemDetailSubComponentImpl customItemDetailSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final CustomListSubComponentImpl customListSubComponentImpl;

    private final CustomItemDetailModule customItemDetailModule;

    private CustomItemDetailSubComponentImpl(DaggerHomeControllerComponent homeControllerComponentParam,
        EventLandingSubComponentImpl eventLandingSubComponentImplParam,
        CustomListSubComponentImpl customListSubComponentImplParam,
        CustomItemDetailModule customItemDetailModuleParam) {
      this.homeControllerComponent = homeControllerComponentParam;
      this.eventLandingSubComponentImpl = eventLandingSubComponentImplParam;
      this.customListSubComponentImpl = customListSubComponentImplParam;
      this.customItemDetailModule = customItemDetailModuleParam;
    }

    /**
     * The item list presenter comes from this module's factory, with the same event and item
     * interactors that agenda detail uses.
     */
    private ItemListPresenter itemListPresenter() {
      return CustomItemDetailModule_ProvideItemListPresenterFactory.provideItemListPresenter(customItemDetailModule, homeControllerComponent.provideEventInteractorProvider.get(), homeControllerComponent.provideItemInteractorProvider.get());
    }

    /**
     * The custom detail presenter also takes the event and item interactors.
     */
    private CustomDetailPresenter customDetailPresenter() {
      return CustomItemDetailModule_ProvideCustomDetailPresenterFactory.provideCustomDetailPresenter(customItemDetailModule, homeControllerComponent.provideEventInteractorProvider.get(), homeControllerComponent.provideItemInteractorProvider.get());
    }

    /**
     * The linked video room presenter depends only on the video chat interactor.
     */
    private LinkedVideoRoomListPresenter linkedVideoRoomListPresenter() {
      return CustomItemDetailModule_ProvideLinkedVideoRoomListPresenterFactory.provideLinkedVideoRoomListPresenter(customItemDetailModule, homeControllerComponent.provideVideoChatInteractorProvider.get());
    }

    /**
     * The location presenter needs only the event interactor.
     */
    private LocationListPresenter locationListPresenter() {
      return CustomItemDetailModule_ProvideLocationListPresenterFactory.provideLocationListPresenter(customItemDetailModule, homeControllerComponent.provideEventInteractorProvider.get());
    }

    /**
     * The property presenter needs only the event interactor.
     */
    private PropertyListPresenter propertyListPresenter() {
      return CustomItemDetailModule_ProvidePropertyListPresenterFactory.providePropertyListPresenter(customItemDetailModule, homeControllerComponent.provideEventInteractorProvider.get());
    }

    /**
     * The session list presenter combines the event and session interactors.
     */
    private SessionListPresenter sessionListPresenter() {
      return CustomItemDetailModule_ProvideSessionListPresenterFactory.provideSessionListPresenter(customItemDetailModule, homeControllerComponent.provideEventInteractorProvider.get(), homeControllerComponent.provideSessionInteractorProvider.get());
    }

    @Override
    public void inject(ItemListFragment fragment) {
      injectItemListFragment(fragment);
    }

    @Override
    public void inject(CustomDetailToolbarFragment fragment) {
      injectCustomDetailToolbarFragment(fragment);
    }

    @Override
    public void inject(LocationListFragment fragment) {
      injectLocationListFragment(fragment);
    }

    @Override
    public void inject(LinkedVideoRoomListFragment fragment) {
      injectLinkedVideoRoomListFragment(fragment);
    }

    @Override
    public void inject(PropertyListFragment fragment) {
      injectPropertyListFragment(fragment);
    }

    @Override
    public void inject(SessionListFragment fragment) {
      injectSessionListFragment(fragment);
    }

    /**
     * Sets the presenter, browser provider and telemetry in that order.
     */
    private ItemListFragment injectItemListFragment(ItemListFragment instance) {
      ItemListFragment_MembersInjector.injectPresenter(instance, itemListPresenter());
      ItemListFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      ItemListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * The custom detail toolbar receives its presenter, the browser provider and telemetry.
     */
    private CustomDetailToolbarFragment injectCustomDetailToolbarFragment(
        CustomDetailToolbarFragment instance) {
      CustomDetailToolbarFragment_MembersInjector.injectPresenter(instance, customDetailPresenter());
      CustomDetailToolbarFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      CustomDetailToolbarFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * The location list receives only its presenter.
     */
    private LocationListFragment injectLocationListFragment(LocationListFragment instance) {
      LocationListFragment_MembersInjector.injectPresenter(instance, locationListPresenter());
      return instance;
    }

    /**
     * Sets the presenter, then telemetry.
     */
    private LinkedVideoRoomListFragment injectLinkedVideoRoomListFragment(
        LinkedVideoRoomListFragment instance) {
      LinkedVideoRoomListFragment_MembersInjector.injectLinkedVideoRoomListPresenter(instance, linkedVideoRoomListPresenter());
      LinkedVideoRoomListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * Sets the presenter, then the browser provider, then telemetry.
     */
    private PropertyListFragment injectPropertyListFragment(PropertyListFragment instance) {
      PropertyListFragment_MembersInjector.injectPresenter(instance, propertyListPresenter());
      PropertyListFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      PropertyListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * The session-list base telemetry is set before the subclass presenter.
     */
    private SessionListFragment injectSessionListFragment(SessionListFragment instance) {
      BaseSessionListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      SessionListFragment_MembersInjector.injectPresenter(instance, sessionListPresenter());
      return instance;
    }
  }

  // Sub-component for the wall list. It is the parent of post creation and post detail.
  private static final class WallListSubComponentImpl implements WallListSubComponent {
    private final WallListSubComponentImpl wallListSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final WallListModule wallListModule;

    private WallListSubComponentImpl(DaggerHomeControllerComponent homeControllerComponentParam,
        EventLandingSubComponentImpl eventLandingSubComponentImplParam,
        WallListModule wallListModuleParam) {
      this.homeControllerComponent = homeControllerComponentParam;
      this.eventLandingSubComponentImpl = eventLandingSubComponentImplParam;
      this.wallListModule = wallListModuleParam;
    }

    /**
     * The wall list presenter takes the event, wall and connection interactors.
     */
    private WallListPresenter wallListPresenter() {
      return WallListModule_ProvideWallListPresenterFactory.provideWallListPresenter(wallListModule, homeControllerComponent.provideEventInteractorProvider.get(), homeControllerComponent.provideWallInteractorProvider.get(), homeControllerComponent.provideConnectionInteractorProvider.get());
    }

    /**
     * Empty body: nothing from this graph is set on the wall toolbar.
     */
    @Override
    public void inject(WallToolbarFragment fragment) {
    }

    @Override
    public void inject(WallListFragment fragment) {
      injectWallListFragment(fragment);
    }

    /**
     * Null-checks the module and passes the root graph, the landing sub-component and this one to
     * the post creation child.
     */
    @Override
    public PostCreateSubComponent createPostCreateSubComponent(PostCreateModule module) {
      Preconditions.checkNotNull(module);
      return new PostCreateSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, wallListSubComponentImpl, module);
    }

    /**
     * Null-checks the module and passes the same three ancestors to the post detail child.
     */
    @Override
    public WallPostDetailSubComponent createWallPostDetailSubComponent(WallPostDetailModule module) {
      Preconditions.checkNotNull(module);
      return new WallPostDetailSubComponentImpl(homeControllerComponent, eventLandingSubComponentImpl, wallListSubComponentImpl, module);
    }

    /**
     * Sets the presenter, then telemetry.
     */
    private WallListFragment injectWallListFragment(WallListFragment instance) {
      WallListFragment_MembersInjector.injectPresenter(instance, wallListPresenter());
      WallListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }
  }

  // Sub-component for the post creation toolbar.
  private static final class PostCreateSubComponentImpl implements PostCreateSubComponent {
    private final PostCreateSubComponentImpl postCreateSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final WallListSubComponentImpl wallListSubComponentImpl;

    private final PostCreateModule postCreateModule;

    private PostCreateSubComponentImpl(DaggerHomeControllerComponent homeControllerComponentParam,
        EventLandingSubComponentImpl eventLandingSubComponentImplParam,
        WallListSubComponentImpl wallListSubComponentImplParam,
        PostCreateModule postCreateModuleParam) {
      this.homeControllerComponent = homeControllerComponentParam;
      this.eventLandingSubComponentImpl = eventLandingSubComponentImplParam;
      this.wallListSubComponentImpl = wallListSubComponentImplParam;
      this.postCreateModule = postCreateModuleParam;
    }

    /**
     * The post creation presenter needs only the wall interactor.
     */
    private PostCreateToolbarPresenter postCreateToolbarPresenter() {
      return PostCreateModule_ProvidePostCreateToolbarPresenterFactory.providePostCreateToolbarPresenter(postCreateModule, homeControllerComponent.provideWallInteractorProvider.get());
    }

    @Override
    public void inject(PostCreateToolbarFragment fragment) {
      injectPostCreateToolbarFragment(fragment);
    }

    private PostCreateToolbarFragment injectPostCreateToolbarFragment(
        PostCreateToolbarFragment instance) {
      // Only the presenter is set on the post creation toolbar.
      PostCreateToolbarFragment_MembersInjector.injectPresenter(instance, postCreateToolbarPresenter());
      return instance;
    }
  }

  // Sub-component for one wall post's detail: comments, likers and the toolbar.
  private static final class WallPostDetailSubComponentImpl implements WallPostDetailSubComponent {
    private final WallPostDetailSubComponentImpl wallPostDetailSubComponentImpl = this;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final WallListSubComponentImpl wallListSubComponentImpl;

    private final WallPostDetailModule wallPostDetailModule;

    /**
     * The comment list receives its presenter, then telemetry.
     */
    private CommentListFragment injectCommentListFragment(CommentListFragment instance) {
      CommentListFragment_MembersInjector.injectPresenter(instance, commentListPresenter());
      CommentListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    private LikerListFragment injectLikerListFragment(LikerListFragment instance) {
      BaseAttendeeListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      LikerListFragment_MembersInjector.injectPresenter(instance, likerListPresenter());
      LikerListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * The detail toolbar receives its presenter, then telemetry.
     */
    private WallPostDetailToolbarFragment injectWallPostDetailToolbarFragment(
        WallPostDetailToolbarFragment instance) {
      WallPostDetailToolbarFragment_MembersInjector.injectPresenter(instance, wallPostDetailPresenter());
      WallPostDetailToolbarFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * The comment list presenter pairs the wall and connection interactors.
     */
    private CommentListPresenter commentListPresenter() {
      return WallPostDetailModule_ProvideCommentListPresenterFactory.provideCommentListPresenter(wallPostDetailModule, homeControllerComponent.provideWallInteractorProvider.get(), homeControllerComponent.provideConnectionInteractorProvider.get());
    }

    /**
     * The liker list presenter combines the wall interactor with the event, attendee and
     * connection trio used by the attendee lists.
     */
    private LikerListPresenter likerListPresenter() {
      return WallPostDetailModule_ProvideLikerListPresenterFactory.provideLikerListPresenter(wallPostDetailModule, homeControllerComponent.provideWallInteractorProvider.get(), homeControllerComponent.provideEventInteractorProvider.get(), homeControllerComponent.provideAttendeeInteractorProvider.get(), homeControllerComponent.provideConnectionInteractorProvider.get());
    }

    /**
     * The post detail presenter takes the event, wall and connection interactors, the same set as
     * the wall list presenter.
     */
    private WallPostDetailPresenter wallPostDetailPresenter() {
      return WallPostDetailModule_ProvideWallPostDetailPresenterFactory.provideWallPostDetailPresenter(wallPostDetailModule, homeControllerComponent.provideEventInteractorProvider.get(), homeControllerComponent.provideWallInteractorProvider.get(), homeControllerComponent.provideConnectionInteractorProvider.get());
    }

    private WallPostDetailSubComponentImpl(DaggerHomeControllerComponent homeControllerComponent,
        EventLandingSubComponentImpl eventLandingSubComponentImpl,
        WallListSubComponentImpl wallListSubComponentImpl, WallPostDetailModule wallPostDetailModule) {
      this.homeControllerComponent = homeControllerComponent;
      this.eventLandingSubComponentImpl = eventLandingSubComponentImpl;
      this.wallListSubComponentImpl = wallListSubComponentImpl;
      this.wallPostDetailModule = wallPostDetailModule;
    }

    @Override
    public void inject(CommentListFragment commentListFragment) {
      injectCommentListFragment(commentListFragment);
    }

    @Override
    public void inject(LikerListFragment likerListFragment) {
      injectLikerListFragment(likerListFragment);
    }

    @Override
    public void inject(WallPostDetailToolbarFragment wallPostDetailToolbarFragment) {
      injectWallPostDetailToolbarFragment(wallPostDetailToolbarFragment);
    }
  }

  // Sub-component for the follow-us list.
  private static final class FollowUsListSubComponentImpl implements FollowUsListSubComponent {
    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final FollowUsListSubComponentImpl followUsListSubComponentImpl = this;

    private final FollowUsListModule followUsListModule;

    /**
     * Sets the presenter, then telemetry.
     */
    private FollowUsListFragment injectFollowUsListFragment(FollowUsListFragment instance) {
      FollowUsListFragment_MembersInjector.injectPresenterFollowUsList(instance, followUsListPresenter());
      FollowUsListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * The follow-us presenter needs only the event interactor.
     */
    private FollowUsListPresenter followUsListPresenter() {
      return FollowUsListModule_ProvideFollowUsListPresenterFactory.provideFollowUsListPresenter(followUsListModule, homeControllerComponent.provideEventInteractorProvider.get());
    }

    private FollowUsListSubComponentImpl(DaggerHomeControllerComponent homeControllerComponent,
        EventLandingSubComponentImpl eventLandingSubComponentImpl,
        FollowUsListModule followUsListModule) {
      this.homeControllerComponent = homeControllerComponent;
      this.eventLandingSubComponentImpl = eventLandingSubComponentImpl;
      this.followUsListModule = followUsListModule;
    }

    @Override
    public void inject(FollowUsListFragment followUsListFragment) {
      injectFollowUsListFragment(followUsListFragment);
    }
  }

  // Sub-component for the announcement list.
  private static final class AnnouncementListSubComponentImpl implements AnnouncementListSubComponent {
    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final AnnouncementListSubComponentImpl announcementListSubComponentImpl = this;

    private final AnnouncementListModule announcementListModule;

    /**
     * Sets the presenter, browser provider and telemetry in that order.
     */
    private AnnouncementListFragment injectAnnouncementListFragment(
        AnnouncementListFragment instance) {
      AnnouncementListFragment_MembersInjector.injectPresenter(instance, announcementListPresenter());
      AnnouncementListFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      AnnouncementListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * The announcement presenter needs only the event interactor.
     */
    private AnnouncementListPresenter announcementListPresenter() {
      return AnnouncementListModule_ProvideAnnouncementListPresenterFactory.provideAnnouncementListPresenter(announcementListModule, homeControllerComponent.provideEventInteractorProvider.get());
    }

    private AnnouncementListSubComponentImpl(DaggerHomeControllerComponent homeControllerComponent,
        EventLandingSubComponentImpl eventLandingSubComponentImpl,
        AnnouncementListModule announcementListModule) {
      this.homeControllerComponent = homeControllerComponent;
      this.eventLandingSubComponentImpl = eventLandingSubComponentImpl;
      this.announcementListModule = announcementListModule;
    }

    @Override
    public void inject(AnnouncementListFragment announcementListFragment) {
      injectAnnouncementListFragment(announcementListFragment);
    }
  }

  // Overview sub-component created from the event landing side. Its twin under the events
  // sub-component builds the same presenter and members.
  private static final class cacdcheo2_EventOverviewSubComponentImpl implements EventOverviewSubComponent {
    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final cacdcheo2_EventOverviewSubComponentImpl eventOverviewSubComponentImpl = this;

    private final EventOverviewModule eventOverviewModule;

    /**
     * Sets the overview presenter, then the browser provider.
     */
    private EventOverviewFragment injectEventOverviewFragment(EventOverviewFragment instance) {
      EventOverviewFragment_MembersInjector.injectPresenterEventOverview(instance, eventOverviewPresenter());
      EventOverviewFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      return instance;
    }

    /**
     * The overview presenter needs only the event interactor.
     */
    private EventOverviewPresenter eventOverviewPresenter() {
      return EventOverviewModule_ProvideEventOverviewPresenterFactory.provideEventOverviewPresenter(eventOverviewModule, homeControllerComponent.provideEventInteractorProvider.get());
    }

    private cacdcheo2_EventOverviewSubComponentImpl(DaggerHomeControllerComponent homeControllerComponent,
        EventLandingSubComponentImpl eventLandingSubComponentImpl,
        EventOverviewModule eventOverviewModule) {
      this.homeControllerComponent = homeControllerComponent;
      this.eventLandingSubComponentImpl = eventLandingSubComponentImpl;
      this.eventOverviewModule = eventOverviewModule;
    }

    @Override
    public void inject(EventOverviewFragment eventOverviewFragment) {
      injectEventOverviewFragment(eventOverviewFragment);
    }
  }

  // Sub-component for the me tab. It is the parent of the account and settings sub-components.
  private static final class MeSubComponentImpl implements MeSubComponent {
    private final DaggerHomeControllerComponent homeControllerComponent;

    private final MeSubComponentImpl meSubComponentImpl = this;

    private final MeModule meModule;

    /**
     * The me fragment receives a toolbar presenter as its presenter member.
     */
    private MeFragment injectMeFragment(MeFragment instance) {
      MeFragment_MembersInjector.injectPresenter(instance, meToolbarPresenter());
      return instance;
    }

    /**
     * The me toolbar presenter pairs the user and account interactors.
     */
    private MeToolbarPresenter meToolbarPresenter() {
      return MeModule_ProvideMeToolbarPresenterFactory.provideMeToolbarPresenter(meModule, homeControllerComponent.provideUserInteractorProvider.get(), homeControllerComponent.provideAccountInteractorProvider.get());
    }

    private MeSubComponentImpl(DaggerHomeControllerComponent homeControllerComponent,
        MeModule meModule) {
      this.homeControllerComponent = homeControllerComponent;
      this.meModule = meModule;
    }

    /**
     * Null-checks the module and passes the root graph and this sub-component to the account
     * child.
     */
    @Override
    public AccountSubComponent createAccountSubComponent(AccountModule accountModule) {
      Preconditions.checkNotNull(accountModule);
      return new AccountSubComponentImpl(homeControllerComponent, meSubComponentImpl, accountModule);
    }

    /**
     * Null-checks the module and passes the root graph and this sub-component to the settings
     * child.
     */
    @Override
    public SettingsSubComponent createSettingsSubComponent(SettingsModule settingsModule) {
      Preconditions.checkNotNull(settingsModule);
      return new SettingsSubComponentImpl(homeControllerComponent, meSubComponentImpl, settingsModule);
    }

    @Override
    public void inject(MeFragment meFragment) {
      injectMeFragment(meFragment);
    }
  }

  // Sub-component for the settings screen.
  private static final class SettingsSubComponentImpl implements SettingsSubComponent {
    private final DaggerHomeControllerComponent homeControllerComponent;

    private final MeSubComponentImpl meSubComponentImpl;

    private final SettingsSubComponentImpl settingsSubComponentImpl = this;

    private final SettingsModule settingsModule;

    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      SettingsFragment_MembersInjector.injectPresenter(instance, settingsPresenter());
      SettingsFragment_MembersInjector.injectReviewManager(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonReviewManager()));
      SettingsFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      SettingsFragment_MembersInjector.injectPresenterSettings(instance, settingsPresenter());
      return instance;
    }

    /**
     * The settings presenter takes six inputs: the session manager, the user interactor, an auth
     * interactor from the app component, the event interactor, the review manager and telemetry.
     * Any null from the four app-component reads throws before the module runs.
     */
    private SettingsPresenter settingsPresenter() {
      return SettingsModule_ProvideSettingsPresenterFactory.provideSettingsPresenter(settingsModule, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.sessionManager()), homeControllerComponent.provideUserInteractorProvider.get(), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.linkedInAuthInteractor()), homeControllerComponent.provideEventInteractorProvider.get(), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonReviewManager()), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
    }

    private SettingsSubComponentImpl(DaggerHomeControllerComponent homeControllerComponent,
        MeSubComponentImpl meSubComponentImpl, SettingsModule settingsModule) {
      this.homeControllerComponent = homeControllerComponent;
      this.meSubComponentImpl = meSubComponentImpl;
      this.settingsModule = settingsModule;
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
      injectSettingsFragment(settingsFragment);
    }
  }

  // Sub-component for the account screens: list, add and update.
  private static final class AccountSubComponentImpl implements AccountSubComponent {
    private final DaggerHomeControllerComponent homeControllerComponent;

    private final MeSubComponentImpl meSubComponentImpl;

    private final AccountSubComponentImpl accountSubComponentImpl = this;

    private final AccountModule accountModule;

    /**
     * The add screen receives only its presenter.
     */
    private AccountAddFragment injectAccountAddFragment(AccountAddFragment instance) {
      AccountAddFragment_MembersInjector.injectPresenter(instance, accountAddPresenter());
      return instance;
    }

    /**
     * The list screen receives only its presenter.
     */
    private AccountListFragment injectAccountListFragment(AccountListFragment instance) {
      AccountListFragment_MembersInjector.injectPresenter(instance, accountListPresenter());
      return instance;
    }

    /**
     * The update fragment passes through AccountListFragment's injector first, so it is filled as
     * an AccountListFragment with a list presenter, that inherited member first. Its own update
     * presenter follows.
     */
    private AccountUpdateFragment injectAccountUpdateFragment(AccountUpdateFragment instance) {
      AccountListFragment_MembersInjector.injectPresenter(instance, accountListPresenter());
      AccountUpdateFragment_MembersInjector.injectPresenter(instance, accountUpdatePresenter());
      return instance;
    }

    /**
     * The add presenter depends only on the account interactor.
     */
    private AccountAddPresenter accountAddPresenter() {
      return AccountModule_ProvideAccountAddPresenterFactory.provideAccountAddPresenter(accountModule, homeControllerComponent.provideAccountInteractorProvider.get());
    }

    /**
     * The list presenter depends only on the account interactor.
     */
    private AccountListPresenter accountListPresenter() {
      return AccountModule_ProvideAccountListPresenterFactory.provideAccountListPresenter(accountModule, homeControllerComponent.provideAccountInteractorProvider.get());
    }

    /**
     * The update presenter also depends only on the account interactor, so all three account
     * screens share one memoized instance.
     */
    private AccountUpdatePresenter accountUpdatePresenter() {
      return AccountModule_ProvideAccountUpdatePresenterFactory.provideAccountUpdatePresenter(accountModule, homeControllerComponent.provideAccountInteractorProvider.get());
    }

    private AccountSubComponentImpl(DaggerHomeControllerComponent homeControllerComponent,
        MeSubComponentImpl meSubComponentImpl, AccountModule accountModule) {
      this.homeControllerComponent = homeControllerComponent;
      this.meSubComponentImpl = meSubComponentImpl;
      this.accountModule = accountModule;
    }

    @Override
    public void inject(AccountListFragment accountListFragment) {
      injectAccountListFragment(accountListFragment);
    }

    @Override
    public void inject(AccountUpdateFragment accountUpdateFragment) {
      injectAccountUpdateFragment(accountUpdateFragment);
    }

    @Override
    public void inject(AccountAddFragment accountAddFragment) {
      injectAccountAddFragment(accountAddFragment);
    }

        /**
         * Nothing is set on the edit-accounts fragment; the body is empty.
         */
        @Override
        public void inject(EditAccountsFragment editAccountsFragment) {
            //NOP
        }
  }

    // Sub-component for the events tab: event lists, toolbars and the learn-more toolbar. It is
    // the parent of the events-side overview and search sub-components.
    private static final class EventsSubComponentImpl implements EventsSubComponent {

        private final DaggerHomeControllerComponent homeControllerComponent;

        private final EventsModule eventsModule;
        private final EventsSubComponentImpl eventsSubComponentImpl = this;

        private EventsSubComponentImpl(DaggerHomeControllerComponent homeControllerComponent,
                EventsModule eventsModule) {
            this.homeControllerComponent = homeControllerComponent;
            this.eventsModule = eventsModule;
        }

        /**
         * Sets the events toolbar presenter, then the browser provider.
         */
        private EventsFragment injectEventsFragment(EventsFragment eventsFragment) {
            EventsFragment_MembersInjector.injectPresenter(eventsFragment, eventsToolbarPresenter());
            EventsFragment_MembersInjector.injectOpenUriProvider(eventsFragment,
                    Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
            return eventsFragment;
        }

        /**
         * Each event list fragment below receives only its presenter, built around the event
         * interactor.
         */
        private PastEventListFragment injectPastEventListFragment(
                PastEventListFragment pastEventListFragment) {
            PastEventListFragment_MembersInjector.injectPresenter(pastEventListFragment,
                    pastEventListPresenter());
            return pastEventListFragment;
        }

        private FeaturedEventListFragment injectFeaturedEventListFragment(
                FeaturedEventListFragment featuredEventListFragment) {
            FeaturedEventListFragment_MembersInjector.injectPresenter(featuredEventListFragment,
                    featuredEventListPresenter());
            return featuredEventListFragment;
        }

        private MyEventListFragment injectMyEventListFragment(
                MyEventListFragment myEventListFragment) {
            MyEventListFragment_MembersInjector.injectPresenter(myEventListFragment,
                    myEventListPresenter());
            return myEventListFragment;
        }

        private UpcomingEventListFragment injectUpcomingEventListFragment(
                UpcomingEventListFragment upcomingEventListFragment) {
            UpcomingEventListFragment_MembersInjector.injectPresenter(upcomingEventListFragment,
                    upcomingEventListPresenter());
            return upcomingEventListFragment;
        }

        private CommunityListFragment injectCommunityListFragment(
                CommunityListFragment communityListFragment) {
            CommunityListFragment_MembersInjector.injectPresenterCommunityList(communityListFragment,
                    communityListPresenter());
            return communityListFragment;
        }

        /**
         * Sets the presenter, then the browser provider.
         */
        private EventsHomeToolbarFragment injectEventsHomeToolbarFragment(
                EventsHomeToolbarFragment eventsHomeToolbarFragment) {
            EventsHomeToolbarFragment_MembersInjector.injectPresenterEventsToolbar(
                    eventsHomeToolbarFragment, eventsHomeToolbarPresenter());
            EventsHomeToolbarFragment_MembersInjector.injectOpenUriProvider(
                    eventsHomeToolbarFragment,
                    Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
            return eventsHomeToolbarFragment;
        }

        /**
         * The events toolbar presenter is the one presenter in this sub-component that also takes
         * telemetry.
         */
        private EventsToolbarPresenter eventsToolbarPresenter() {
            return EventsModule_ProvideEventsToolbarPresenterFactory.provideEventsToolbarPresenter(
                    eventsModule,
                    (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get(),
                    Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
        }

        /**
         * The past, featured, personal, upcoming, community and home toolbar presenters below each
         * need only the event interactor, and each is built anew per injection.
         */
        private PastEventListPresenter pastEventListPresenter() {
            return EventsModule_ProvidePastEventListPresenterFactory.providePastEventListPresenter(
                    eventsModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
        }

        private FeaturedEventListPresenter featuredEventListPresenter() {
            return EventsModule_ProvideFeaturedListPresenterFactory.provideFeaturedListPresenter(
                    eventsModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
        }

        private MyEventListPresenter myEventListPresenter() {
            return EventsModule_ProvideMyEventListPresenterFactory.provideMyEventListPresenter(
                    eventsModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
        }

        private UpcomingEventListPresenter upcomingEventListPresenter() {
            return EventsModule_ProvideUpcomingEventListPresenterFactory.provideUpcomingEventListPresenter(
                    eventsModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
        }

        private CommunityListPresenter communityListPresenter() {
            return EventsModule_ProvideCommunityListFragmentPresenterFactory.provideCommunityListFragmentPresenter(
                    eventsModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
        }

        private EventsHomeToolbarPresenter eventsHomeToolbarPresenter() {
            return EventsModule_ProvideEventsHomeToolbarPresenterFactory.provideEventsHomeToolbarPresenter(
                    eventsModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
        }

        /**
         * The learn-more toolbar gets no presenter here, only the browser provider and telemetry.
         */
        private LearnMoreToolbarFragment injectLearnMoreToolbarFragment(
                LearnMoreToolbarFragment learnMoreToolbarFragment) {
            LearnMoreToolbarFragment_MembersInjector.injectOpenUriProvider(learnMoreToolbarFragment,
                    Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
            LearnMoreToolbarFragment_MembersInjector.injectTelemetry(learnMoreToolbarFragment,
                    Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
            return learnMoreToolbarFragment;
        }

        @Override
        public void inject(EventsFragment eventsFragment) {
            // Each inject override in this sub-component forwards to its matching private
            // injector.
            injectEventsFragment(eventsFragment);
        }

        @Override
        public void inject(PastEventListFragment pastEventListFragment) {
            injectPastEventListFragment(pastEventListFragment);
        }

        @Override
        public void inject(FeaturedEventListFragment featuredEventListFragment) {
            injectFeaturedEventListFragment(featuredEventListFragment);
        }

        @Override
        public void inject(MyEventListFragment myEventListFragment) {
            injectMyEventListFragment(myEventListFragment);
        }

        @Override
        public void inject(UpcomingEventListFragment upcomingEventListFragment) {
            injectUpcomingEventListFragment(upcomingEventListFragment);
        }

        @Override
        public void inject(CommunityListFragment communityListFragment) {
            injectCommunityListFragment(communityListFragment);
        }

        @Override
        public void inject(EventsHomeToolbarFragment eventsHomeToolbarFragment) {
            injectEventsHomeToolbarFragment(eventsHomeToolbarFragment);
        }

        @Override
        public void inject(LearnMoreToolbarFragment learnMoreToolbarFragment) {
            injectLearnMoreToolbarFragment(learnMoreToolbarFragment);
        }

        /**
         * Null-checks the module and passes the root graph and this sub-component to
         * cacdcheo_EventOverviewSubComponentImpl.
         */
        @Override
        public EventOverviewSubComponent createEventOverviewSubComponent(EventOverviewModule eventOverviewModule) {
            Preconditions.checkNotNull(eventOverviewModule);
            return new cacdcheo_EventOverviewSubComponentImpl(homeControllerComponent, eventsSubComponentImpl, eventOverviewModule);
        }

        /**
         * Null-checks the module and passes the root graph and this sub-component to the search
         * child.
         */
        @Override
        public SearchSubComponent createSearchSubComponent(SearchModule searchModule) {
            Preconditions.checkNotNull(searchModule);
            return new SearchSubComponentImpl(homeControllerComponent, eventsSubComponentImpl, searchModule);
        }
    }

    // Overview sub-component created from the events tab. It injects the overview fragment the
    // same way its landing-side twin does.
    private static final class cacdcheo_EventOverviewSubComponentImpl implements EventOverviewSubComponent {

        private final DaggerHomeControllerComponent homeControllerComponent;

        private final EventsSubComponentImpl eventsSubComponentImpl;

        private final EventOverviewModule eventOverviewModule;
        private final cacdcheo_EventOverviewSubComponentImpl eventOverviewSubComponentImpl = this;

        private cacdcheo_EventOverviewSubComponentImpl(DaggerHomeControllerComponent homeControllerComponent,
                EventsSubComponentImpl eventsSubComponentImpl,
                EventOverviewModule eventOverviewModule) {
            this.homeControllerComponent = homeControllerComponent;
            this.eventsSubComponentImpl = eventsSubComponentImpl;
            this.eventOverviewModule = eventOverviewModule;
        }

        /**
         * Sets the overview presenter, then the browser provider.
         */
        private EventOverviewFragment injectEventOverviewFragment(
                EventOverviewFragment eventOverviewFragment) {
            EventOverviewFragment_MembersInjector.injectPresenterEventOverview(eventOverviewFragment,
                    eventOverviewPresenter());
            EventOverviewFragment_MembersInjector.injectOpenUriProvider(eventOverviewFragment,
                    Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
            return eventOverviewFragment;
        }

        /**
         * The overview presenter needs only the event interactor.
         */
        private EventOverviewPresenter eventOverviewPresenter() {
            return EventOverviewModule_ProvideEventOverviewPresenterFactory.provideEventOverviewPresenter(
                    eventOverviewModule,
                    (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
        }

        @Override
        public void inject(EventOverviewFragment eventOverviewFragment) {
            injectEventOverviewFragment(eventOverviewFragment);
        }
    }

    // Sub-component for event search: the search screen, past and upcoming result lists and an
    // access-code dialog.
    private static final class SearchSubComponentImpl implements SearchSubComponent {

        private final DaggerHomeControllerComponent homeControllerComponent;

        private final EventsSubComponentImpl eventsSubComponentImpl;

        private final SearchModule searchModule;
        private final SearchSubComponentImpl searchSubComponentImpl = this;

        private SearchSubComponentImpl(DaggerHomeControllerComponent homeControllerComponent,
                EventsSubComponentImpl eventsSubComponentImpl, SearchModule searchModule) {
            this.homeControllerComponent = homeControllerComponent;
            this.eventsSubComponentImpl = eventsSubComponentImpl;
            this.searchModule = searchModule;
        }

        /**
         * The search fragment receives only its presenter.
         */
        private SearchFragment injectSearchFragment(SearchFragment searchFragment) {
            SearchFragment_MembersInjector.injectPresenter(searchFragment, searchFragmentPresenter());
            return searchFragment;
        }

        private SearchPastEventListFragment injectSearchPastEventListFragment(
                SearchPastEventListFragment searchPastEventListFragment) {
            // The past result list is wired to namedSearchResultPresenter. Both result lists use
            // the type SearchResultPresenter, so each fragment is bound to a specific builder
            // method rather than to the type.
            SearchPastEventListFragment_MembersInjector.injectPresenter(searchPastEventListFragment,
                    namedSearchResultPresenter());
            return searchPastEventListFragment;
        }

        private SearchUpcomingEventListFragment injectSearchUpcomingEventListFragment(
                SearchUpcomingEventListFragment searchUpcomingEventListFragment) {
            // The upcoming result list is wired to namedSearchResultPresenter2, the
            // upcoming-results factory.
            SearchUpcomingEventListFragment_MembersInjector.injectPresenter(
                    searchUpcomingEventListFragment, namedSearchResultPresenter2());
            return searchUpcomingEventListFragment;
        }

        /**
         * The access-code dialog receives only its presenter.
         */
        private AccessCodeDialogFragment injectAccessCodeDialogFragment(
                AccessCodeDialogFragment accessCodeDialogFragment) {
            AccessCodeDialogFragment_MembersInjector.injectPresenterAccessCode(
                    accessCodeDialogFragment, accessCodeDialogFragmentPresenter());
            return accessCodeDialogFragment;
        }

        /**
         * The search presenter needs only the event interactor.
         */
        private SearchFragmentPresenter searchFragmentPresenter() {
            return SearchModule_ProvideSearchPresenterFactory.provideSearchPresenter(searchModule,
                    (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
        }

        /**
         * Builds a SearchResultPresenter through the module's past-results factory.
         */
        private SearchResultPresenter namedSearchResultPresenter() {
            return SearchModule_ProvidePastSearchResultListPresenterFactory.providePastSearchResultListPresenter(
                    searchModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
        }

        /**
         * Builds a SearchResultPresenter through the module's upcoming-results factory, with the
         * same event interactor as the past one.
         */
        private SearchResultPresenter namedSearchResultPresenter2() {
            return SearchModule_ProvideUpcomingSearchResultListPresenterFactory.provideUpcomingSearchResultListPresenter(
                    searchModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
        }

        /**
         * The access-code presenter needs only the event interactor.
         */
        private AccessCodeDialogFragmentPresenter accessCodeDialogFragmentPresenter() {
            return SearchModule_ProvideAccessCodeDialogPresenterFactory.provideAccessCodeDialogPresenter(
                    searchModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
        }

        @Override
        public void inject(SearchFragment searchFragment) {
            injectSearchFragment(searchFragment);
        }

        @Override
        public void inject(SearchPastEventListFragment searchPastEventListFragment) {
            injectSearchPastEventListFragment(searchPastEventListFragment);
        }

        @Override
        public void inject(SearchUpcomingEventListFragment searchUpcomingEventListFragment) {
            injectSearchUpcomingEventListFragment(searchUpcomingEventListFragment);
        }

        @Override
        public void inject(AccessCodeDialogFragment accessCodeDialogFragment) {
            injectAccessCodeDialogFragment(accessCodeDialogFragment);
        }
    }

    // Provider that re-reads appComponent.realmInteractor() on every get() and throws
    // NullPointerException on null. Any reuse of the interactor is left to the app component.
    private static final class com_zalviren_carbon_dagger_core_AppComponent_realmInteractor
            implements Provider<RealmInteractor> {

        private final AppComponent appComponent;

        com_zalviren_carbon_dagger_core_AppComponent_realmInteractor(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RealmInteractor get() {
            return Preconditions.checkNotNullFromComponent(appComponent.realmInteractor());
        }
    }

    // Provider over the app component's session manager. It asks again on every get() and rejects
    // null.
    private static final class com_zalviren_carbon_dagger_core_AppComponent_sessionManager
            implements Provider<SessionManager> {

        private final AppComponent appComponent;

        com_zalviren_carbon_dagger_core_AppComponent_sessionManager(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public SessionManager get() {
            return Preconditions.checkNotNullFromComponent(appComponent.sessionManager());
        }
    }

    // Provider over the network manager Single. Each get() re-reads the app component and throws
    // on null.
    private static final class com_zalviren_carbon_dagger_core_AppComponent_carbonNetworkManagerSingle
            implements Provider<Single<CarbonNetworkManager>> {

        private final AppComponent appComponent;

        com_zalviren_carbon_dagger_core_AppComponent_carbonNetworkManagerSingle(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Single<CarbonNetworkManager> get() {
            return Preconditions.checkNotNullFromComponent(appComponent.carbonNetworkManagerSingle());
        }
    }

    // Provider over the review manager, re-read on each get() and null-checked.
    private static final class com_zalviren_carbon_dagger_core_AppComponent_carbonReviewManager
            implements Provider<CarbonReviewManager> {

        private final AppComponent appComponent;

        com_zalviren_carbon_dagger_core_AppComponent_carbonReviewManager(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CarbonReviewManager get() {
            return Preconditions.checkNotNullFromComponent(appComponent.carbonReviewManager());
        }
    }

    // Provider over the telemetry listener, re-read on each get() and null-checked.
    private static final class com_zalviren_carbon_dagger_core_AppComponent_carbonTelemetryListener
            implements Provider<CarbonTelemetryListener> {

        private final AppComponent appComponent;

        com_zalviren_carbon_dagger_core_AppComponent_carbonTelemetryListener(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CarbonTelemetryListener get() {
            return Preconditions.checkNotNullFromComponent(appComponent.carbonTelemetryListener());
        }
    }

    // Provider over the attendee-holder interactor, re-read on each get() and null-checked.
    private static final class com_zalviren_carbon_dagger_core_AppComponent_attendeeHolderInteractor
            implements Provider<AttendeeHolderInteractor> {

        private final AppComponent appComponent;

        com_zalviren_carbon_dagger_core_AppComponent_attendeeHolderInteractor(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AttendeeHolderInteractor get() {
            return Preconditions.checkNotNullFromComponent(appComponent.attendeeHolderInteractor());
        }
    }

    // Collects the two inputs for a graph; only the app component is mandatory.
    public static final class Builder {

        private AppComponent appComponent;

        private HomeControllerModule homeControllerModule;

        /**
         * Private, so a Builder is obtained through DaggerHomeControllerComponent.builder().
         */
        private Builder() {
        }

        /**
         * Null is rejected at once with NullPointerException, so the error points at this setter
         * call rather than at build().
         */
        public Builder appComponent(AppComponent component) {
            appComponent = Preconditions.checkNotNull(component);
            return this;
        }

        /**
         * A null module is also rejected immediately; leaving it unset instead makes build()
         * create a default module.
         */
        public Builder homeControllerModule(HomeControllerModule module) {
            homeControllerModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Each build() returns a new graph with its own memoized interactors. The defaulted module
         * is stored in the builder's field, so a second build() from the same builder reuses that
         * module instance.
         */
        public HomeControllerComponent build() {
            // the module falls back to a default instance, the app component is required
            if (homeControllerModule == null) {
                homeControllerModule = new HomeControllerModule();
            }
            // Throws IllegalStateException when appComponent was never set. The check comes after
            // the default module is assigned, so it fails even though the module field is now
            // filled.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerHomeControllerComponent(homeControllerModule, appComponent);
        }
    }
}
