/*
 * Hosts the year view of one agenda page as a two-column grid of months. The Builder puts
 * timezone, component id and agenda state into both the fields and the arguments; initDagger reads
 * the arguments back and injects from the agenda subcomponent. onViewCreated builds the adapter
 * and completes the optional subject. After that, initCalendar passes items to the presenter,
 * which answers through setupCalendar. A month tap records telemetry and asks the presenter to
 * open the month view.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.year

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent
import com.zalviren.carbon.model.entity.CalendarItem
import com.zalviren.carbon.provider.helper.CalendarHelper
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener
import com.zalviren.carbon.view.home.pages.events.calendar.year.adapter.YearAgendaAdapter
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter
import com.drarerex.frame.view.fragment.BaseFragment
import io.reactivex.rxjava3.subjects.CompletableSubject
import java.time.LocalDate
import java.time.YearMonth
import java.util.ArrayList
import java.util.HashSet
import javax.inject.Inject

/**
 * Bundle keys for the three values the Builder also stores in the arguments.
 */
private const val ARG_TIMEZONE = "year_agenda_timezone"
private const val ARG_COMPONENT_ID = "year_agenda_component_id"
private const val ARG_AGENDA_STATE = "year_agenda_state"

/**
 * The year agenda: two small month calendars a row; a month with session days opens the month view.
 */
class YearAgendaFragment : BaseFragment<YearAgendaFragmentView, YearAgendaFragmentPresenter>(), YearAgendaFragmentView {

    @BindView(R.id.recyclerAgendaYear)
    internal lateinit var recyclerAgendaYear: RecyclerView

    @Inject
    internal lateinit var presenterYearAgenda: YearAgendaFragmentPresenter

    @Inject
    internal lateinit var telemetryListener: CarbonTelemetryListener

    /**
     * These defaults remain when the arguments lack the keys.
     */
    private var componentId = -1L
    private var timezone = ""
    private var agendaState: String = "AGENDA"

    private var agendaSubComponent: AgendaSubComponent? = null
    /**
     * Given only by the Builder and not kept in the arguments, so it is null after recreation and
     * nothing is signalled then.
     */
    private var completableSubject: CompletableSubject? = null

    private var yearAgendaAdapter: YearAgendaAdapter? = null

    override fun getAgendaState(): String = agendaState

    override fun getTimezone(): String = timezone

    override fun getComponentId(): Long = componentId

    override fun initLayoutId(): Int = R.layout.fragment_agenda_year

    override fun initDagger() {
        // The arguments are read before injection and before onViewCreated makes the adapter, so a
        // recreated fragment gets its values back in time.
        arguments?.let { args ->
            timezone = args.getString(ARG_TIMEZONE, timezone)
            componentId = args.getLong(ARG_COMPONENT_ID, componentId)
            agendaState = args.getString(ARG_AGENDA_STATE, agendaState)
        }
        super.initDagger()
        // Uses the subcomponent the Builder passed, or builds one from the event landing
        // subcomponent when there is none, for example after recreation.
        getAgendaSubComponent().inject(this)
    }

    override fun initPresenter(): YearAgendaFragmentPresenter = presenterYearAgenda

    override fun initBaseView(): YearAgendaFragmentView = this

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter receives the values read in initDagger, so they must be set before the view
        // is created.
        val adapter = YearAgendaAdapter(componentId, timezone, agendaState,
            object : BaseRecyclerAdapter.ItemClickListener<YearMonth> {
                override fun onItemClicked(item: YearMonth) {
                    telemetryListener.trackCalendarViewNavigation(componentId, 1)
                    presenter.changeCurrentMonth(item)
                }
            })
        yearAgendaAdapter = adapter
        recyclerAgendaYear.layoutManager = GridLayoutManager(requireContext(), 2)
        recyclerAgendaYear.adapter = adapter
        // Completing the subject tells whoever waits on it that the adapter now exists; a
        // setupCalendar before this point finds no adapter and drops its data.
        completableSubject?.onComplete()
    }

    fun initCalendar(calendarItemList: ArrayList<CalendarItem>, selectedIndex: Int) {
        presenter.initCalendar(calendarItemList, selectedIndex)
    }

    override fun setupCalendar(inputSelectedDay: LocalDate, monthList: ArrayList<YearMonth>, inputMapSessionDays: HashSet<LocalDate>) {
        val adapter = yearAgendaAdapter ?: return
        // Today is taken in the page's timezone, the same one the presenter dates its items in;
        // the scroll runs after swapItems so the selected day's month is already in the list.
        adapter.setupCalendarConfig(inputSelectedDay, inputMapSessionDays, CalendarHelper.getTodayLocalDate(timezone))
        adapter.swapItems(monthList)
        adapter.scrollToDate(inputSelectedDay)
    }

    @Synchronized
    private fun getAgendaSubComponent(): AgendaSubComponent {
        if (agendaSubComponent == null) {
            agendaSubComponent = EventLandingFragment.getEventLandingSubComponent()
                .createAgendaSubComponent(AgendaModule())
        }
        return agendaSubComponent!!
    }

    class Builder : BaseFragment.CoreBuilder<Builder, YearAgendaFragment>() {

        private var timezone = ""
        private var componentId = -1L
        private var agendaState: String = "AGENDA"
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

        override fun build(): YearAgendaFragment {
            isAnimationActive(false)
            isInsider(true)
            val fragment = super.build()
            // Timezone, component id and agenda state are also kept in the arguments so they
            // survive recreation.
            val args = fragment.arguments ?: Bundle()
            args.putString(ARG_TIMEZONE, timezone)
            args.putLong(ARG_COMPONENT_ID, componentId)
            args.putString(ARG_AGENDA_STATE, agendaState)
            fragment.arguments = args
            // The subcomponent and subject cannot go in a Bundle, so they are set on the fragment
            // directly and are lost on recreation. The fields are set too, though initDagger reads
            // the same values back from the arguments.
            fragment.agendaSubComponent = agendaSubComponent
            fragment.timezone = timezone
            fragment.componentId = componentId
            fragment.agendaState = agendaState
            fragment.completableSubject = completableSubject
            return fragment
        }

        override fun initClass(): Class<YearAgendaFragment> = YearAgendaFragment::class.java
    }
}
