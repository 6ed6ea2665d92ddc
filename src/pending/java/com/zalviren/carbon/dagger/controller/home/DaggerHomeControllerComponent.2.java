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
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule_ProvideConnectionsPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsSubComponent;
import com.zalviren.carbon.dagger.controller.home.rating.RatingDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.rating.RatingModule;
import com.zalviren.carbon.dagger.controller.home.rating.RatingModule_ProvideRatingDetailFragmentPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule_ProvideLocationPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule_ProvideShakePresenterFactory;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule_ProvideShakerResultPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeSubComponent;
import com.zalviren.carbon.dagger.controller.home.videochat.VideoChatModule;
import com.zalviren.carbon.dagger.controller.home.videochat.VideoChatModule_ProvideVideoRoomVideoChatPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.videochat.VideoChatSubComponent;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractor;
import com.zalviren.carbon.view.amazon.AmazonPlayerActivity;
import com.zalviren.carbon.view.amazon.AmazonPlayerActivityPresenter;
import com.zalviren.carbon.view.amazon.AmazonPlayerActivity_MembersInjector;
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
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsFragment;
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsPresenter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListFragment_MembersInjector;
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
import com.zalviren.carbon.view.videochat.oneonone.grid.OneOnOneVideoChatGridFragment;
import com.zalviren.carbon.view.videochat.videoroom.VideoRoomVideoChatFragment;
import com.zalviren.carbon.view.videochat.videoroom.VideoRoomVideoChatPresenter;
import com.zalviren.carbon.view.videochat.videoroom.grid.VideoRoomVideoChatGridFragment;
import com.zalviren.carbon.view.videochat.videoroom.participants.VideoRoomParticipantListFragment;
import dagger.internal.Preconditions;

/**
 * Dagger-style component for the home screens: each nested *SubComponentImpl builds presenters on
 * demand and writes them into one screen type. Shared interactors come from this outer component's
 * providers or from appComponent; nothing in a subcomponent holds state beyond its module and a
 * back-reference here.
 */
public final class DaggerHomeControllerComponent implements HomeControllerComponent {
  /**
   * Self-reference kept so nested subcomponents and this class read the same field name when
   * reaching shared providers.
   */
  private final DaggerHomeControllerComponent homeControllerComponent = this;

  /**
   * Injects the video chat fragments. Only VideoRoom presenter construction is defined here; the
   * five inject methods delegate to injectX helpers that this class must supply for each fragment
   * type.
   */
  private static final class VideoChatSubComponentImpl implements VideoChatSubComponent {
    private final VideoChatModule videoChatModule;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private VideoChatSubComponentImpl(DaggerHomeControllerComponent homeControllerComponent,
        VideoChatModule videoChatModuleParam) {
      this.homeControllerComponent = homeControllerComponent;
      this.videoChatModule = videoChatModuleParam;

    }

    /**
     * A new presenter is built on every call, so two fragments injected separately never share
     * one. The interactors come through the outer providers, whose scoping decides whether those
     * are shared. Preconditions.d rejects a null firestoreInteractor from appComponent at
     * injection time instead of letting it surface later inside the presenter.
     */
    private VideoRoomVideoChatPresenter videoRoomVideoChatPresenter() {
      return VideoChatModule_ProvideVideoRoomVideoChatPresenterFactory.provideVideoRoomVideoChatPresenter(videoChatModule, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.firestoreInteractor()), (VideoChatInteractor) homeControllerComponent.provideVideoChatInteractorProvider.get(), (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get());
    }

    @Override
    public void inject(VideoRoomVideoChatGridFragment videoChatGridFragment) {
     injectVideoRoomVideoChatGridFragment(videoChatGridFragment);
    }

    @Override
    public void inject(OneOnOneVideoChatGridFragment videoChatGridFragment) {
     injectOneOnOneVideoChatGridFragment(videoChatGridFragment);
    }

    @Override
    public void inject(OneOnOneVideoChatFragment videoChatFragment) {
     injectOneOnOneVideoChatFragment(videoChatFragment);
    }

    @Override
    public void inject(VideoRoomVideoChatFragment videoChatFragment) {
     injectVideoRoomVideoChatFragment(videoChatFragment);
    }

    @Override
    public void inject(VideoRoomParticipantListFragment participantListFragment) {
     injectVideoRoomParticipantListFragment(participantListFragment);
    }
  }

  /**
   * Injects AmazonPlayerActivity with its presenter, an interactor, the in-app browser provider
   * and telemetry.
   */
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
     * Telemetry is requested from appComponent here and again in injectAmazonPlayerActivity;
     * whether both are the same object depends on how appComponent provides it.
     */
    private AmazonPlayerActivityPresenter amazonPlayerActivityPresenter() {
      return AmazonPlayerModule_ProvideAmazonPlayerActivityPresenterFactory.provideAmazonPlayerActivityPresenter(amazonPlayerModule, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.firestoreInteractor()), (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get(), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
    }

    @Override
    public void inject(AmazonPlayerActivity amazonPlayerActivity) {
     injectAmazonPlayerActivity(amazonPlayerActivity);
    }

    /**
     * Each member is set through the generated MembersInjector after the activity exists, so these
     * fields are not available in the constructor. Every Preconditions.d call throws if
     * appComponent hands back null, which aborts injection partway with earlier fields already
     * set.
     */
    private AmazonPlayerActivity injectAmazonPlayerActivity(AmazonPlayerActivity instance) {
      AmazonPlayerActivity_MembersInjector.injectPresenterAmazonPlayer(instance, amazonPlayerActivityPresenter());
      // The interactor comes straight from the module factory with no outer provider, so each
      // injection gets whatever that module method returns on that call.
      AmazonPlayerActivity_MembersInjector.injectAmazonPlayerInteractor(instance, AmazonPlayerModule_ProvideAmazonPlayerInteractorFactory.provideAmazonPlayerInteractor(amazonPlayerModule));
      AmazonPlayerActivity_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      AmazonPlayerActivity_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }
  }

  /**
   * Injects RatingDetailFragment; its presenter needs session and item interactors plus the review
   * manager from appComponent.
   */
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
     * Built fresh per injection; carbonReviewManager must be non-null or Preconditions.d throws
     * before the presenter is created.
     */
    private RatingDetailFragmentPresenter ratingDetailFragmentPresenter() {
      return RatingModule_ProvideRatingDetailFragmentPresenterFactory.provideRatingDetailFragmentPresenter(ratingModule, (SessionInteractor) homeControllerComponent.provideSessionInteractorProvider.get(), (ItemInteractor) homeControllerComponent.provideItemInteractorProvider.get(), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonReviewManager()));
    }

    @Override
    public void inject(RatingDetailFragment ratingDetailFragment) {
     injectRatingDetailFragment(ratingDetailFragment);
    }

    private RatingDetailFragment injectRatingDetailFragment(RatingDetailFragment instance) {
      RatingDetailFragment_MembersInjector.injectPresenterRatingDetail(instance, ratingDetailFragmentPresenter());
      return instance;
    }
  }

  /**
   * Injects the shake flow screens: location, shake and result.
   */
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
     * Uses the outer component's shakeInteractor() method rather than a provider field, so how
     * often it is created is decided there.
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

    private LocationFragment injectLocationFragment(LocationFragment instance) {
      LocationFragment_MembersInjector.injectPresenter(instance, locationPresenter());
      return instance;
    }

    private ShakerResultPresenter shakerResultPresenter() {
      return ShakeModule_ProvideShakerResultPresenterFactory.provideShakerResultPresenter(shakeModule, (ConnectionInteractor) homeControllerComponent.provideConnectionInteractorProvider.get());
    }

    /**
     * The shake presenter takes only the module, with no interactors, unlike the other shake
     * presenters.
     */
    private ShakeFragment injectShakeFragment(ShakeFragment instance) {
      ShakeFragment_MembersInjector.injectPresenter(instance, ShakeModule_ProvideShakePresenterFactory.provideShakePresenter(shakeModule));
      ShakeFragment_MembersInjector.injectFrameActivityManager(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.frameActivityManager()));
      return instance;
    }

    /**
     * The result screen gets both its presenter and the in-app browser provider; a null browser
     * provider from appComponent throws here.
     */
    private ShakerResultFragment injectShakerResultFragment(ShakerResultFragment instance) {
      ShakerResultFragment_MembersInjector.injectPresenter(instance, shakerResultPresenter());
      ShakerResultFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      return instance;
    }
  }

  /**
   * Injects the chat screens: conversation list, message list, conversation detail, member lists
   * and meeting requests. Each presenter method builds a new instance per call.
   */
  private static final class ChatSubComponentImpl implements ChatSubComponent {
    private final ChatModule chatModule;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final ChatSubComponentImpl chatSubComponentImpl = this;

    private ChatSubComponentImpl(DaggerHomeControllerComponent homeControllerComponent,
        ChatModule chatModuleParam) {
      this.homeControllerComponent = homeControllerComponent;
      this.chatModule = chatModuleParam;

    }

    private ConversationListToolbarPresenter conversationListToolbarPresenter() {
      return ChatModule_ProvideConversationsToolbarPresenterFactory.provideConversationsToolbarPresenter(chatModule, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.firestoreInteractor()), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
    }

    /**
     * Needs both Firestore and Firebase Storage interactors from appComponent plus meeting and
     * video chat interactors; any null appComponent dependency throws through Preconditions.d.
     */
    private MessageListToolbarPresenter messageListToolbarPresenter() {
      return ChatModule_ProvideMessagesPresenterFactory.provideMessagesPresenter(chatModule, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.firestoreInteractor()), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.firebaseStorageInteractor()), (MeetingInteractor) homeControllerComponent.provideMeetingInteractorProvider.get(), (VideoChatInteractor) homeControllerComponent.provideVideoChatInteractorProvider.get());
    }

    private RequestMeetingPresenter requestMeetingPresenter() {
      return ChatModule_ProvideRequestMeetingPresenterFactory.provideRequestMeetingPresenter(chatModule, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.firestoreInteractor()), (MeetingInteractor) homeControllerComponent.provideMeetingInteractorProvider.get());
    }

    @Override
    public void inject(ConversationListToolbarFragment chatFragment) {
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

    private ConversationListToolbarFragment injectConversationListToolbarFragment(ConversationListToolbarFragment instance) {
      ConversationListToolbarFragment_MembersInjector.injectPresenter(instance, conversationListToolbarPresenter());
      return instance;
    }

    /**
     * Detail presenter combines Firestore with connection and user interactors and telemetry.
     */
    private ConversationDetailPresenter conversationDetailPresenter() {
      return ChatModule_ProvideMessagesDetailPresenterFactory.provideMessagesDetailPresenter(chatModule, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.firestoreInteractor()), (ConnectionInteractor) homeControllerComponent.provideConnectionInteractorProvider.get(), (UserInteractor) homeControllerComponent.provideUserInteractorProvider.get(), Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
    }

    private MessageListToolbarFragment injectMessageListToolbarFragment(MessageListToolbarFragment instance) {
      MessageListToolbarFragment_MembersInjector.injectPresenter(instance, messageListToolbarPresenter());
      return instance;
    }

    /**
     * The presenter is set before telemetry; both are plain field writes, so the order matters
     * only if a thrown precondition leaves the second unset.
     */
    private ConversationDetailFragment injectConversationDetailFragment(ConversationDetailFragment instance) {
      ConversationDetailFragment_MembersInjector.injectPresenter(instance, conversationDetailPresenter());
      ConversationDetailFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    private MemberListPresenter memberListPresenter() {
      return ChatModule_ProvideMemberListPresenterFactory.provideMemberListPresenter(chatModule, (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get(), (AttendeeInteractor) homeControllerComponent.provideAttendeeInteractorProvider.get(), (ConnectionInteractor) homeControllerComponent.provideConnectionInteractorProvider.get());
    }

    private AddMemberListPresenter addMemberListPresenter() {
      return ChatModule_ProvideAddMemberListPresenterFactory.provideAddMemberListPresenter(chatModule, (ConnectionInteractor) homeControllerComponent.provideConnectionInteractorProvider.get());
    }

    /**
     * Telemetry is written through BaseAttendeeListFragment_MembersInjector because that field
     * belongs to the base class; it runs before the subclass's presenter, matching
     * superclass-first member injection.
     */
    private MemberListFragment injectMemberListFragment(MemberListFragment instance) {
      BaseAttendeeListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      MemberListFragment_MembersInjector.injectPresenter(instance, memberListPresenter());
      return instance;
    }

    private AddMemberListFragment injectAddMemberListFragment(AddMemberListFragment instance) {
      AddMemberListFragment_MembersInjector.injectPresenter(instance, addMemberListPresenter());
      return instance;
    }

    private RequestMeetingFragment injectRequestMeetingFragment(RequestMeetingFragment instance) {
      RequestMeetingFragment_MembersInjector.injectPresenter(instance, requestMeetingPresenter());
      return instance;
    }
  }

  /**
   * Only the presenter builder and the inject helper for ConnectionsFragment are defined here.
   * This class has no constructor or public inject method, so connectionsModule and
   * homeControllerComponent are final fields with no assignment shown.
   */
  private static final class ConnectionsSubComponentImpl implements ConnectionsSubComponent {
    private final ConnectionsModule connectionsModule;

    private final DaggerHomeControllerComponent homeControllerComponent;

    private final ConnectionsSubComponentImpl connectionsSubComponentImpl = this;

    /**
     * Combines connection, event and meeting interactors from the outer providers; a new presenter
     * per call.
     */
    private ConnectionsPresenter connectionsPresenter() {
      return ConnectionsModule_ProvideConnectionsPresenterFactory.provideConnectionsPresenter(connectionsModule, (ConnectionInteractor) homeControllerComponent.provideConnectionInteractorProvider.get(), (EventInteractor) homeControllerComponent.provideEventInteractorProvider.get(), (MeetingInteractor) homeControllerComponent.provideMeetingInteractorProvider.get());
    }

    private ConnectionsFragment injectConnectionsFragment(ConnectionsFragment instance) {
      ConnectionsFragment_MembersInjector.injectPresenter(instance, connectionsPresenter());
      return instance;
    }
  }
}
