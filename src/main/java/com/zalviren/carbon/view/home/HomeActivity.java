/*
 * Runs the home screen by managing the page fragments by hand in one container, each under the tag
 * "homePage_" followed by its position. A static Dagger graph and a weak reference to the live
 * screen let other code reach both. Creation restores the saved page, shows it, starts a chained
 * load of the connection lists and may open a reminder's session. Tab choices go through showPage,
 * and events-page swaps go through setEventsPage, which commits at once. The graph is rebuilt when
 * the app component changes and dropped when the last home screen finishes.
 */
package com.zalviren.carbon.view.home;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.dagger.controller.home.DaggerHomeControllerComponent;
import com.zalviren.carbon.dagger.controller.home.HomeControllerComponent;
import com.zalviren.carbon.dagger.controller.home.HomeControllerModule;
import com.zalviren.carbon.model.event.UpdateConnectionListEvent;
import com.zalviren.carbon.provider.helper.ReminderHelper;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarFragment;
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsFragment;
import com.zalviren.carbon.view.home.pages.events.EventsHomeToolbarFragment;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.service.reminder.LocalReminderNotificationHandler;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.me.MeFragment;
import com.zalviren.carbon.view.home.pages.shake.ShakeFragment;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.helper.FragmentHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.widget.FrameBottomNavigationView;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.base.BasePresenterImpl;
import com.drarerex.frame.view.fragment.BaseFragment;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

/**
 * The signed-in user's home: a bottom navigation over the home pages (events, connections, shake,
 * chat, me). Each page's fragment is added the first time its tab is chosen and kept, hidden,
 * while another tab shows; the Connections page's is added, hidden, with the first page shown.
 * An event opened from anywhere in the app
 * (OpenEventLandingInHomeActivityEvent) takes the events page with its landing until the user
 * leaves the event.
 * The home controller component lives as long as the home screen, so every page and the screens
 * started from it share its interactors.
 */
public class HomeActivity extends BaseActivity<HomeActivityView, HomeActivityPresenter> implements HomeActivityView {

    /**
     * Positions also serve as indexes into PAGE_MENU_ITEM_IDS and badges and as tag suffixes, so
     * they must stay 0 to 4 in menu order.
     */
    public static final int PAGE_EVENTS = 0;
    public static final int PAGE_CONNECTIONS = 1;
    public static final int PAGE_SHAKE = 2;
    public static final int PAGE_CHAT = 3;
    public static final int PAGE_ME = 4;

    /**
     * Index i holds page i's menu item; onNavigationItemSelected maps an id back by searching this
     * array, so the ids must be distinct.
     */
    private static final int[] PAGE_MENU_ITEM_IDS = {
            R.id.navigation_home_events,
            R.id.navigation_home_connections,
            R.id.navigation_home_shake,
            R.id.navigation_home_chat,
            R.id.navigation_home_me
    };

    /**
     * For example, the Me page is found under "homePage_4".
     */
    private static final String PAGE_TAG_PREFIX = "homePage_";

    /**
     * Static, so it outlives any one screen; reads and writes are guarded by the class lock in
     * getHomeControllerComponent and onDestroy.
     */
    private static HomeControllerComponent homeControllerComponent;
    /** The app graph the home graph was built from; a new application (process) needs a new one. */
    private static Object homeControllerAppComponent;
    /**
     * Weak, so the static reference never keeps a destroyed screen alive; it starts empty, so
     * getInstance returns null before any screen is created.
     */
    private static WeakReference<HomeActivity> instance = new WeakReference<>(null);

    /**
     * initPresenter returns this field, so it is null unless initDagger has already injected it.
     */
    @Inject
    HomeActivityPresenter presenter;
    @Inject
    OpenUriProvider openUriProvider;
    @Inject
    CarbonReviewManager reviewManager;
    @Inject
    CarbonTelemetryListener telemetry;

    private FrameBottomNavigationView bottomNavigationView;
    /**
     * One flag per tab, mirroring whether its dot is shown, so enableBadge skips calls that would
     * change nothing.
     */
    private final boolean[] badges = new boolean[PAGE_MENU_ITEM_IDS.length];
    /**
     * Holds a page position from 0 to 4, the index into PAGE_MENU_ITEM_IDS; it is saved through
     * willSaveVariables, so a recreated screen reopens the same tab.
     */
    private int homePageItemId = PAGE_EVENTS;

    /**
     * The home graph; built on first use from the app component, so the screens started from home
     * reach it too.
     */
    public static synchronized HomeControllerComponent getHomeControllerComponent() {
        // The app component is compared by identity; a different instance, or a graph cleared in
        // onDestroy, forces a new build, and otherwise every caller shares one graph.
        if (homeControllerComponent == null || homeControllerAppComponent != CarbonApp.getInstance().getAppComponent()) {
            // The marker is recorded before building, so the next call matches it and reuses this
            // graph.
            homeControllerAppComponent = CarbonApp.getInstance().getAppComponent();
            homeControllerComponent = DaggerHomeControllerComponent.builder()
                    .appComponent(CarbonApp.getInstance().getAppComponent())
                    .homeControllerModule(new HomeControllerModule())
                    .build();
        }
        return homeControllerComponent;
    }

    /**
     * The home screen on display, or null when there is none.
     */
    @Nullable
    public static HomeActivity getInstance() {
        return instance.get();
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // The screen is injected from the same shared graph its pages and the screens they open
        // use.
        getHomeControllerComponent().inject(this);
    }

    @Override
    protected HomeActivityPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected HomeActivityView initBaseView() {
        return this;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected List<VariableHolder> willSaveVariables() {
        final List<VariableHolder> variableHolders = super.willSaveVariables();
        // The setter casts the restored value back to Integer, so it relies on the saved value
        // being this int.
        variableHolders.add(new VariableHolder(homePageItemId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object value) {
                homePageItemId = (Integer) value;
            }
        }, "homePageItemId"));
        return variableHolders;
    }

    @Override
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before any page is shown, so getInstance already returns this screen while the pages
        // are being made.
        instance = new WeakReference<>(this);

        bottomNavigationView = findViewById(R.id.bottom_navigation_home);
        bottomNavigationView.inflateMenu(R.menu.menu_home_navigation);
        // The listener is attached only after the restored tab is selected, and showPage is then
        // called directly, so this code shows the first page exactly once.
        bottomNavigationView.setSelectedItemId(PAGE_MENU_ITEM_IDS[homePageItemId]);
        bottomNavigationView.setOnItemSelectedListener(this::onNavigationItemSelected);
        showPage(homePageItemId);
        // Runs on every creation, including recreation after a configuration change.
        loadConnections();

        // a tapped reminder notification opens its session over its event's landing
        final LocalReminderNotificationHandler reminder = LocalReminderNotificationHandler.fromBundle(getIntent().getExtras());
        // Only on a fresh start, so a recreated screen does not open the session again.
        if (savedInstanceState == null && reminder != null) {
            // Missing extras become -1 for both ids, which are passed on unchanged.
            openSession(getIntent().getLongExtra(ReminderHelper.EXTRA_EVENT_ID, -1),
                    getIntent().getLongExtra(ReminderHelper.EXTRA_COMPONENT_ID, -1), reminder.getSessionId());
        }
    }

    /**
     * The session's agenda and the session are fetched again (the start reloads the events), then
     * its detail opens over its event's landing.
     */
    private void openSession(long eventId, long componentId, long sessionId) {
        final EventInteractor eventInteractor = getHomeControllerComponent().eventInteractor();
        // The component result is discarded; it only has to succeed before the session is
        // requested, and a failure in either step is logged and opens nothing.
        addDisposable(eventInteractor.getComponent(eventId, componentId)
                .flatMap(component -> eventInteractor.getSession(eventId, componentId, sessionId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(session -> {
                    // When the helper returns null nothing changes: neither the landing nor the
                    // detail is shown.
                    final AgendaDetailToolbarFragment detail = SessionHelper.prepareAgendaDetailFragment(sessionId);
                    if (detail != null) {
                        // setEventsPage commits the landing at once, so the detail added next lies
                        // over it in the same container.
                        openEventLanding(eventId);
                        addFragment(R.id.frame_home_content, detail);
                    }
                }, throwable -> Logger.error(TAG, "openSession: ", throwable)));
    }

    /**
     * The start loads the user's requests, sent and received, and connections with their meetings;
     * the realtime records the connection interactor listens to from now on bring later changes.
     * Once stored, the lists already shown hear it (a chat row names its member from them).
     */
    private void loadConnections() {
        final ConnectionInteractor connectionInteractor = getHomeControllerComponent().connectionInteractor();
        // The three loads run one after another, only the accepted list reaches the subscriber,
        // and a failure in any step skips the rest.
        addDisposable(connectionInteractor.getWholeOutgoingConnectionList()
                .flatMap(connections -> connectionInteractor.getWholeIncomingConnectionList())
                .flatMap(connections -> connectionInteractor.getWholeAcceptedConnectionList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(connections -> {
                            Logger.debug(TAG, "loadConnections: " + connections.size() + " connections");
                            // Posted only after all three lists have loaded; for example, if the
                            // incoming list fails, the error is logged and no update is posted.
                            BasePresenterImpl.getEventBusManager().post(new UpdateConnectionListEvent());
                        },
                        throwable -> Logger.error(TAG, "loadConnections: ", throwable)));
    }

    @Override
    protected void onDestroy() {
        // Only the current instance clears the statics, so an older screen destroyed after a newer
        // one was created leaves the newer one's state alone.
        if (instance.get() == this) {
            instance = new WeakReference<>(null);
            // A configuration change destroys the screen without finishing it, so the graph
            // survives and the recreated screen reuses it.
            if (isFinishing()) {
                // no home screen is left: the next one starts a fresh graph (another user may sign in)
                synchronized (HomeActivity.class) {
                    // The app component marker is left in place; a null graph alone forces a
                    // rebuild on the next use.
                    homeControllerComponent = null;
                }
            }
        }
        super.onDestroy();
    }

    /**
     * Back goes first to the screen on display, the newest one added over the pages or else the
     * page shown, which closes what it has open; the home screen goes when nothing is left open.
     */
    @Override
    public void onBackPressed() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final int count = fragmentManager.getBackStackEntryCount();
        // The top back stack entry is found by using its name as a tag, so fragments put on the
        // back stack must use the same string for both; with an empty stack the visible page is
        // asked instead.
        final Fragment shown = count > 0
                ? fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(count - 1).getName())
                : fragmentManager.findFragmentByTag(PAGE_TAG_PREFIX + homePageItemId);
        // If the fragment takes the press, the screen stays; otherwise the default handling pops
        // the back stack or finishes the screen.
        if (FragmentHelper.handleBackPressed(shown)) {
            return;
        }
        super.onBackPressed();
    }

    private boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // An unknown item returns false, and no page changes.
        for (int position = 0; position < PAGE_MENU_ITEM_IDS.length; position++) {
            if (PAGE_MENU_ITEM_IDS[position] == item.getItemId()) {
                showPage(position);
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the page at the position and hides the others; the page's badge goes, as it is seen.
     */
    private void showPage(int position) {
        Logger.debug(TAG, "showPage() called with: position = [" + position + "]");
        // Set before the transaction, so willSaveVariables and getHomePageItemId already report
        // the new page.
        homePageItemId = position;
        enableBadge(position, false);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every existing page other than the target is hidden, not removed, so its state and
        // presenter stay alive.
        for (int other = 0; other < PAGE_MENU_ITEM_IDS.length; other++) {
            Fragment page = fragmentManager.findFragmentByTag(PAGE_TAG_PREFIX + other);
            // Skipped when Connections is itself the target, because it is then added below as the
            // shown page; for example, the first call with position 0 adds Connections hidden and
            // then Events shown, in one transaction.
            if (page == null && other == PAGE_CONNECTIONS && other != position) {
                // the Connections page is made with the first page shown, hidden: its presenter
                // posts each connection change (UpdateAttendeeEvent) that other pages redraw on
                page = createPage(other);
                transaction.add(R.id.frame_home_content, page, PAGE_TAG_PREFIX + other);
            }
            if (page != null && other != position) {
                transaction.hide(page);
            }
        }
        // The loop's adds are still pending, so this lookup finds only fragments the manager
        // already holds.
        final Fragment page = fragmentManager.findFragmentByTag(PAGE_TAG_PREFIX + position);
        if (page != null) {
            transaction.show(page);
        } else {
            transaction.add(R.id.frame_home_content, createPage(position), PAGE_TAG_PREFIX + position);
        }
        // The commit runs later and is allowed after the state is saved, so the new page may not
        // exist yet when this returns; openMePageWithEdit forces pending transactions for that
        // reason.
        transaction.commitAllowingStateLoss();
    }

    /**
     * The page's fragment, made by its Builder with the home content as its container.
     */
    private Fragment createPage(int position) {
        // Any position not listed, PAGE_EVENTS included, builds the events home.
        final BaseFragment.CoreBuilder<?, ?> builder;
        switch (position) {
            case PAGE_CONNECTIONS:
                builder = new ConnectionsFragment.Builder();
                break;
            case PAGE_SHAKE:
                builder = new ShakeFragment.Builder();
                break;
            case PAGE_CHAT:
                builder = new ConversationListToolbarFragment.Builder();
                break;
            case PAGE_ME:
                builder = new MeFragment.Builder();
                break;
            default:
                builder = new EventsHomeToolbarFragment.Builder();
                break;
        }
        return builder.setContainerViewId(R.id.frame_home_content).build();
    }

    /**
     * Shows the Me page, made at once if it was not yet, with its account editor over it.
     */
    @Override
    public void openMePageWithEdit() {
        // The tab selection is expected to reach showPage through the listener; running pending
        // transactions then makes a newly added Me page findable by its tag.
        bottomNavigationView.setSelectedItemId(PAGE_MENU_ITEM_IDS[PAGE_ME]);
        getSupportFragmentManager().executePendingTransactions();
        final Fragment mePage = getSupportFragmentManager().findFragmentByTag(PAGE_TAG_PREFIX + PAGE_ME);
        // If the page found is not a MeFragment, the editor is not opened.
        if (mePage instanceof MeFragment) {
            ((MeFragment) mePage).openEditAccounts();
        }
    }

    /**
     * Opens the events page, the home of the events the user browses; an event's landing on that
     * page gives way to the events home.
     */
    public void openEventsHome() {
        // Only a landing is replaced; an events home already there keeps its state.
        if (getSupportFragmentManager().findFragmentByTag(PAGE_TAG_PREFIX + PAGE_EVENTS) instanceof EventLandingFragment) {
            setEventsPage(createPage(PAGE_EVENTS));
        }
        bottomNavigationView.setSelectedItemId(PAGE_MENU_ITEM_IDS[PAGE_EVENTS]);
    }

    @Override
    public void openEventLanding(long eventId) {
        // Whatever the events page held, the events home or another landing, gives way to a new
        // landing for this event.
        setEventsPage(new EventLandingFragment.Builder()
                .eventId(eventId)
                .setContainerViewId(R.id.frame_home_content)
                .build());
        bottomNavigationView.setSelectedItemId(PAGE_MENU_ITEM_IDS[PAGE_EVENTS]);
    }

    /**
     * Puts the fragment on the events page in place of the one there.
     */
    private void setEventsPage(@Nullable Fragment eventsPage) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        final Fragment old = fragmentManager.findFragmentByTag(PAGE_TAG_PREFIX + PAGE_EVENTS);
        if (old != null) {
            // Removed, not hidden, so the old page's state is dropped.
            transaction.remove(old);
        }
        if (eventsPage != null) {
            // Added without being hidden, so the page stays visible until showPage hides it for
            // another tab.
            transaction.add(R.id.frame_home_content, eventsPage, PAGE_TAG_PREFIX + PAGE_EVENTS);
        }
        // Committed at once, so callers can add over the page or select its tab right afterwards.
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * The position of the page on display.
     */
    public int getHomePageItemId() {
        return homePageItemId;
    }

    /**
     * Puts a dot on the tab at the position, or takes it off.
     */
    public void enableBadge(int position, boolean enable) {
        // Does nothing before onActivityCreated sets the view, or when the dot already matches; a
        // position outside 0 to 4 makes the array access throw.
        if (bottomNavigationView == null || badges[position] == enable) {
            return;
        }
        badges[position] = enable;
        if (enable) {
            bottomNavigationView.addDot(position);
        } else {
            bottomNavigationView.removeBadge(position);
        }
    }

    public static class Builder extends BaseActivity.CoreBuilder<Builder, HomeActivity> {

        @Override
        protected Class<HomeActivity> initClass() {
            return HomeActivity.class;
        }
    }
}
