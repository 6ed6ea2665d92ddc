/*
 * Drives the events home screen: a toolbar, a search button and a tab strip over a pager of event
 * lists. CarbonAppInfoHelper.isWhiteLabel() decides which two list fragments fill the pager and
 * which toolbar menu value is used. One EventsSubComponent, created lazily from the home
 * activity's component, injects this fragment's presenter and URI provider and is handed to every
 * list fragment. The presenter calls back through EventsToolbarView to open an event overview or a
 * refer URL.
 */
package com.zalviren.carbon.view.home.pages.events;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.HomeControllerComponent;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.provider.helper.CarbonAppInfoHelper;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.view.event.overview.EventOverviewActivity;
import com.zalviren.carbon.view.event.search.EventSearchActivity;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.list.featured.FeaturedEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.my.MyEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListFragment;
import com.google.android.material.tabs.TabLayout;
import com.drarerex.frame.provider.adapter.BaseFragmentPagerTitleAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.widget.DynamicViewPager;
import com.drarerex.frame.provider.widget.dialog.AlertDialogFragment;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

public class EventsFragment extends BaseToolbarFragment<EventsToolbarView, EventsToolbarPresenter> implements EventsToolbarView {

    @BindView(R.id.tabs_events_home)
    protected TabLayout tabLayoutEvents;
    @BindView(R.id.view_pager_tabs)
    protected DynamicViewPager viewPagerTabs;
    @BindView(R.id.multiStateFrameLayout_events_home)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @Inject
    protected EventsToolbarPresenter presenter;
    @Inject
    protected OpenUriProvider openUriProvider;

    /**
     * Created in setupViewPager on each onViewCreated, using the child fragment manager so the
     * list pages belong to this fragment.
     */
    private BaseFragmentPagerTitleAdapter viewPagerTabAdapter;
    private EventsSubComponent eventsSubComponent;

    /**
     * Builds the sub-component on first use and caches it, so the injection here and the list
     * fragments share one instance for the fragment's life.
     */
    private EventsSubComponent getEventsSubComponent() {
        if (eventsSubComponent == null) {
            eventsSubComponent = getHomeControllerComponent().createEventsSubComponent(new EventsModule());
        }
        return eventsSubComponent;
    }

    private HomeControllerComponent getHomeControllerComponent() {
        return HomeActivity.getHomeControllerComponent();
    }

    /**
     * Each group of actionText, actionTextColor and actionClickListener is closed by addAction(),
     * giving four actions in order: demo, website, refer and cancel.
     */
    private void openInfoDialog() {
        dialogManager.showDialogFragment(new AlertDialogFragment.Builder()
                .title(ResourceHelper.getString(R.string.events_demo_popup_title))
                .titleColor(R.color.toolbar_text_primary)
                .message(ResourceHelper.getString(R.string.events_demo_popup_text))
                .actionText(R.string.events_popup_demo_action)
                .actionTextColor(R.color.toolbar_text_primary)
                .actionClickListener(new View.OnClickListener() { // Demo event action
                    @Override
                    public void onClick(final View v) {
                        Logger.debug(TAG, "onClick() demoEventAction called with: v = [" + v + "]");
                        // The presenter handles joining the demo event.
                        presenter.joinDemoEvent();
                    }
                })
                .addAction()
                .actionText(R.string.events_popup_use_socio_action)
                .actionTextColor(R.color.black)
                .actionClickListener(new View.OnClickListener() { // Website action
                    @Override
                    public void onClick(final View v) {
                        Logger.debug(TAG, "onClick() useSocioAction called with: v = [" + v + "]");
                        // The website URL comes from a string resource and opens in a custom tab.
                        openUriProvider.openCustomTab(ResourceHelper.getString(R.string.events_use_socio_url));
                    }
                })
                .addAction()
                .actionText(R.string.events_popup_refer_socio_action)
                .actionTextColor(R.color.black)
                .actionClickListener(new View.OnClickListener() { // Refer action
                    @Override
                    public void onClick(final View v) {
                        Logger.debug(TAG, "onClick() referSocioAction called with: v = [" + v + "]");
                        // The presenter works out the refer URL.
                        presenter.executeReferUrl();
                    }
                })
                .addAction()
                .actionText(R.string.cancel)
                .actionTextColor(android.R.color.holo_red_light)
                .actionClickListener(view -> Logger.debug(TAG, "onClick() cancel called with: v = [" + view + "]"))
                .addAction());
    }

    private void setupTabLayout() {
        // Smooth scrolling is turned off for the tab strip.
        tabLayoutEvents.setSmoothScrollingEnabled(false);
        // The tabs take their titles from the pager's adapter, which is why onViewCreated sets up
        // the pager first.
        tabLayoutEvents.setupWithViewPager(viewPagerTabs);
    }

    private void setupViewPager() {
        viewPagerTabAdapter = new BaseFragmentPagerTitleAdapter(getChildFragmentManager());

        // White-label builds show upcoming and past events, and other builds show featured and my
        // events, so both branches add exactly two pages.
        if (CarbonAppInfoHelper.isWhiteLabel()) {
            // Reads the eventsSubComponent field directly rather than through its getter, so it
            // holds the instance only once getEventsSubComponent has run, as initDagger does.
            viewPagerTabAdapter.addFragmentWithTitle(new UpcomingEventListFragment.Builder().eventsSubComponent(eventsSubComponent).build(), ResourceHelper.getString(R.string.events_upcoming));
            viewPagerTabAdapter.addFragmentWithTitle(new PastEventListFragment.Builder().eventsSubComponent(eventsSubComponent).build(), ResourceHelper.getString(R.string.events_past_events));
        } else {
            viewPagerTabAdapter.addFragmentWithTitle(new FeaturedEventListFragment.Builder().eventsSubComponent(eventsSubComponent).build(), ResourceHelper.getString(R.string.events_featured));
            viewPagerTabAdapter.addFragmentWithTitle(new MyEventListFragment.Builder().eventsSubComponent(eventsSubComponent).build(), ResourceHelper.getString(R.string.events_my));
        }

        // The limit equals the page count, which is 2 in either branch, so the pager keeps both
        // list fragments alive instead of recreating them when the user switches tabs.
        viewPagerTabs.setOffscreenPageLimit(viewPagerTabAdapter.getCount());
        viewPagerTabs.setAdapter(viewPagerTabAdapter);
    }

    @Override
    protected EventsToolbarPresenter initPresenter() {
        // Returns the field filled by getEventsSubComponent().inject(this) in initDagger, so it is
        // null until that has run.
        return presenter;
    }

    @Override
    public int initBackStackCountLimitOnBackPress() {
        return 2;
    }

    @Override
    protected EventsToolbarView initBaseView() {
        return this;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Runs after the base setup and fills the @Inject fields presenter and openUriProvider.
        getEventsSubComponent().inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_events_home;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected int initToolbarMenuResId() {
        // White-label builds return -1 in place of the menu resource that holds the action_info
        // item.
        return CarbonAppInfoHelper.isWhiteLabel() ? -1 : R.menu.menu_events_home;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getString(R.string.events_title);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the info item is handled here, where returning true marks it consumed, and every
        // other item goes to the base class.
        if (item.getItemId() == R.id.action_info) {
            Logger.debug(TAG, "onMenuItemClick: actionInfo has been clicked");
            openInfoDialog();
            return true;
        }

        return super.onMenuItemClick(item);
    }

    @OnClick(R.id.button_search_event)
    protected void onSearchEventClick() {
        Logger.debug(TAG, "onSearchEventClick() called");
        // The search screen always starts with hasCommunity set to true.
        new EventSearchActivity.Builder().hasCommunity(true).start(getBaseActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pager is set up before the tabs so the tab strip finds an adapter, and
        // onContentState comes last, once the tabs exist.
        setupViewPager();
        setupTabLayout();
        onContentState();
    }

    @Override
    public void openEventOverview(Event event) {
        // The overview gets the event's id and a community flag that EventHelper computes from the
        // event.
        new EventOverviewActivity.Builder()
                .eventId(event.getId())
                .isCommunity(EventHelper.isEventCommunity(event))
                .start(getBaseActivity());
    }

    @Override
    public void openReferPage(String url) {
        Logger.debug(TAG, "openReferPage() called with: url = [" + url + "]");
        // Opens the URL handed in by the presenter in a custom tab, the same way the website
        // action does.
        openUriProvider.openCustomTab(url);
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, EventsFragment> {

        @Override
        protected Class<EventsFragment> initClass() {
            return EventsFragment.class;
        }

    }

}
