/*
 * Shows a horizontal date strip above a nested agenda list for one event day, and passes day
 * changes and track-filter state to whichever list is active. Arguments are read before injection,
 * and the agenda subcomponent is built lazily from the event landing subcomponent. setupViewPager
 * stores the event id and current day, then returns a Completable that works out filter flags,
 * builds either the personal or the general list and swaps it into the nested container. Track
 * getters and setters all go to the list chosen by agendaState, with fixed defaults before any
 * list exists. The Builder fills fields and mirrors three of them into arguments.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.day

import android.os.Bundle
import android.view.View

import butterknife.BindView

import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent
import com.zalviren.carbon.model.entity.CalendarItem
import com.zalviren.carbon.model.entity.Session
import com.zalviren.carbon.model.entity.Track
import com.zalviren.carbon.provider.helper.FilterHelper
import com.zalviren.carbon.provider.widget.HorizontalDateView
import com.zalviren.carbon.view.home.pages.events.agenda.all.AgendaListFragment
import com.zalviren.carbon.view.home.pages.events.agenda.base.BaseAgendaListFragment
import com.zalviren.carbon.view.home.pages.events.agenda.my.MyAgendaListFragment
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment
import com.drarerex.frame.model.Day
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.view.fragment.BaseFragment

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.subjects.CompletableSubject

import javax.inject.Inject

private const val ARG_TIMEZONE = "day_agenda_timezone"
private const val ARG_COMPONENT_ID = "day_agenda_component_id"
private const val ARG_AGENDA_STATE = "day_agenda_state"

class DayAgendaFragment : BaseFragment<DayAgendaFragmentView, DayAgendaFragmentPresenter>(),
    DayAgendaFragmentView {

    /**
     * Stays -1 unless supplied; it is handed to FilterHelper and to both list builders as is.
     */
    private var componentId: Long = -1L
    private var eventId: Long = -1
    private var timezone = ""
    /**
     * Only the exact string "MY_AGENDA" selects the personal list; this default or any other value
     * selects the general list.
     */
    private var agendaState = "AGENDA"

    private var agendaListFragment: AgendaListFragment? = null
    private var myAgendaListFragment: MyAgendaListFragment? = null
    private var agendaSubComponent: AgendaSubComponent? = null
    /**
     * Comes only from the Builder; completing it in onViewCreated tells its subscribers that the
     * layout, including the date strip, now exists.
     */
    private var completableSubject: CompletableSubject? = null
    private var eventLandingSubComponent: EventLandingSubComponent? = null
    /**
     * Last day applied by setCurrentDay, used to drop repeated calls for the same day.
     */
    private var currentDay: Day? = null

    @Inject
    internal lateinit var presenterDayAgenda: DayAgendaFragmentPresenter

    @BindView(R.id.view_day_agenda_horizontal_date)
    internal lateinit var horizontalDateView: HorizontalDateView

    override fun initLayoutId(): Int {
        return R.layout.fragment_agenda_day
    }

    override fun initDagger() {
        // Current field values act as fallbacks, so after recreation, when the fields are back to
        // defaults, the stored arguments restore the Builder's values.
        arguments?.let { args ->
            timezone = args.getString(ARG_TIMEZONE, timezone)
            componentId = args.getLong(ARG_COMPONENT_ID, componentId)
            agendaState = args.getString(ARG_AGENDA_STATE, agendaState)
        }
        // Arguments must be read and the base injection done before inject, since the agenda
        // subcomponent is reached through EventLandingFragment's static subcomponent.
        super.initDagger()
        getAgendaSubComponent().inject(this)
    }

    override fun initPresenter(): DayAgendaFragmentPresenter {
        return presenterDayAgenda
    }

    override fun initBaseView(): DayAgendaFragmentView {
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null when the Builder was given no subject, in which case nothing is signalled.
        if (completableSubject != null)
            completableSubject!!.onComplete()
    }

    @Synchronized
    private fun changeCurrentDay(inputDay: Day) {
        setCurrentDay(inputDay)
        presenterDayAgenda.changeCurrentDay(inputDay)
    }

    @Synchronized
    private fun getActiveAgendaListFragment(): BaseAgendaListFragment<*, *>? {
        // Re-evaluated on every call, so changing agendaState would redirect all delegating
        // methods to the other, possibly null, list.
        return if ("MY_AGENDA" == agendaState) {
            myAgendaListFragment
        } else agendaListFragment
    }

    @Synchronized
    private fun getAgendaSubComponent(): AgendaSubComponent {
        // Built once and cached; a subcomponent passed through the Builder is reused instead, but
        // after recreation that field is null and a new one is built here.
        if (agendaSubComponent == null) {
            agendaSubComponent = getEventLandingSubComponent().createAgendaSubComponent(AgendaModule())
        }
        return agendaSubComponent!!
    }

    @Synchronized
    private fun getEventLandingSubComponent(): EventLandingSubComponent {
        if (eventLandingSubComponent == null) {
            // Cached after the first call, so later changes to EventLandingFragment's static value
            // are not seen.
            eventLandingSubComponent = EventLandingFragment.getEventLandingSubComponent()
        }
        return eventLandingSubComponent!!
    }

    fun getTrackList(): ArrayList<Track> {
        val listFragment = getActiveAgendaListFragment()

        // Before setupViewPager has built a list this is a fresh empty list, so edits to it affect
        // nothing.
        return listFragment?.trackList ?: ArrayList()
    }

    fun getWholeItemList(): ArrayList<Session> {
        val listFragment = getActiveAgendaListFragment()

        return listFragment?.wholeItemList ?: ArrayList()
    }

    /**
     * The click listener and calendar list are set before init, which gets the stored timezone and
     * the index to select first.
     */
    fun initCalendar(calendarItemList: ArrayList<CalendarItem>, selectedIndex: Int) {
        horizontalDateView.setItemClickListener(object : BaseRecyclerAdapter.ItemClickListener<CalendarItem> {
            override fun onItemClicked(item: CalendarItem) {
                Logger.trace(TAG, "onItemClicked() day called with: item = [$item]")
                changeCurrentDay(item.day)
            }
        }).setCalendarList(calendarItemList).init(timezone, selectedIndex)
    }

    val isNoTrackActive: Boolean
        get() {
            val listFragment = getActiveAgendaListFragment()

            // Defaults with no list: no-track true, select-all true and track available false.
            return listFragment?.isNoTrackActive ?: true
        }

    val isSelectAllActive: Boolean
        get() {
            val listFragment = getActiveAgendaListFragment()

            return listFragment?.isSelectAllActive ?: true
        }

    val isTrackAvailable: Boolean
        get() {
            val listFragment = getActiveAgendaListFragment()

            return listFragment?.isTrackAvailable ?: false
        }

    @Synchronized
    fun scrollToDay(inputDay: Day) {
        horizontalDateView.setSelectedDay(inputDay)
    }

    fun setActiveTrackList(trackList: ArrayList<Track>) {
        val listFragment = getActiveAgendaListFragment()
        // Does nothing until a list exists; the track list is not kept here for a later list.
        listFragment?.setTrackList(trackList)
    }

    @Synchronized
    override fun setCurrentDay(inputDay: Day, scrollToDay: Boolean) {
        Logger.trace(TAG, "setCurrentDay() called with: inputDay = $inputDay")
        // An equal day returns before the list or date strip is touched.
        if (inputDay == currentDay)
            return
        currentDay = inputDay
        val listFragment = getActiveAgendaListFragment()
        listFragment?.setCurrentDay(inputDay)

        // The date strip moves only when the caller asks for it.
        if (scrollToDay) scrollToDay(inputDay)
    }

    fun setNoTrackActive(noTrackActive: Boolean) {
        val listFragment = getActiveAgendaListFragment()
        listFragment?.setNoTrackActive(noTrackActive)
    }

    fun setSelectAllActive(allTracksActive: Boolean) {
        val listFragment = getActiveAgendaListFragment()
        listFragment?.setSelectAllActive(allTracksActive)
    }

    fun setupViewPager(
        eventId: Long,
        isSessionReminderEnabled: Boolean,
        selectedDay: Day,
        trackList: ArrayList<Track>,
        updateFilterImageMethod: (Boolean, ArrayList<Track>) -> Unit
    ): Completable {
        this.eventId = eventId
        // On the first call no list exists yet, so only currentDay changes; the list built below
        // gets selectedDay directly.
        setCurrentDay(selectedDay)

        // Nothing happens until subscription, and each subscription builds a new list and replaces
        // the previous one.
        return Completable.create { emitter ->
            val isTrackAvailable = FilterHelper.isFilterAvailable(trackList)
            var isAllTracksActive = false
            // Without a "no track" filter item, sessions without a track stay visible
            var isNoTrackActive = true

            // Without an available filter the flags stay false for select-all and true for
            // no-track, and the callback is not called.
            if (isTrackAvailable) {
                // The update result and the possibly changed track list are what reach
                // updateFilterImageMethod below.
                val isTrackListUpdated = FilterHelper.updateTrackListDependsFilter(trackList, componentId)
                isAllTracksActive = FilterHelper.isSelectAllActiveBetweenTrackList(trackList)
                val filterHolder =
                    FilterHelper.getFilterHolder(trackList, componentId, Track::class.java, 1)
                val noTrackItem = filterHolder?.noTrackItem
                if (noTrackItem != null) {
                    isNoTrackActive = !noTrackItem.isNotSelected
                }

                updateFilterImageMethod(isTrackListUpdated, trackList)
            }
            // Both branches pass identical settings; only the list class and the field that keeps
            // it differ.
            if ("MY_AGENDA" == agendaState) {
                myAgendaListFragment = MyAgendaListFragment.Builder()
                    .agendaSubComponent(getAgendaSubComponent())
                    .eventId(eventId)
                    .timezone(timezone)
                    .componentId(componentId)
                    .trackAvailable(isTrackAvailable)
                    .selectedDay(selectedDay)
                    .noTrackActive(isNoTrackActive)
                    .selectAllActive(isAllTracksActive)
                    .trackList(trackList)
                    .parentBaseContainerId(R.id.frame_agenda_toolbar_outer)
                    .isSessionReminderEnabled(isSessionReminderEnabled)
                    .build()

                // Replaces whatever list was in the nested container, so only one list is shown at
                // a time.
                replaceFragment(R.id.frame_agenda_day_list_nest, myAgendaListFragment!!)

            } else {
                agendaListFragment = AgendaListFragment.Builder()
                    .agendaSubComponent(getAgendaSubComponent())
                    .eventId(eventId)
                    .timezone(timezone)
                    .componentId(componentId)
                    .trackAvailable(isTrackAvailable)
                    .selectedDay(selectedDay)
                    .noTrackActive(isNoTrackActive)
                    .selectAllActive(isAllTracksActive)
                    .trackList(trackList)
                    .parentBaseContainerId(R.id.frame_agenda_toolbar_outer)
                    .isSessionReminderEnabled(isSessionReminderEnabled)
                    .build()

                replaceFragment(R.id.frame_agenda_day_list_nest, agendaListFragment!!)
            }
            // Reached only after the replace call; an exception thrown earlier in this lambda
            // reaches subscribers through onError under RxJava's create contract.
            emitter.onComplete()
        }
    }

    @Synchronized
    fun updateItemSelectionActivation(calendarItem: CalendarItem) {
        // Passes the item straight to the date strip.
        horizontalDateView.updateItemSelectionActivation(calendarItem)
    }

    /**
     * Collects the fragment's settings and writes them both to fields and to arguments.
     */
    class Builder :
        BaseFragment.CoreBuilder<Builder, DayAgendaFragment>() {

        private var timezone = ""
        private var componentId: Long = -1L
        private var agendaState = "AGENDA"
        private var agendaSubComponent: AgendaSubComponent? = null
        private var completableSubject: CompletableSubject? = null

        fun agendaState(agendaState: String): Builder {
            this.agendaState = agendaState
            return this
        }

        fun agendaSubComponent(agendaSubComponent: AgendaSubComponent): Builder {
            this.agendaSubComponent = agendaSubComponent
            return this
        }

        fun completableSubject(completableSubject: CompletableSubject): Builder {
            this.completableSubject = completableSubject
            return this
        }

        fun componentId(componentId: Long): Builder {
            this.componentId = componentId
            return this
        }

        fun timezone(timezone: String): Builder {
            this.timezone = timezone
            return this
        }

        override fun build(): DayAgendaFragment {
            // Animation off and insider on are set before super.build so the base builder takes
            // them into account.
            isAnimationActive(false)
            isInsider(true)
            val instance: DayAgendaFragment = super.build()
            // Timezone, component id and agenda state are also kept in the arguments so they
            // survive recreation.
            val args = instance.arguments ?: Bundle()
            args.putString(ARG_TIMEZONE, timezone)
            args.putLong(ARG_COMPONENT_ID, componentId)
            args.putString(ARG_AGENDA_STATE, agendaState)
            instance.arguments = args
            // The subcomponent and subject are set only on the instance, not in arguments, so a
            // recreated fragment has neither.
            instance.agendaSubComponent = agendaSubComponent
            instance.timezone = timezone
            instance.componentId = componentId
            instance.agendaState = agendaState
            instance.completableSubject = completableSubject

            return instance
        }

        /**
         * Gives the base builder the concrete type it returns from super.build.
         */
        override fun initClass(): Class<DayAgendaFragment> {

            return DayAgendaFragment::class.java
        }
    }
}
