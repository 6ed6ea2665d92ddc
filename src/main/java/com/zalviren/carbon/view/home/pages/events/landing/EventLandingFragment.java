/*
 * Shows one event's landing page and routes the user from it to the event's features. The header
 * shows the title, the date range and two pictures, and under it sit an optional feed or banner
 * carousel, chosen by the event's home layout, and a grid of components. The presenter drives the
 * page: onViewCreated asks it to set up the event by id, and it answers through setupEvent, the
 * state callbacks and the open methods. One static Dagger subcomponent is built lazily, passed to
 * child fragments and dropped when the view is destroyed or a Builder resolves its class. A shared
 * loading popup is created on demand and closed on content state or exit, and an app review prompt
 * check runs on view creation and on each return from another activity.
 */
package com.zalviren.carbon.view.home.pages.events.landing;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.HomeControllerComponent;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.model.entity.Banner;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.model.entity.EventProgress;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.LiveStream;
import com.zalviren.carbon.model.entity.WebItem;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.helper.GamificationHelper;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.provider.helper.OpenUrlItemHelper;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.widget.EventLoadingPopupWindow;
import com.zalviren.carbon.view.event.polling.PollingNestActivity;
import com.zalviren.carbon.view.event.qanda.QANestActivity;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.EventsHomeToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.agenda.AgendaToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementsToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.attendeelist.AttendeeListFragment;
import com.zalviren.carbon.view.home.pages.events.banner.BannersFragment;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsFragment;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.search.GlobalSearchToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.livestream.LiveStreamDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewFragment;
import com.zalviren.carbon.view.home.pages.events.qr.fragment.QrToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.videoroomlist.VideoRoomListFragment;
import com.zalviren.carbon.view.home.pages.events.wall.WallActivity;
import com.zalviren.carbon.view.home.pages.events.whatsup.WhatsUpFragment;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.FrameActivityManager;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.NumberUtils;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements the landing view contract for the presenter and also fills the toolbar (logout icon,
 * refresh and search menu), which decides how back presses end.
 */
public class EventLandingFragment extends BaseToolbarFragment<EventLandingView, EventLandingPresenter>
    implements EventLandingView {

  /**
   * Shared by every instance and by the child fragments this class builds, so it outlives a single
   * view until onDestroyView or Builder.initClass sets it back to null and the next getter call
   * rebuilds it.
   */
  private static EventLandingSubComponent eventLandingSubComponent;
  /**
   * Limits the badge check in setupEvent to the first call on this instance; the flag is not among
   * the saved variables.
   */
  private boolean isFirst = true;
  private long eventId;
  /**
   * Set by setupEvent to 2 for the smart-feed layout, 3 for banners and 4 for any other layout; it
   * sizes the component grid and picks the back stack limit.
   */
  private int componentsRowCount;

  @BindView(R.id.frame_banner)
  protected FrameLayout frameBanner;
  @BindView(R.id.frame_whats_up)
  protected FrameLayout frameWhatsUp;
  @BindView(R.id.imageHeader)
  protected ImageView imageHeader;
  @BindView(R.id.imageSmall)
  protected ImageView imageSmall;
  @BindView(R.id.textTitle)
  protected TextView textTitle;
  @BindView(R.id.textDate)
  protected TextView textDate;
  @Inject
  protected EventLandingPresenter presenter;
  @BindView(R.id.multiStateFrameLayout)
  protected MultiStateFrameLayout multiStateFrameLayout;
  @BindView(R.id.multiStateFrameLayoutInner)
  protected MultiStateFrameLayout multiStateFrameLayoutInner;
  @BindView(R.id.viewPopupAnchor)
  protected View viewPopupAnchor;
  @Inject
  protected CarbonTelemetryListener telemetry;
  @Inject
  protected CarbonReviewManager reviewManager;
  @Inject
  protected OpenUriProvider openUriProvider;
  /**
   * Assigned only by setupPrimaryViews with a non-null event, so component types that read it need
   * that call to have happened first.
   */
  private Event event;
  /**
   * Null whenever no popup is open; read and written under the fragment's lock by the synchronized
   * methods.
   */
  private EventLoadingPopupWindow eventLoadingPopupWindow;
  /**
   * May be null when the event has no location; each screen that needs a timezone checks it and
   * shows a retry snackbar instead.
   */
  private EventLocation eventLocation;
  /**
   * Kept so a later setupEvent can remove the old child before building a new one, and so
   * onResumeOnReturn can refresh it.
   */
  private WhatsUpFragment whatsUpFragment;
  private BannersFragment bannersFragment;
  private ComponentsFragment componentsFragment;


  /* ---------- AppReview Prompt ---------- */


  private void checkAppReviewPrompt() {
    // A resource flag switches the whole review flow off; when false nothing is sent or shown.
    if (!ResourceHelper.getBoolean(R.bool.is_review_prompt_active)) {
      return;
    }

    // A pending answer held by the review manager is sent again instead of prompting; unlike the
    // dialog callbacks, this call passes a fourth argument of true.
    if (reviewManager.willBeSent()) {
      presenter.sendReview(eventId, reviewManager.getResponse(), reviewManager.getFeedback(), true);
      return;
    }

    // The async check is registered with addDisposable so its result is handled only through the
    // fragment's managed subscriptions.
    addDisposable(reviewManager.willShowPromptAsync()
        .subscribeWith(new FrameSingleObserver<Boolean>() {
          @Override
          public void onSuccess(Boolean aBoolean) {
            super.onSuccess(aBoolean);
            if (aBoolean) {
              // The positive button sends true with empty feedback; the negative button sends
              // false with the text the user entered.
              reviewManager.showAppReviewPrompt(dialogManager, new OnAsyncSetter() {
                @Override
                public void onVoid() {
                  Logger.debug(TAG, "onVoid() onPositive called");
                  presenter.sendReview(eventId, true, "");
                }
              }, new OnAsyncSetter() {

                @Override
                public void onStringResult(final String feedback) {
                  Logger.debug(TAG, "onStringResult() called onNegative with: feedback = [" + feedback + "]");
                  presenter.sendReview(eventId, false, feedback);
                }
              });
            }
          }
        }));
  }


  /* ---------- Event Loading ---------- */


  private synchronized void closeEventLoading() {
    // The null check makes closing repeatable, and clearing the field lets
    // getEventLoadingPopupWindow build a new popup next time.
    if (eventLoadingPopupWindow != null) {
      eventLoadingPopupWindow.close();
      eventLoadingPopupWindow = null;
    }
  }

  /**
   * Reached from the popup's close callback and from the exit dialog's positive button; the popup
   * is closed before the presenter leaves the event.
   */
  private synchronized void exitEvent() {
    closeEventLoading();
    presenter.exitEvent(eventId);
  }


  /* ---------- Dagger ---------- */


  public static EventLandingSubComponent getEventLandingSubComponent() {
    // Built on first use after a reset, from the HomeActivity's controller component, so that
    // component must already exist when this is first called.
    if (eventLandingSubComponent == null) {
      Logger.debug(EventLandingFragment.class.getSimpleName(), "getEventLandingSubComponent: is initializing");
      eventLandingSubComponent = getHomeControllerComponent()
          .createEventLandingSubComponent(new EventLandingModule());
    }
    return eventLandingSubComponent;
  }

  private static HomeControllerComponent getHomeControllerComponent() {
    return HomeActivity.getHomeControllerComponent();
  }


  /* ---------- Mutli-State ---------- */


  private void setInnerViewState(int state) {
    multiStateFrameLayoutInner.setViewState(state);
  }


  /* ---------- Override ---------- */


  @Override
  public synchronized EventLoadingPopupWindow getEventLoadingPopupWindow(boolean alwaysEnableClose) {
    // An existing popup is returned as is, so alwaysEnableClose only takes effect when a new popup
    // is constructed.
    if (eventLoadingPopupWindow == null) {
      eventLoadingPopupWindow = new EventLoadingPopupWindow(getBaseActivity(), new OnAsyncSetter() {
        @Override
        public void onBooleanResult(boolean runSync) {
          // The runSync value is not used; any close from the popup leads to leaving the event.
          exitEvent();
        }
      }, alwaysEnableClose);
    }
    return eventLoadingPopupWindow;
  }

  @Override
  public void goToHome() {
    // Starts the home screen with a cleared task, so this screen does not remain behind it.
    new HomeActivity.Builder()
        .clearTask(true)
        .start(getBaseActivity());
  }

  @Override
  public int initBackStackCountLimitOnBackPress() {
    // The default layout (row count 4) gives a limit of 1; smart-feed (2) or banners (3) give a
    // limit of 2.
    return componentsRowCount == 4 ? 1 : 2;
  }

  @Override
  protected void initDagger() {
    super.initDagger();
    // The base class is set up first, then fields are injected from the shared subcomponent,
    // creating it if it was reset.
    getEventLandingSubComponent().inject(this);
  }

  @Override
  protected int initLayoutId() {
    return R.layout.fragment_event_landing;
  }

  @Override
  protected MultiStateFrameLayout initMultiStateLayout() {
    // The inner layout is configured only if it is already bound; the outer layout is what the
    // base class receives as its multi-state layout.
    if (multiStateFrameLayoutInner != null) {
      multiStateFrameLayoutInner.setNoDataIcon(-1);
      multiStateFrameLayoutInner.setNoDataText(R.string.error_generic);
      multiStateFrameLayoutInner.setRetryListener(this);
    }
    return multiStateFrameLayout;
  }

  @Override
  protected int initNavigationIconRes() {
    return R.drawable.ic_logout;
  }

  @Override
  protected int initToolbarMenuResId() {
    return R.menu.menu_event_landing;
  }

  @Override
  protected String initToolbarTitle() {
    return ResourceHelper.getString(R.string.bottom_home);
  }

  @Override
  public synchronized boolean onBackPressed() {
    // The base class gets the first chance, for example with child fragments; only when it
    // declines is the exit dialog offered, and if that can't be shown either a retry snackbar
    // appears. The method returns true in every case, so the press never reaches the activity.
    if (!super.onBackPressed()
        && !EventHelper.showExitEventDialog(dialogManager, event,
        (dialog, which) -> exitEvent(),
        (dialog, which) -> Logger.debug(TAG, "onNegativeClickListener() called with: dialog = [" + dialog + "], which = [" + which + "]"))) {
      showSnackbarError(R.string.please_try_again);
    }
    return true;
  }

  @Override
  public void onContentState() {
    super.onContentState();

    // Make sure to close loading popup if it is open during content state
    closeEventLoading();
  }

  @Override
  public void onContentStateForLanding() {
    // Landing content moves both the outer and inner layouts to the content state.
    setMultiStateFrameLayoutState(MultiStateFrameLayout.STATE_CONTENT);
    onContentStateInner();
  }

  @Override
  public void onContentStateInner() {
    setInnerViewState(MultiStateFrameLayout.STATE_CONTENT);
  }

  /**
   * Clearing the static subcomponent forces the next landing screen to build a new one rather than
   * reuse this screen's graph.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    eventLandingSubComponent = null;
  }

  @Override
  public void onErrorStateInner() {
    setInnerViewState(MultiStateFrameLayout.STATE_ERROR);
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_refresh:
        Logger.debug(TAG, "onMenuItemClick: action_refresh has been clicked");
        // Refresh reuses the retry path, which asks the presenter to reload the whole event.
        onRetry();
        return true;
      case R.id.action_search:
        Logger.debug(TAG, "onMenuItemClick: action_search has been clicked");
        // Search needs the event's timezone; without a location the tap is consumed and nothing
        // opens.
        if (eventLocation != null) {
          replaceFragment(R.id.frame_event_landing_outer,
              new GlobalSearchToolbarFragment.Builder()
                  .eventId(eventId)
                  .timezone(eventLocation.getTimezone())
                  .parentBaseContainerId(R.id.frame_event_landing_outer)
                  .build());
        }
        return true;
      default:
        return super.onMenuItemClick(item);
    }
  }

  @Override
  public void onNavigationClick() {
    super.onNavigationClick();
    onBackPressed();
  }

  @Override
  public void onNoDataStateInner() {
    setInnerViewState(MultiStateFrameLayout.STATE_NO_DATA);
  }

  @Override
  public void onResume() {
    super.onResume();

    // The return logic runs only when the frame's activity manager reports that another activity
    // was in front, not on every resume.
    if (FrameActivityManager.hasDifferentActivity()) {
      onResumeOnReturn();
    }
  }

  @Override
  public void onResumeOnReturn() {
    super.onResumeOnReturn();
    // Passes false here, while the first setupEvent passes true; the feed is refreshed only if it
    // is currently shown.
    presenter.checkBadgeUpdate(eventId, false);
    if (whatsUpFragment != null) {
      whatsUpFragment.executeWhatsUp();
    }

    checkAppReviewPrompt();
  }

  @Override
  public void onRetry() {
    super.onRetry();
    presenter.refreshEventCompletely(eventId);
  }

  @Override
  public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(v, savedInstanceState);
    // Requires eventId to be set already, by Builder.build or by restored variables; the presenter
    // answers through setupEvent.
    presenter.setupEvent(eventId);

    checkAppReviewPrompt();
  }

  @Override
  public synchronized void openComponentDetail(final int componentType, final long componentId) {
    Logger.debug(TAG, "openComponentDetail() called with: componentType = ["
        + componentType + "], componentId = [" + componentId + "]");

    // Tracked before dispatch, so the click is recorded even when the type is unknown or the
    // screen cannot open.
    telemetry.trackComponentClick(componentId);

    // Types whose screens need a timezone show a retry snackbar when no location is known; the
    // others open at once.
    switch (componentType) {
      case 1: {
        // Reads the event field directly, so it depends on setupPrimaryViews having stored an
        // event.
        addFragment(R.id.frame_event_landing_outer,
            new EventOverviewFragment.Builder()
                .event(event)
                .eventId(event.getId())
                .isCommunity(EventHelper.isEventCommunity(event))
                .eventLandingSubComponent(eventLandingSubComponent)
                .componentId(componentId)
                .build());
        break;
      }
      case 2: {
        if (eventLocation != null) {
          addFragment(R.id.frame_event_landing_outer,
              new AgendaToolbarFragment.Builder()
                  .eventLandingSubComponent(eventLandingSubComponent)
                  .componentId(componentId)
                  .timezone(eventLocation.getTimezone())
                  .build());
        }
        else {
          showSnackbarError(R.string.please_try_again);
        }
        break;
      }
      case 3: {
        if (eventLocation != null) {
          addFragment(R.id.frame_event_landing_outer,
              new AttendeeListFragment.Builder()
                  .parentBaseContainerId(R.id.frame_event_landing_outer)
                  .eventLandingSubComponent(eventLandingSubComponent)
                  .componentId(componentId)
                  .eventId(eventId)
                  .timezone(eventLocation.getTimezone())
                  .build());
        }
        else {
          showSnackbarError(R.string.please_try_again);
        }
        break;
      }
      case 4: {
        if (eventLocation != null) {
          addFragment(R.id.frame_event_landing_outer,
              new AnnouncementsToolbarFragment.Builder()
                  .eventLandingSubComponent(eventLandingSubComponent)
                  .componentId(componentId)
                  .timezone(eventLocation.getTimezone())
                  .build());
        }
        else {
          showSnackbarError(R.string.please_try_again);
        }
        break;
      }
      case 5: {
        addFragment(R.id.frame_event_landing_outer,
            new FollowUsToolbarFragment.Builder()
                .eventLandingSubComponent(eventLandingSubComponent)
                .componentId(componentId)
                .build());
        break;
      }
      case 13: {
        addFragment(R.id.frame_event_landing_outer,
            new QrToolbarFragment.Builder()
                .eventId(eventId)
                .componentId(componentId)
                .build());
        break;
      }
      // Types 6 and 8 open the same custom component list.
      case 6:
      case 8: {
        if (eventLocation != null) {
          addFragment(R.id.frame_event_landing_outer,
              new CustomComponentListFragment.Builder()
                  .eventLandingSubComponent(eventLandingSubComponent)
                  .componentId(componentId)
                  .timezone(eventLocation.getTimezone())
                  .eventId(eventId)
                  .build());
        }
        else {
          showSnackbarError(R.string.please_try_again);
        }
        break;
      }
      case 7: {
        if (eventLocation != null) {
          // The wall is a separate activity, not a child fragment in the outer frame.
          new WallActivity.Builder()
              .componentId(componentId)
              .timezone(eventLocation.getTimezone())
              .eventId(eventId)
              .start(getBaseActivity());
        }
        else {
          showSnackbarError(R.string.please_try_again);
        }
        break;
      }
      case 10: {
        if (eventLocation != null) {
          addFragment(R.id.frame_event_landing_outer,
              new MapToolbarFragment.Builder()
                  .componentId(componentId)
                  .eventLandingSubComponent(eventLandingSubComponent)
                  .eventId(eventId)
                  .timezone(eventLocation.getTimezone())
                  .build());
        }
        else {
          showSnackbarError(R.string.please_try_again);
        }
        break;
      }
      case 14: {
        // Types 14, 9 and 15 open nothing directly; they ask the presenter to fetch the list item,
        // web item or live stream first.
        presenter.fetchListItem(eventId, componentId);
        break;
      }
      case 9: {
        presenter.fetchWebItem(componentId);
        break;
      }
      case 15: {
        presenter.fetchLiveStream(eventId, componentId);
        break;
      }
      case 12: {
        // Opens a custom tab at a gamification URL built from the event id, the event name and the
        // component id.
        openUriProvider.openCustomTab(GamificationHelper.getGamificationPageUrl(eventId, event.getName(), componentId));
        break;
      }
      case 24: {
        addFragment(R.id.frame_event_landing_outer,
            new VideoRoomListFragment.Builder()
                .eventLandingSubComponent(eventLandingSubComponent)
                .componentId(componentId)
                .eventId(eventId)
                .build());
        break;
      }
      case 16: {
        // Types 16 and 17 start their own activities with only the component id.
        new QANestActivity.Builder()
                .componentId(componentId)
                .start(getBaseActivity());
        break;
      }
      case 17: {
        new PollingNestActivity.Builder()
                .componentId(componentId)
                .start(getBaseActivity());
        break;
      }
      default: {
        // Unknown types are only logged; the click was still tracked above.
        Logger.debug(TAG, "Component type is not recognized.");
      }
    }
  }

  @Override
  public void openEventsHomeFragment() {
    // The running HomeActivity's own navigation is preferred; without one, the events home
    // replaces this screen in the outer frame.
    HomeActivity instance = HomeActivity.getInstance();
    if (instance != null) {
      instance.openEventsHome();
    }
    else {
      replaceFragment(R.id.frame_event_landing_outer,
          new EventsHomeToolbarFragment.Builder().build());
    }
  }

  @Override
  public void openListItem(Item item) {
    // ListItemHelper decides how to open the item; the first callback shows it in an in-app detail
    // screen, which needs a timezone, and the second records the view.
    ListItemHelper.openItem(getBaseActivity(), openUriProvider, item, new OnAsyncSetter<Item>() {
      @Override
      public void onObjectResult(Item item) {
        if (eventLocation != null) {
          addFragment(R.id.frame_event_landing_outer,
              new CustomDetailToolbarFragment.Builder()
                  .item(item)
                  .timezone(eventLocation.getTimezone())
                  .eventId(eventId)
                  .build());
        }
        else {
          showSnackbarError(R.string.please_try_again);
        }
      }
    }, new OnAsyncSetter<Item>() {
      @Override
      public void onObjectResult(final Item item) {
        telemetry.trackItemView(item);
      }
    });
  }

  @Override
  public void openLiveStreamDetail(final LiveStream liveStream) {
    // Only the event and live stream ids are passed; the detail screen works from those.
    addFragment(R.id.frame_event_landing_outer,
        new LiveStreamDetailToolbarFragment.Builder()
            .eventId(eventId)
            .liveStreamId(liveStream.getId())
            .build());
  }

  @Override
  public void openWebItem(final WebItem webItem) {
    // The view is tracked before the URL is opened.
    telemetry.trackWebItemView(webItem);
    OpenUrlItemHelper.openUrlItem(getBaseActivity(), openUriProvider, webItem);
  }

  /**
   * Called by Builder.build after construction, before the view exists.
   */
  protected void setEventId(long eventId) {
    this.eventId = eventId;
  }

  @Override
  public synchronized void setupEvent(Event event) {
    Logger.debug(TAG, "setupEvent() called with: event = [" + event + "]");

    // Runs first so event, eventId and eventLocation are current before the layout is chosen; the
    // feed branch reads eventLocation.
    setupPrimaryViews(event);

    // Both optional sections are hidden and their old fragments removed, so repeated setups after
    // a refresh don't stack children.
    frameWhatsUp.setVisibility(View.GONE);
    frameBanner.setVisibility(View.GONE);

    if (whatsUpFragment != null) {
      removeFragment(whatsUpFragment);
      whatsUpFragment = null;
    }
    if (bannersFragment != null) {
      removeFragment(bannersFragment);
      bannersFragment = null;
    }

    // Overwritten by every branch below; the smart-feed branch repeats the same value.
    componentsRowCount = 2;
    String homePageLayout = event.getHomeLayout();
    if ("smart-feed".equals(homePageLayout)) {
      componentsRowCount = 2;

      // Falls back to an empty timezone when the event has no location.
      String timezone = eventLocation != null ? eventLocation.getTimezone() : "";
      WhatsUpFragment fragment = whatsUpFragment = new WhatsUpFragment.Builder()
          .isInsider(true)
          .isAnimationActive(false)
          .parentBaseContainerId(R.id.frame_event_landing_outer)
          .eventHomeSubComponent(eventLandingSubComponent)
          .eventId(event.getId())
          .timezone(timezone)
          .build();
      replaceFragment(R.id.frame_whats_up, fragment);
      frameWhatsUp.setVisibility(View.VISIBLE);
    }
    else if ("banners".equals(homePageLayout)) {
      List<Banner> bannerList = event.getBanners();
      // A null or empty banner list becomes one placeholder banner with id -1 and target
      // "no_target", so the banner fragment always gets at least one entry.
      if (ListUtils.isEmpty(bannerList)) {
        bannerList = new ArrayList<>();
        Banner placeHolderEmptyBanner = new Banner();
        placeHolderEmptyBanner.setId(-1L);
        placeHolderEmptyBanner.setTargetType("no_target");
        placeHolderEmptyBanner.setEventId(eventId);
        bannerList.add(placeHolderEmptyBanner);
      }

      componentsRowCount = 3;
      BannersFragment fragment = bannersFragment = new BannersFragment.Builder()
          .isInsider(true)
          .isAnimationActive(false)
          .parentBaseContainerId(R.id.frame_event_landing_outer)
          .bannerList(bannerList)
          .onEventLoadingPopupGetter(new OnAsyncGetter<EventLoadingPopupWindow, Void>() {
            @Override
            public EventLoadingPopupWindow onGet() {
              // Reads the field when called, so the banners see whichever popup is open then, or
              // null if none is.
              return eventLoadingPopupWindow;
            }
          })
          .build();
      replaceFragment(R.id.frame_banner_list, fragment);
      frameBanner.setVisibility(View.VISIBLE);
    }
    else {
      componentsRowCount = 4;
    }

    // The previous grid is removed before a new one is built with the current row count.
    if (componentsFragment != null) {
      removeFragment(componentsFragment);
    }
    ComponentsFragment fragment = componentsFragment = new ComponentsFragment.Builder()
        .isInsider(true)
        .isAnimationActive(false)
        .eventHomeSubComponent(eventLandingSubComponent)
        .eventId(event.getId())
        .rowCount(componentsRowCount)
        .build();
    replaceFragment(R.id.frame_component_list, fragment);

    // Only the first setup on this instance passes true for the badge check; onResumeOnReturn
    // passes false.
    if (isFirst) {
      isFirst = false;
      presenter.checkBadgeUpdate(event.getId(), true);
    }
  }

  @Override
  public void setupPrimaryViews(Event event) {
    // A null event is ignored, leaving the stored event, id, location and views as they were.
    if (event != null) {
      this.event = event;
      this.eventId = event.getId();

      textTitle.setText(event.getName());
      // The date stays hidden unless a location has both times positive; a start time of 0 keeps
      // it hidden.
      textDate.setVisibility(View.GONE);
      eventLocation = event.getEventLocation();
      if (eventLocation != null) {
        Long startTime = eventLocation.getStartTime();
        Long endTime = eventLocation.getEndTime();
        if (NumberUtils.isPositive(startTime) && NumberUtils.isPositive(endTime)) {
          textDate.setText(DateHelper.formatDateRange(startTime, endTime, eventLocation.getTimezone()));
          textDate.setVisibility(View.VISIBLE);
        }
      }
      // The large and small pictures load with separate placeholders; the small one also gets the
      // provider's default options.
      GlideProvider.loadUrlDefault(getBaseActivity(), event.getBigPictureUrl(), imageHeader,
          new RequestOptions().placeholder(R.drawable.ic_placeholder_event));
      GlideProvider.loadUrlDefault(getBaseActivity(), event.getPictureUrl(), imageSmall,
          new RequestOptions().placeholder(R.drawable.ic_placeholder_event_small), GlideProvider.getDefaultOptions());
    }
  }

  @Override
  public synchronized OnAsyncSetter<EventProgress> showEventLoading(boolean alwaysEnableClose) {
    // Reuses or creates the popup, shows it below the anchor view and returns its setter, through
    // which the caller feeds EventProgress updates.
    EventLoadingPopupWindow eventLoadingPopupWindow = getEventLoadingPopupWindow(alwaysEnableClose);
    eventLoadingPopupWindow.showAsDropDown(viewPopupAnchor);
    return eventLoadingPopupWindow.getOnAsyncSetter();
  }

  @Override
  protected List<VariableHolder> willSaveVariables() {
    // Adds eventId and componentsRowCount to the base list with restore callbacks; the values are
    // boxed as Long and Integer, which is what the casts expect.
    List<VariableHolder> variableHolders = super.willSaveVariables();
    variableHolders.add(new VariableHolder(eventId, new OnAsyncSetter<Object>() {
      @Override
      public void onObjectResult(Object item) {
        eventId = (Long) item;
      }
    }));
    variableHolders.add(new VariableHolder(componentsRowCount, new OnAsyncSetter<Object>() {
      @Override
      public void onObjectResult(Object item) {
        componentsRowCount = (Integer) item;
      }
    }));
    return variableHolders;
  }


  /* ---------- BaseController Contract ---------- */


  @Override
  protected EventLandingPresenter initPresenter() {
    return presenter;
  }

  @Override
  protected EventLandingView initBaseView() {
    return this;
  }


  /* ---------- Builder ---------- */


  public static class Builder extends BaseFragment.CoreBuilder<Builder, EventLandingFragment> {

    /**
     * Held until build, then copied into the new fragment.
     */
    private long eventId;

    public Builder eventId(long eventId) {
      this.eventId = eventId;
      return this;
    }

    @Override
    protected Class<EventLandingFragment> initClass() {
      // Resets the static subcomponent when the class is resolved, so the new fragment starts with
      // a new graph.
      eventLandingSubComponent = null;
      return EventLandingFragment.class;
    }

    @Override
    public EventLandingFragment build() {
      // The base builder creates the instance, then the event id is set before the fragment is
      // returned.
      EventLandingFragment eventLandingFragment = super.build();
      eventLandingFragment.setEventId(eventId);
      return eventLandingFragment;
    }
  }
}
