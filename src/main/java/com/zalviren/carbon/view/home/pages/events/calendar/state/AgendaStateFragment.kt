/*
 * Hosts one agenda page. The happening now strip sits in one frame, and the day, month or year
 * calendar sits in another; the tabs choose the calendar, and it is rebuilt from scratch on every
 * switch. Tab taps only ask the presenter, and the fragment's own calendar state changes only in
 * setupCalendar and showCalendarViewState. Each calendar child receives its items only after a
 * CompletableSubject, handed to it by its builder, completes. Only the day view reports its
 * tracks; that report turns on the filter icon and its popup, whose choice is stored and read back
 * by every agenda page.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.state

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import butterknife.BindView
import com.google.android.material.tabs.TabLayout
import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent
import com.zalviren.carbon.model.entity.CalendarItem
import com.zalviren.carbon.model.entity.FilterPopupItem
import com.zalviren.carbon.model.entity.Track
import com.zalviren.carbon.provider.helper.CalendarHelper
import com.zalviren.carbon.provider.helper.FilterHelper
import com.zalviren.carbon.provider.helper.ListItemHelper
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener
import com.zalviren.carbon.provider.widget.FilterPopupWindow
import com.zalviren.carbon.view.home.pages.events.calendar.day.DayAgendaFragment
import com.zalviren.carbon.view.home.pages.events.calendar.month.MonthAgendaFragment
import com.zalviren.carbon.view.home.pages.events.calendar.now.HappeningNowFragment
import com.zalviren.carbon.view.home.pages.events.calendar.year.YearAgendaFragment
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.utils.ListUtils
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.helper.MultiStateFrameLayout
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.subjects.CompletableSubject
import java.time.LocalDate
import java.util.ArrayList
import javax.inject.Inject

/**
 * One agenda page, "AGENDA" (every session) or "MY_AGENDA" (joined sessions and meetings): the
 * "happening now" strip over the day, month or year view of the component's session days; the day
 * view's sessions can be filtered by track.
 */
class AgendaStateFragment : BaseFragment<AgendaStateFragmentView, AgendaStateFragmentPresenter>(), AgendaStateFragmentView {

    @BindView(R.id.multiStateFrameLayoutAgendaState)
    internal lateinit var multiStateFrameLayoutAgendaState: MultiStateFrameLayout

    @BindView(R.id.tabLayoutCalendarState)
    internal lateinit var tabLayoutCalendarState: TabLayout

    @BindView(R.id.image_filter)
    internal lateinit var imageFilter: ImageView

    @BindView(R.id.view_popup_anchor)
    internal lateinit var viewPopupAnchor: View

    /**
     * initPresenter reads this lateinit field, which throws if it is read before initDagger has
     * injected it.
     */
    @Inject
    internal lateinit var presenterAgendaState: AgendaStateFragmentPresenter

    @Inject
    internal lateinit var telemetryListener: CarbonTelemetryListener

    private var componentId = -1L
    private var eventId = -1L
    private var timezone = ""
    private var agendaState = "AGENDA"
    /**
     * Decides which branch showCalendarView takes and which tab is selected; the tabs are added in
     * the same order.
     */
    private var calendarViewState = 0
    /**
     * This is the builder's own list, not a copy. The strip and the day view are given the same
     * object, and the stored filter is read back into it.
     */
    private var trackList: ArrayList<Track> = ArrayList()
    private var isSessionReminderEnabled = true

    private var agendaSubComponent: AgendaSubComponent? = null
    /**
     * Set only while the day view is in the frame. Month and year leave it null, which makes the
     * filter calls and activateDay's forwarding do nothing.
     */
    private var dayAgendaFragment: DayAgendaFragment? = null

    private var calendarItemList: ArrayList<CalendarItem> = ArrayList()
    private var selectedIndex = 0
    /**
     * calendarItemList and selectedIndex are what the next calendar view is built from. This flag
     * stays false until setupCalendar first runs, so a tab change before then only records the
     * state.
     */
    private var isCalendarReady = false

    override fun initLayoutId(): Int = R.layout.fragment_agenda_state

    /**
     * The subcomponent is created or reused before injection, and the same instance is handed to
     * each child built below.
     */
    override fun initDagger() {
        super.initDagger()
        getAgendaSubComponent().inject(this)
    }

    override fun initPresenter(): AgendaStateFragmentPresenter = presenterAgendaState

    override fun initBaseView(): AgendaStateFragmentView = this

    override fun initMultiStateLayout(): MultiStateFrameLayout = multiStateFrameLayoutAgendaState

    /**
     * What the page has in place: the strip and the calendar view (day, month or year, swapped in
     * the same frame). The screens it opens go above the agenda toolbar.
     */
    override fun initBackStackCountLimitOnBackPress(): Int = 2

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTabLayout()

        // The strip is placed once and is not touched by calendar switches, which replace only
        // frame_agenda_state_calendar.
        replaceFragment(R.id.frame_agenda_happening_now, HappeningNowFragment.Builder()
            .agendaState(agendaState)
            .agendaSubComponent(getAgendaSubComponent())
            .componentId(componentId)
            .trackList(trackList)
            .eventId(eventId)
            .timezone(timezone)
            .isSessionReminderEnabled(isSessionReminderEnabled)
            .parentBaseContainerId(R.id.frame_agenda_toolbar_outer)
            .build())

        presenter.executeCalendar(componentId, timezone, agendaState)
    }

    private fun setupTabLayout() {
        listOf(R.string.calendar_view_day, R.string.calendar_view_month, R.string.calendar_view_year).forEach {
            tabLayoutCalendarState.addTab(tabLayoutCalendarState.newTab().setText(ResourceHelper.getString(it)))
        }
        // The starting tab is selected before the listener is attached, so that first selection
        // never reaches telemetry or the presenter.
        tabLayoutCalendarState.getTabAt(calendarViewState)?.select()
        tabLayoutCalendarState.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Ignores a tap that matches the current state. This includes the select() done by
                // showCalendarViewState after it has already updated calendarViewState, so no
                // request loops back.
                if (tab.position != calendarViewState) {
                    telemetryListener.trackCalendarViewTabClick(componentId, tab.position)
                    presenter.changeCalendarViewState(tab.position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun setupCalendar(calendarItemList: ArrayList<CalendarItem>, selectedIndex: Int, isSessionReminderEnabled: Boolean) {
        this.calendarItemList = calendarItemList
        this.selectedIndex = selectedIndex
        this.isSessionReminderEnabled = isSessionReminderEnabled
        isCalendarReady = true
        showCalendarView()
    }

    override fun showCalendarViewState(calendarViewState: Int) {
        // Returning early for an unchanged state avoids rebuilding the frame and ends the loop
        // that a tab select() would start.
        if (this.calendarViewState == calendarViewState) return
        this.calendarViewState = calendarViewState
        // select() runs onTabSelected, which sees the updated state and does nothing; a tab the
        // user has already selected is left alone.
        tabLayoutCalendarState.getTabAt(calendarViewState)?.let { if (!it.isSelected) it.select() }
        if (isCalendarReady) showCalendarView()
    }

    override fun setSelectedDate(localDate: LocalDate) {
        // Only the remembered index changes and the shown view is not rebuilt, so the date takes
        // effect the next time showCalendarView runs. A date with no item leaves the index as it
        // was.
        val index = calendarItemList.indexOfFirst { CalendarHelper.getLocalDateFromDay(it.day) == localDate }
        if (index > -1) selectedIndex = index
    }

    override fun activateDay(localDate: LocalDate) {
        val calendarItem = calendarItemList.firstOrNull { CalendarHelper.getLocalDateFromDay(it.day) == localDate } ?: return
        // The change is made on the shared item, which the month presenter's initCalendar reads
        // when it collects session days. A date with no item is ignored.
        calendarItem.isSelectionActive = true
        dayAgendaFragment?.updateItemSelectionActivation(calendarItem)
    }

    /**
     * Swaps in the view of the current calendar state; it gets the session days once its own view
     * exists.
     */
    private fun showCalendarView() {
        // An empty calendar shows the no-data state and builds no child. This also keeps the clamp
        // below from getting an upper bound of -1, which coerceIn would reject with an exception.
        if (calendarItemList.isEmpty()) {
            onNoDataState()
            return
        }
        onContentState()
        // The day view reference is cleared and the filter icon hidden before the swap; only the
        // day branch sets the reference again, and the icon returns once the day view reports its
        // tracks.
        dayAgendaFragment = null
        imageFilter.visibility = View.GONE
        val viewCreated = CompletableSubject.create()
        // Captured so the deferred call uses this build's list even if setupCalendar replaces
        // calendarItemList before the child's view exists.
        val itemList = calendarItemList
        // Example: selectedIndex 7 with 5 items gives 4, and -1 gives 0.
        val index = selectedIndex.coerceIn(0, itemList.size - 1)
        // Lazy: nothing in it runs until viewCreated completes, by which time the child has a view
        // to take the items.
        val next: Completable
        when (calendarViewState) {
            1 -> {
                val fragment = MonthAgendaFragment.Builder()
                    .agendaSubComponent(getAgendaSubComponent())
                    .componentId(componentId)
                    .timezone(timezone)
                    .agendaState(agendaState)
                    .completableSubject(viewCreated)
                    .build()
                replaceFragment(R.id.frame_agenda_state_calendar, fragment)
                next = Completable.fromAction { fragment.initCalendar(itemList, index) }
            }
            2 -> {
                val fragment = YearAgendaFragment.Builder()
                    .agendaSubComponent(getAgendaSubComponent())
                    .componentId(componentId)
                    .timezone(timezone)
                    .agendaState(agendaState)
                    .completableSubject(viewCreated)
                    .build()
                replaceFragment(R.id.frame_agenda_state_calendar, fragment)
                next = Completable.fromAction { fragment.initCalendar(itemList, index) }
            }
            else -> {
                val fragment = DayAgendaFragment.Builder()
                    .agendaSubComponent(getAgendaSubComponent())
                    .componentId(componentId)
                    .timezone(timezone)
                    .agendaState(agendaState)
                    .completableSubject(viewCreated)
                    .build()
                replaceFragment(R.id.frame_agenda_state_calendar, fragment)
                dayAgendaFragment = fragment
                // defer, unlike fromAction, lets the chain also wait for the Completable that
                // setupViewPager returns.
                next = Completable.defer {
                    fragment.initCalendar(itemList, index)
                    // The day of the clamped item goes to the pager, and the track list in the
                    // callback turns the filter icon on.
                    fragment.setupViewPager(eventId, isSessionReminderEnabled, itemList[index].day, trackList) { _, tracks ->
                        updateFilterImage(tracks)
                    }
                }
            }
        }
        // Errors are only logged; the subscription is handed to addDisposable.
        addDisposable(viewCreated.andThen(next).subscribe({}, { Logger.error(TAG, "showCalendarView: ", it) }))
    }

    /**
     * The day list offers a choice of tracks: the filter shows, its badge counting the tracks left
     * out.
     */
    private fun updateFilterImage(trackList: ArrayList<Track>) {
        // Example: with 3 tracks left out the icon is ic_filter_3; with none it is ic_filter_0;
        // with 10 or more it is always ic_filter_9_plus.
        val leftOut = trackList.count { it.isNotSelected }
        imageFilter.setImageResource(ResourceHelper.getDrawableResId("ic_filter_" + if (leftOut > 9) "9_plus" else leftOut))
        imageFilter.visibility = View.VISIBLE
        // Set again on every update, replacing the previous listener, so one tap opens one popup.
        imageFilter.setOnClickListener { showFilterPopup() }
    }

    /**
     * The popup works on copies of the tracks, so the day lists change only on Done: the choice is
     * stored for the component and both pages (Agenda and My agenda) show it.
     */
    private fun showFilterPopup() {
        // Without the day view there are no sessions to count, so the icon does nothing.
        val dayAgenda = dayAgendaFragment ?: return
        val popupTrackList = ListUtils.copyAll(trackList, Track::class.java)
        // Meetings and header rows are left out, so the per-track counts and the total cover
        // sessions only, whether filtered out or not.
        val sessionList = dayAgenda.getWholeItemList().filter { !it.isMeeting && it.listItemType != ListItemHelper.LIST_ITEM_TYPE_HEADER }
        for (track in popupTrackList) {
            // Each entry counts the sessions that carry its track, matched with the tracks'
            // equals.
            track.count = sessionList.count { it.tracks?.contains(track) == true }
        }
        // Sessions without a track stay unless a "no track" entry is left out.
        val shownCount = {
            sessionList.count { session ->
                if (session.tracks.isNullOrEmpty()) popupTrackList.none { it.isNoTrack && it.isNotSelected }
                else session.tracks.any { track -> popupTrackList.any { it == track && !it.isNotSelected } }
            }
        }
        // Declared before it is built so the check listeners can update it; they run only on taps,
        // after the assignment.
        var popup: FilterPopupWindow? = null
        popup = FilterPopupWindow(FilterPopupWindow.Builder()
            .context(baseActivity)
            .title(ResourceHelper.getString(R.string.agenda_filter_title))
            .addInnerFilterList(FilterPopupWindow.InnerFilterListHolder(ArrayList<FilterPopupItem>(popupTrackList), null,
                { _, item, _, isChecked ->
                    item.isNotSelected = !isChecked
                    // Example: one session on t1, one on t2 and one with no track, with t2
                    // unchecked, give a total of 2.
                    popup?.setItemCount(shownCount())
                },
                { _ ->
                    val selectAll = !FilterHelper.isSelectAllActiveBetweenTrackList(popupTrackList)
                    // When FilterHelper reports select-all as active, every entry is unchecked;
                    // otherwise every entry is checked.
                    popupTrackList.forEach { it.isNotSelected = !selectAll }
                    popup?.setItemCount(shownCount())
                }))
            .count(shownCount())
            .doneClickListener {
                // Only the checked copies are passed, together with trackList and componentId.
                // After that, every AgendaStateFragment among the parent's children reads the
                // stored choice again, or only this page when there is no parent fragment.
                FilterHelper.updateFilterListDependsBadgeList(popupTrackList.filter { !it.isNotSelected }, trackList, componentId)
                (parentFragment?.childFragmentManager?.fragments ?: listOf(this))
                    .filterIsInstance<AgendaStateFragment>().forEach { it.showStoredTrackFilter() }
            })
        popup.showAsDropDown(viewPopupAnchor)
    }

    /**
     * A day list that offers the filter takes the component's stored choice: its sessions, the
     * badge and the popup's checks. Month and year get it when the day list is built again.
     */
    private fun showStoredTrackFilter() {
        val dayAgenda = dayAgendaFragment ?: return
        // The icon is visible only after the day view has reported its tracks, so until then the
        // stored choice is not applied.
        if (imageFilter.visibility != View.VISIBLE) return
        // trackList is refreshed first, because the three day view calls and the badge below all
        // read it.
        FilterHelper.updateTrackListDependsFilter(trackList, componentId)
        dayAgenda.setSelectAllActive(FilterHelper.isSelectAllActiveBetweenTrackList(trackList))
        // Sessions with no track stay shown unless a no-track entry is unchecked, the same rule
        // the popup's total uses.
        dayAgenda.setNoTrackActive(trackList.none { it.isNoTrack && it.isNotSelected })
        dayAgenda.setActiveTrackList(trackList)
        updateFilterImage(trackList)
    }

    /**
     * Synchronized so that concurrent first calls create only one subcomponent; one supplied by
     * the builder is reused as it is.
     */
    @Synchronized
    private fun getAgendaSubComponent(): AgendaSubComponent {
        if (agendaSubComponent == null) {
            agendaSubComponent = EventLandingFragment.getEventLandingSubComponent()
                .createAgendaSubComponent(AgendaModule())
        }
        return agendaSubComponent!!
    }

    class Builder : BaseFragment.CoreBuilder<Builder, AgendaStateFragment>() {

        private var componentId = -1L
        private var eventId = -1L
        private var timezone = ""
        private var agendaState = "AGENDA"
        private var calendarViewState = 0
        private var trackList: ArrayList<Track> = ArrayList()
        private var agendaSubComponent: AgendaSubComponent? = null

        fun agendaState(agendaState: String): Builder {
            this.agendaState = agendaState
            return this
        }

        fun agendaSubComponent(agendaSubComponent: AgendaSubComponent?): Builder {
            this.agendaSubComponent = agendaSubComponent
            return this
        }

        /**
         * 0 day, 1 month, 2 year.
         */
        fun calendarViewState(calendarViewState: Int): Builder {
            this.calendarViewState = calendarViewState
            return this
        }

        fun componentId(componentId: Long): Builder {
            this.componentId = componentId
            return this
        }

        fun eventId(eventId: Long): Builder {
            this.eventId = eventId
            return this
        }

        fun timezone(timezone: String): Builder {
            this.timezone = timezone
            return this
        }

        fun trackList(trackList: ArrayList<Track>): Builder {
            this.trackList = trackList
            return this
        }

        /**
         * The two flags go to the base builder before super.build() creates the fragment, and the
         * remaining values are then copied onto that fragment.
         */
        override fun build(): AgendaStateFragment {
            isAnimationActive(false)
            isInsider(true)
            val fragment = super.build()
            fragment.agendaSubComponent = agendaSubComponent
            fragment.componentId = componentId
            fragment.eventId = eventId
            fragment.timezone = timezone
            fragment.agendaState = agendaState
            fragment.calendarViewState = calendarViewState
            fragment.trackList = trackList
            return fragment
        }

        override fun initClass(): Class<AgendaStateFragment> = AgendaStateFragment::class.java
    }
}
