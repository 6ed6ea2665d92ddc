/*
 * Drives the events home page. It injects its presenter and URI helper through an events
 * sub-component created on demand, puts the upcoming, past and community list fragments into their
 * frames, and wires the search card, info menu item and no-data screen to the search, learn-more
 * and overview activities. Most labels depend on whether a community exists: setup reads
 * EventHelper.hasCommunity(), and later updateViews re-applies the search hint, no-data message
 * and toolbar title for a value passed in. The list fragments receive the eventsSubComponent field
 * as it stands when they are built, so initDagger must have created it first.
 */
package com.zalviren.carbon.view.home.pages.events

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView

import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.HomeControllerComponent
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent
import com.zalviren.carbon.model.entity.Event
import com.zalviren.carbon.provider.helper.CarbonAppInfoHelper
import com.zalviren.carbon.provider.helper.EventHelper
import com.zalviren.carbon.view.event.learnmore.LearnMoreActivity
import com.zalviren.carbon.view.event.overview.EventOverviewActivity
import com.zalviren.carbon.view.event.search.EventSearchActivity
import com.zalviren.carbon.view.home.HomeActivity
import com.zalviren.carbon.view.home.pages.events.list.community.CommunityListFragment
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListFragment
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListFragment
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.manager.OpenUriProvider
import com.drarerex.frame.provider.utils.TextUtilsFrame
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment
import com.drarerex.frame.view.helper.MultiStateFrameLayout

import javax.inject.Inject

class EventsHomeToolbarFragment : BaseToolbarFragment<EventsHomeToolbarView, EventsHomeToolbarPresenter>(), EventsHomeToolbarView {

    // SubComponents
    private var eventsSubComponent: EventsSubComponent? = null

    // Helpers
    @Inject
    lateinit var openUriProvider: OpenUriProvider

    // Presenters
    @Inject
    lateinit var presenterEventsToolbar: EventsHomeToolbarPresenter

    // Views
    @BindView(R.id.multiStateFrameLayoutEvents)
    lateinit var multiStateFrameLayoutEvents: MultiStateFrameLayout

    @BindView(R.id.swipeRefreshEvents)
    lateinit var swipeRefreshEvents: SwipeRefreshLayout

    // Initializer Methods
    override fun initBaseView(): EventsHomeToolbarFragment {
        return this
    }

    override fun initPresenter(): EventsHomeToolbarPresenter {
        // The presenter comes from injection, so this may only be read after initDagger has filled
        // presenterEventsToolbar; reading the lateinit field earlier throws.
        return presenterEventsToolbar
    }

    override fun initBackStackCountLimitOnBackPress(): Int {
        // The three lists this page puts in place: upcoming, past and communities.
        return 3
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_events_home_v2
    }

    override fun initSwipeRefreshLayout(): SwipeRefreshLayout? {
        return swipeRefreshEvents
    }

    override fun initToolbarTitle(): String {
        // The title is chosen from the community flag at setup; updateViews later replaces it
        // using the same rule.
        return ResourceHelper.getStringById(getToolbarTitle(EventHelper.hasCommunity()))
    }

    override fun initMultiStateLayout(): MultiStateFrameLayout {
        // Builds the no-data view once, with texts matching the current community flag, and
        // registers it for STATE_NO_DATA.
        val showInsiderSettings = EventHelper.hasCommunity()

        multiStateFrameLayoutEvents.setViewForState(inflateView(R.layout.layout_events_no_data, showInsiderSettings), MultiStateFrameLayout.STATE_NO_DATA)
        return multiStateFrameLayoutEvents
    }

    override fun initToolbarMenuResId(): Int {
        return if (CarbonAppInfoHelper.isWhiteLabel) -1 else R.menu.menu_events_home
    }

    override fun onRefresh() {
        super.onRefresh()

        // After the base refresh handling, asks the presenter to load events and communities
        // again.
        presenter.getEventsAndCommunities()
    }

    /**
     * Each list gets insider mode on, animation off and the shared sub-component; if
     * eventsSubComponent is still null here, null is passed on to the child.
     */
    override fun initCurrentAndUpcomingEventsList() {
        replaceFragment(R.id.frameCurrentAndUpcomingEvents, UpcomingEventListFragment.Builder()
                .isInsider(true)
                .isAnimationActive(false)
                .eventsSubComponent(eventsSubComponent)
                .build())
    }

    override fun initPastEventsList() {
        replaceFragment(R.id.framePastEvents, PastEventListFragment.Builder()
                .isInsider(true)
                .isAnimationActive(false)
                .eventsSubComponent(eventsSubComponent)
                .build())
    }

    override fun initCommunitiesList() {
        replaceFragment(R.id.frameCommunities, CommunityListFragment.Builder()
                .isInsider(true)
                .isAnimationActive(false)
                .eventsSubComponent(eventsSubComponent)
                .build())
    }

    override fun initDagger() {
        super.initDagger()

        // getEventsSubComponent creates and caches the sub-component, which also fills the field
        // that the list fragments read later.
        getEventsSubComponent().inject(this)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Only the info item is handled here; any other item id goes to the base handler.
        return if (item.itemId == R.id.action_info) {
            Logger.debug(TAG, "onMenuItemClick: actionInfo has been clicked")

            openLearnMoreScreen()
            true
        } else {
            super.onMenuItemClick(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<CardView>(R.id.cardSearch).setOnClickListener { openSearchScreen() }

        // canScrollVertically(-1) is true once the content has been scrolled down from its top, so
        // the search container gets a small elevation and casts a shadow over the list; back at
        // the top it is flat again.
        requireView().findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (v.canScrollVertically(-1)) {
                requireView().findViewById<LinearLayout>(R.id.linearSearchContainer).elevation = ResourceHelper.getDimensionById(R.dimen.margin_small)
            } else {
                requireView().findViewById<LinearLayout>(R.id.linearSearchContainer).elevation = 0f
            }
        })

        // Sets the starting hint from the current flag; updateViews may change it later.
        initSearchBarText(EventHelper.hasCommunity())
    }

    // Override Methods
    override fun openEventOverview(event: Event) {
        Logger.debug(TAG, "openEventOverview() called")

        // The event's id and whether it is a community event go to the overview activity as
        // builder values.
        EventOverviewActivity.Builder()
                .eventId(event.id)
                .isCommunity(EventHelper.isEventCommunity(event))
                .start(baseActivity)
    }

    override fun onNoDataState() {
        super.onNoDataState()
        // Resets the elevation so the search bar stays flat, whatever the last scroll event set.
        requireView().findViewById<LinearLayout>(R.id.linearSearchContainer).elevation = 0f
    }

    override fun onErrorState() {
        super.onErrorState()
        requireView().findViewById<LinearLayout>(R.id.linearSearchContainer).elevation = 0f
    }

    /**
     * Called through EventsHomeToolbarView with a fresh flag, so all three community-dependent
     * texts are rewritten together rather than only at setup.
     */
    override fun updateViews(hasCommunity: Boolean) {
        initSearchBarText(hasCommunity)
        updateErrorMessage(hasCommunity)
        setToolbarTitle(getToolbarTitle(hasCommunity))
    }

    // Help Methods
    private fun initSearchBarText(hasCommunities: Boolean) {
        // Example: true shows the events-and-communities hint, false the events-only hint.
        requireView().findViewById<TextView>(R.id.textSearch).text = if (hasCommunities) ResourceHelper.getStringById(R.string.search_events_and_communities_hint) else ResourceHelper.getStringById(R.string.search_events_hint)
    }

    private fun updateErrorMessage(hasCommunities: Boolean) {
        val firstTextResId: Int
        val secondTextResId: Int

        // Uses the same string pairs as inflateView, so a rewritten message matches one built at
        // inflation for the same flag.
        if (hasCommunities) {
            firstTextResId = R.string.events_no_data_find_events_and_communities
            secondTextResId = R.string.events_no_data_search_events_and_communities
        } else {
            firstTextResId = R.string.events_no_data_find_events
            secondTextResId = R.string.events_no_data_search_events
        }

        // Null-safe because the no-data view may not be set yet; in that case the text is left
        // as is.
        val errorView: View? = multiStateFrameLayoutEvents.getViewForState(MultiStateFrameLayout.STATE_NO_DATA)

        errorView?.findViewById<AppCompatTextView>(R.id.txt_msfl_error_message)?.let {
            applyColoredErrorMessage(it, firstTextResId, secondTextResId)
        }
    }

    @StringRes
    private fun getToolbarTitle(hasCommunities: Boolean): Int {
        // Example: with a community the title is the home string; otherwise it is the events
        // title.
        return if (hasCommunities) R.string.bottom_home else R.string.events_title
    }

    private fun openLearnMoreScreen() {
        Logger.debug(TAG, "openLearnMoreScreen() called")

        LearnMoreActivity.Builder().start(baseActivity)
    }

    private fun openSearchScreen() {
        Logger.debug(TAG, "openSearchScreen() called")

        // The flag is read at click time, so the search screen gets the current value and not the
        // one from setup.
        EventSearchActivity.Builder()
                .hasCommunity(EventHelper.hasCommunity())
                .start(baseActivity)
    }

    private fun inflateView(@LayoutRes resId: Int, showInsiderSettings: Boolean): View {
        val firstTextResId: Int
        val secondTextResId: Int

        if (showInsiderSettings) {
            firstTextResId = R.string.events_no_data_find_events_and_communities
            secondTextResId = R.string.events_no_data_search_events_and_communities
        } else {
            firstTextResId = R.string.events_no_data_find_events
            secondTextResId = R.string.events_no_data_search_events
        }

        val inflater = LayoutInflater.from(context)
        // attachToRoot is false: the parent only supplies layout parameters, and the view is added
        // when initMultiStateLayout registers it with setViewForState.
        val container: View = inflater.inflate(resId, multiStateFrameLayoutEvents, false)

        val textView = container.findViewById<AppCompatTextView>(R.id.txt_msfl_error_message)
        applyColoredErrorMessage(textView, firstTextResId, secondTextResId)
        // The no-data screen's button also opens the search screen.
        container.findViewById<Button>(R.id.button_error_support).setOnClickListener { openSearchScreen() }

        return container
    }

    private fun applyColoredErrorMessage(textView: TextView, @StringRes firstTextResId: Int, @StringRes secondTextResId: Int) {
        // Cleared first because the calls below append. The result is the first string in bold, a
        // line break, then the second string in plain style, both in the no-data colour.
        textView.text = ""
        textView.append(TextUtilsFrame.spannableWithColor(ResourceHelper.getStringById(firstTextResId), ResourceHelper.getColorById(R.color.events_no_data_text_color), Typeface.BOLD))
        textView.append("\n")
        textView.append(TextUtilsFrame.spannableWithColor(ResourceHelper.getStringById(secondTextResId), ResourceHelper.getColorById(R.color.events_no_data_text_color), null))
    }

    // Dependency Injection Methods
    private fun getHomeControllerComponent(): HomeControllerComponent {
        return HomeActivity.getHomeControllerComponent()
    }

    private fun getEventsSubComponent(): EventsSubComponent {
        // Shared lazy creation: the first caller, normally initDagger, builds the sub-component,
        // and every later call returns the cached instance.
        if (eventsSubComponent == null) {
            eventsSubComponent = getHomeControllerComponent().createEventsSubComponent(EventsModule())
        }

        return eventsSubComponent!!
    }

    // Builder
    class Builder : BaseFragment.CoreBuilder<Builder, EventsHomeToolbarFragment>() {
        /**
         * Adds no arguments; it only names the fragment class to create.
         */
        override fun initClass(): Class<EventsHomeToolbarFragment> = EventsHomeToolbarFragment::class.java
    }
}
