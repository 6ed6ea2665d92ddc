package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.dagger.controller.home.events.announcement.AnnouncementListModule;
import com.zalviren.carbon.dagger.controller.home.events.announcement.AnnouncementListModule_ProvideAnnouncementListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.announcement.AnnouncementListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.followus.FollowUsListModule;
import com.zalviren.carbon.dagger.controller.home.events.followus.FollowUsListModule_ProvideFollowUsListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.followus.FollowUsListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewModule;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewModule_ProvideEventOverviewPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewSubComponent;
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
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule_ProvideCommentListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule_ProvideLikerListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule_ProvideWallPostDetailPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailSubComponent;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementListFragment;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementListPresenter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsListFragment;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsListPresenter;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewFragment;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListFragment;
import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListFragment;
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListPresenter;
import com.zalviren.carbon.view.home.pages.me.MeFragment;
import com.zalviren.carbon.view.home.pages.me.MeFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.me.MeToolbarPresenter;
import com.zalviren.carbon.view.home.pages.me.account.addaccount.AccountAddFragment;
import com.zalviren.carbon.view.home.pages.me.account.addaccount.AccountAddFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.me.account.addaccount.AccountAddPresenter;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListFragment;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListPresenter;
import com.zalviren.carbon.view.home.pages.me.account.updateaccount.AccountUpdateFragment;
import com.zalviren.carbon.view.home.pages.me.account.updateaccount.AccountUpdateFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.me.account.updateaccount.AccountUpdatePresenter;
import com.zalviren.carbon.view.home.pages.me.settings.SettingsFragment;
import com.zalviren.carbon.view.home.pages.me.settings.SettingsFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.me.settings.SettingsPresenter;
import dagger.internal.Preconditions;

/*
 * Home controller component. Its nested sub-components build presenters from the
 * shared interactor providers and inject them into their fragments.
 */
@SuppressWarnings("unchecked")
public final class DaggerHomeControllerComponent implements HomeControllerComponent {
  private final DaggerHomeControllerComponent homeControllerComponent = this;

  private static final class WallPostDetailSubComponentImpl implements WallPostDetailSubComponent {
    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final WallListSubComponentImpl wallListSubComponentImpl;

    private final WallPostDetailModule wallPostDetailModule;

    /**
     * Each injection asks the factory for a new presenter and takes telemetry from the app
     * component, so a fragment injected again gets a new presenter rather than the earlier one.
     */
    private CommentListFragment injectCommentListFragment(CommentListFragment instance) {
      CommentListFragment_MembersInjector.injectPresenter(instance, commentListPresenter());
      CommentListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * The base attendee-list injector runs first and the liker-list injector runs after it,
     * matching the order of the class hierarchy. Both set telemetry from the same app-component
     * source, so the second call replaces the first with an equivalent value.
     */
    private LikerListFragment injectLikerListFragment(LikerListFragment instance) {
      BaseAttendeeListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      LikerListFragment_MembersInjector.injectPresenter(instance, likerListPresenter());
      LikerListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * The toolbar fragment's presenter is built from the event, wall and connection interactors
     * when injection happens, not when the sub-component is created.
     */
    private WallPostDetailToolbarFragment injectWallPostDetailToolbarFragment(
        WallPostDetailToolbarFragment instance) {
      WallPostDetailToolbarFragment_MembersInjector.injectPresenter(instance, wallPostDetailPresenter());
      WallPostDetailToolbarFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

    /**
     * The comment presenter needs both the wall and the connection interactor. Each `get()` goes
     * through the home component's shared providers, so whatever scoping those providers apply is
     * kept here.
     */
    private CommentListPresenter commentListPresenter() {
      return WallPostDetailModule_ProvideCommentListPresenterFactory.provideCommentListPresenter(wallPostDetailModule, homeControllerComponent.provideWallInteractorProvider.get(), homeControllerComponent.provideConnectionInteractorProvider.get());
    }

    /**
     * The liker list needs four interactors: wall, event, attendee and connection. Their order
     * must match the module method's parameter order.
     */
    private LikerListPresenter likerListPresenter() {
      return WallPostDetailModule_ProvideLikerListPresenterFactory.provideLikerListPresenter(wallPostDetailModule, homeControllerComponent.provideWallInteractorProvider.get(), homeControllerComponent.provideEventInteractorProvider.get(), homeControllerComponent.provideAttendeeInteractorProvider.get(), homeControllerComponent.provideConnectionInteractorProvider.get());
    }

    /**
     * The event interactor comes before the wall interactor in this argument list, unlike the
     * comment and liker presenters. Keep the order in line with the module signature.
     */
    private WallPostDetailPresenter wallPostDetailPresenter() {
      return WallPostDetailModule_ProvideWallPostDetailPresenterFactory.provideWallPostDetailPresenter(wallPostDetailModule, homeControllerComponent.provideEventInteractorProvider.get(), homeControllerComponent.provideWallInteractorProvider.get(), homeControllerComponent.provideConnectionInteractorProvider.get());
    }

    /**
     * Built only by its parent sub-component. It keeps the home component for the shared providers
     * and the module that supplies the presenters.
     */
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

  /**
   * Sub-component for the follow-us list. Its only interactor is the event interactor.
   */
  private static final class FollowUsListSubComponentImpl implements FollowUsListSubComponent {
    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final FollowUsListSubComponentImpl followUsListSubComponentImpl = this;

    private final FollowUsListModule followUsListModule;

    /**
     * The presenter goes in before telemetry. Each call builds a new presenter.
     */
    private FollowUsListFragment injectFollowUsListFragment(FollowUsListFragment instance) {
      FollowUsListFragment_MembersInjector.injectPresenterFollowUsList(instance, followUsListPresenter());
      FollowUsListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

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

  /**
   * Sub-component for announcements. Along with the presenter, it hands the fragment the in-app
   * browser provider used to open links.
   */
  private static final class AnnouncementListSubComponentImpl implements AnnouncementListSubComponent {
    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final AnnouncementListSubComponentImpl announcementListSubComponentImpl = this;

    private final AnnouncementListModule announcementListModule;

    /**
     * Injection order is presenter, then URI opener, then telemetry. No injector depends on
     * another, so only the set of fields matters.
     */
    private AnnouncementListFragment injectAnnouncementListFragment(
        AnnouncementListFragment instance) {
      AnnouncementListFragment_MembersInjector.injectPresenter(instance, announcementListPresenter());
      AnnouncementListFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      AnnouncementListFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      return instance;
    }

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

  /**
   * Sub-component for the event overview. Unlike its siblings it injects no telemetry, only the
   * presenter and the URI opener.
   */
  private static final class EventOverviewSubComponentImpl implements EventOverviewSubComponent {
    private final DaggerHomeControllerComponent homeControllerComponent;

    private final EventLandingSubComponentImpl eventLandingSubComponentImpl;

    private final EventOverviewSubComponentImpl eventOverviewSubComponentImpl = this;

    private final EventOverviewModule eventOverviewModule;

    private EventOverviewFragment injectEventOverviewFragment(EventOverviewFragment instance) {
      EventOverviewFragment_MembersInjector.injectPresenterEventOverview(instance, eventOverviewPresenter());
      EventOverviewFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      return instance;
    }

    private EventOverviewPresenter eventOverviewPresenter() {
      return EventOverviewModule_ProvideEventOverviewPresenterFactory.provideEventOverviewPresenter(eventOverviewModule, homeControllerComponent.provideEventInteractorProvider.get());
    }

    private EventOverviewSubComponentImpl(DaggerHomeControllerComponent homeControllerComponent,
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

  /**
   * Sub-component for the Me page. It is the parent of the account and settings sub-components and
   * passes itself to them as their parent.
   */
  private static final class MeSubComponentImpl implements MeSubComponent {
    private final DaggerHomeControllerComponent homeControllerComponent;

    private final MeSubComponentImpl meSubComponentImpl = this;

    private final MeModule meModule;

    private MeFragment injectMeFragment(MeFragment instance) {
      MeFragment_MembersInjector.injectPresenter(instance, meToolbarPresenter());
      return instance;
    }

    /**
     * The toolbar presenter is built from the user and account interactors on each injection.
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
     * The module is passed to `Preconditions.b` before the child is built, and the child shares
     * this component's home component.
     */
    @Override
    public AccountSubComponent createAccountSubComponent(AccountModule accountModule) {
      Preconditions.checkNotNull(accountModule);
      return new AccountSubComponentImpl(homeControllerComponent, meSubComponentImpl, accountModule);
    }

    /**
     * Built the same way as the account child: the module goes through `Preconditions.b`, then the
     * child is created with this component as its parent.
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

  /**
   * Sub-component for settings. It draws on the app component for the session manager, the
   * LinkedIn auth interactor, the review manager and telemetry, and on the home component for the
   * user and event interactors.
   */
  private static final class SettingsSubComponentImpl implements SettingsSubComponent {
    private final DaggerHomeControllerComponent homeControllerComponent;

    private final MeSubComponentImpl meSubComponentImpl;

    private final SettingsSubComponentImpl settingsSubComponentImpl = this;

    private final SettingsModule settingsModule;

    /**
     * `settingsPresenter()` is called twice here, once for each presenter field. Every call goes
     * back to the factory instead of reusing an earlier result, so the two fields are filled by
     * separate calls. Code that expects both fields to hold one object must not rely on this
     * method.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectOpenUriProvider(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.inAppBrowserProvider()));
      SettingsFragment_MembersInjector.injectPresenter(instance, settingsPresenter());
      SettingsFragment_MembersInjector.injectReviewManager(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonReviewManager()));
      SettingsFragment_MembersInjector.injectTelemetry(instance, Preconditions.checkNotNullFromComponent(homeControllerComponent.appComponent.carbonTelemetryListener()));
      SettingsFragment_MembersInjector.injectPresenterSettings(instance, settingsPresenter());
      return instance;
    }

    /**
     * The argument order is session manager, user interactor, LinkedIn auth, event interactor,
     * review manager, telemetry. It must stay aligned with the module's provider signature.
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

  /**
   * Sub-component for accounts. All three presenters use only the account interactor from the home
   * component.
   */
  private static final class AccountSubComponentImpl implements AccountSubComponent {
    private final DaggerHomeControllerComponent homeControllerComponent;

    private final MeSubComponentImpl meSubComponentImpl;

    private final AccountSubComponentImpl accountSubComponentImpl = this;

    private final AccountModule accountModule;

    private AccountAddFragment injectAccountAddFragment(AccountAddFragment instance) {
      AccountAddFragment_MembersInjector.injectPresenter(instance, accountAddPresenter());
      return instance;
    }

    private AccountListFragment injectAccountListFragment(AccountListFragment instance) {
      AccountListFragment_MembersInjector.injectPresenter(instance, accountListPresenter());
      return instance;
    }

    /**
     * The account-list injector runs on the update fragment first, so its inherited presenter
     * field is filled. The update fragment's own presenter comes second. These are two different
     * presenters, each built by its own factory call.
     */
    private AccountUpdateFragment injectAccountUpdateFragment(AccountUpdateFragment instance) {
      AccountListFragment_MembersInjector.injectPresenter(instance, accountListPresenter());
      AccountUpdateFragment_MembersInjector.injectPresenter(instance, accountUpdatePresenter());
      return instance;
    }

    private AccountAddPresenter accountAddPresenter() {
      return AccountModule_ProvideAccountAddPresenterFactory.provideAccountAddPresenter(accountModule, homeControllerComponent.provideAccountInteractorProvider.get());
    }

    /**
     * Used by both the list fragment and the update fragment. Each call builds a new presenter, so
     * the two screens do not share one.
     */
    private AccountListPresenter accountListPresenter() {
      return AccountModule_ProvideAccountListPresenterFactory.provideAccountListPresenter(accountModule, homeControllerComponent.provideAccountInteractorProvider.get());
    }

    private AccountUpdatePresenter accountUpdatePresenter() {
      return AccountModule_ProvideAccountUpdatePresenterFactory.provideAccountUpdatePresenter(accountModule, homeControllerComponent.provideAccountInteractorProvider.get());
    }

    /**
     * Built only through `createAccountSubComponent`, which has already passed the module to
     * `Preconditions.b`.
     */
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
  }
}
