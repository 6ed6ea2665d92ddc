package com.zalviren.carbon.view.home;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;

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
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.widget.FrameBottomNavigationView;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.fragment.BaseFragment;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

/**
 * The signed-in user's home: a bottom navigation over the home pages (events, connections, shake,
 * chat, me). Each page's fragment is added the first time its tab is chosen and kept, hidden,
 * while another tab shows; a page whose fragment is not part of the app stays empty. An event
 * opened from anywhere in the app (OpenEventLandingInHomeActivityEvent) takes the events page with
 * its landing until the user leaves the event.
 * The home controller component lives as long as the home screen, so every page and the screens
 * started from it share its interactors.
 */
public class HomeActivity extends BaseActivity<HomeActivityView, HomeActivityPresenter> implements HomeActivityView {

    public static final int PAGE_EVENTS = 0;
    public static final int PAGE_CONNECTIONS = 1;
    public static final int PAGE_SHAKE = 2;
    public static final int PAGE_CHAT = 3;
    public static final int PAGE_ME = 4;

    /**
     * The page fragments by tab position, named so a page that is not in the app leaves its tab
     * empty instead of stopping the home screen.
     */
    private static final String[] PAGE_FRAGMENT_CLASSES = {
            "com.zalviren.carbon.view.home.pages.events.EventsHomeToolbarFragment",
            "com.zalviren.carbon.view.home.pages.connections.main.ConnectionsFragment",
            "com.zalviren.carbon.view.home.pages.shake.ShakeFragment",
            "com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarFragment",
            "com.zalviren.carbon.view.home.pages.me.MeFragment"
    };

    private static final int[] PAGE_MENU_ITEM_IDS = {
            R.id.navigation_home_events,
            R.id.navigation_home_connections,
            R.id.navigation_home_shake,
            R.id.navigation_home_chat,
            R.id.navigation_home_me
    };

    private static final String PAGE_TAG_PREFIX = "homePage_";

    private static HomeControllerComponent homeControllerComponent;
    /** The app graph the home graph was built from; a new application (process) needs a new one. */
    private static Object homeControllerAppComponent;
    private static WeakReference<HomeActivity> instance = new WeakReference<>(null);

    @Inject
    HomeActivityPresenter presenter;
    @Inject
    OpenUriProvider openUriProvider;
    @Inject
    CarbonReviewManager reviewManager;
    @Inject
    CarbonTelemetryListener telemetry;

    private FrameBottomNavigationView bottomNavigationView;
    private final boolean[] badges = new boolean[PAGE_FRAGMENT_CLASSES.length];
    private int homePageItemId = PAGE_EVENTS;

    /**
     * The home graph; built on first use from the app component, so the screens started from home
     * reach it too.
     */
    public static synchronized HomeControllerComponent getHomeControllerComponent() {
        if (homeControllerComponent == null || homeControllerAppComponent != CarbonApp.getInstance().getAppComponent()) {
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
    protected void initLayoutFlags() {
        super.initLayoutFlags();
        // the pages bring their own toolbars
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void initDagger() {
        super.initDagger();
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
        instance = new WeakReference<>(this);

        bottomNavigationView = findViewById(R.id.bottom_navigation_home);
        bottomNavigationView.inflateMenu(R.menu.menu_home_navigation);
        bottomNavigationView.setSelectedItemId(PAGE_MENU_ITEM_IDS[homePageItemId]);
        bottomNavigationView.setOnItemSelectedListener(this::onNavigationItemSelected);
        showPage(homePageItemId);
        loadConnections();
    }

    /**
     * The start loads the user's requests, sent and received, and connections with their meetings;
     * the realtime records the connection interactor listens to from now on bring later changes.
     */
    private void loadConnections() {
        final ConnectionInteractor connectionInteractor = getHomeControllerComponent().connectionInteractor();
        addDisposable(connectionInteractor.getWholeOutgoingConnectionList()
                .flatMap(connections -> connectionInteractor.getWholeIncomingConnectionList())
                .flatMap(connections -> connectionInteractor.getWholeAcceptedConnectionList())
                .subscribeOn(Schedulers.io())
                .subscribe(connections -> Logger.debug(TAG, "loadConnections: " + connections.size() + " connections"),
                        throwable -> Logger.error(TAG, "loadConnections: ", throwable)));
    }

    @Override
    protected void onDestroy() {
        if (instance.get() == this) {
            instance = new WeakReference<>(null);
            if (isFinishing()) {
                // no home screen is left: the next one starts a fresh graph (another user may sign in)
                synchronized (HomeActivity.class) {
                    homeControllerComponent = null;
                }
            }
        }
        super.onDestroy();
    }

    private boolean onNavigationItemSelected(@NonNull MenuItem item) {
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
        homePageItemId = position;
        enableBadge(position, false);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int other = 0; other < PAGE_FRAGMENT_CLASSES.length; other++) {
            final Fragment page = fragmentManager.findFragmentByTag(PAGE_TAG_PREFIX + other);
            if (page != null && other != position) {
                transaction.hide(page);
            }
        }
        final Fragment page = fragmentManager.findFragmentByTag(PAGE_TAG_PREFIX + position);
        if (page != null) {
            transaction.show(page);
        } else {
            final Fragment newPage = createPage(position);
            if (newPage != null) {
                transaction.add(R.id.frame_home_content, newPage, PAGE_TAG_PREFIX + position);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * The page's fragment, made by its Builder with the home content as its container; null when
     * the page is not in the app.
     */
    @Nullable
    private Fragment createPage(int position) {
        try {
            final BaseFragment.CoreBuilder builder = (BaseFragment.CoreBuilder)
                    Class.forName(PAGE_FRAGMENT_CLASSES[position] + "$Builder").getConstructor().newInstance();
            return builder.setContainerViewId(R.id.frame_home_content).build();
        } catch (ClassNotFoundException e) {
            Logger.debug(TAG, "createPage: no page yet for position " + position);
        } catch (ReflectiveOperationException e) {
            Logger.error(TAG, "createPage: ", e);
        }
        return null;
    }

    /**
     * Opens the events page, the home of the events the user browses; an event's landing on that
     * page gives way to the events home.
     */
    public void openEventsHome() {
        if (getSupportFragmentManager().findFragmentByTag(PAGE_TAG_PREFIX + PAGE_EVENTS) instanceof EventLandingFragment) {
            setEventsPage(createPage(PAGE_EVENTS));
        }
        bottomNavigationView.setSelectedItemId(PAGE_MENU_ITEM_IDS[PAGE_EVENTS]);
    }

    @Override
    public void openEventLanding(long eventId) {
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
            transaction.remove(old);
        }
        if (eventsPage != null) {
            transaction.add(R.id.frame_home_content, eventsPage, PAGE_TAG_PREFIX + PAGE_EVENTS);
        }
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
