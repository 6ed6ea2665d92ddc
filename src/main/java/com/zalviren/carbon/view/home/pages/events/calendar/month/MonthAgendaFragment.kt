/*
 * Shows a scrollable month grid for an agenda, marking days that have sessions and keeping one
 * selected day. The presenter receives the item list through initCalendar, and the calendar is
 * configured through setupCalendar with a month range and a set of session days. Day, header and
 * footer binders, the arrow buttons and the scroll listener all share startMonth, endMonth and
 * mapSessionDays, and all of them treat the end month as a non-navigable month. Builder passes
 * settings both as arguments and as fields. initDagger restores those settings before injection,
 * and onViewCreated completes the optional subject.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.month

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent
import com.zalviren.carbon.model.entity.CalendarItem
import com.zalviren.carbon.provider.helper.CalendarHelper
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.utils.yearMonth
import com.drarerex.frame.model.Day
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.utils.ViewUtils
import com.drarerex.frame.provider.widget.OnAsyncGetter
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.fragment.BaseFragment

import io.reactivex.rxjava3.subjects.CompletableSubject

import java.time.LocalDate
import java.time.YearMonth
import java.util.ArrayList
import java.util.HashSet

import javax.inject.Inject

/**
 * Keys written by Builder.build and read back in initDagger; both sides must use the same
 * constants.
 */
private const val ARG_TIMEZONE = "month_agenda_timezone"
private const val ARG_COMPONENT_ID = "month_agenda_component_id"
private const val ARG_AGENDA_STATE = "month_agenda_state"

class MonthAgendaFragment : BaseFragment<MonthAgendaFragmentView, MonthAgendaFragmentPresenter>(), MonthAgendaFragmentView {

    @BindView(R.id.imageLeftArrow)
    internal lateinit var imageLeftArrow: ImageView

    @BindView(R.id.imageRightArrow)
    internal lateinit var imageRightArrow: ImageView

    @BindView(R.id.legendLayout)
    internal lateinit var legendLayout: ViewGroup

    @BindView(R.id.textScrollDate)
    internal lateinit var textScrollDate: TextView

    @BindView(R.id.calendarView)
    internal lateinit var calendarView: CalendarView

    @Inject
    internal lateinit var presenterMonthAgenda: MonthAgendaFragmentPresenter

    @Inject
    internal lateinit var telemetryListener: CarbonTelemetryListener

    private val monthDatePickerFormatter = CalendarHelper.getMonthDatePickerFormatter()
    /**
     * Filled in place, never replaced, so the reference given to setupDayBinder and the click
     * check always point at the same set that updateItemSelectionActivation edits.
     */
    private val mapSessionDays: HashSet<LocalDate> = HashSet()

    /**
     * Null until the first setCurrentDay; it holds the previous cell so that cell can be redrawn
     * when the selection moves.
     */
    private var selectedDate: LocalDate? = null
    /**
     * These defaults match Builder's defaults and are used when an argument key is missing.
     */
    private var componentId = -1L
    private var timezone = ""
    private var agendaState: String = "AGENDA"

    private var eventLandingSubComponent: EventLandingSubComponent? = null
    private var agendaSubComponent: AgendaSubComponent? = null

    /**
     * Supplied only by Builder, never saved in arguments, so a recreated fragment has none and
     * signals nothing.
     */
    private var completableSubject: CompletableSubject? = null

    /**
     * Both are null until setupCalendar runs; in that state willShowArrows returns false and arrow
     * visibility is left untouched.
     */
    private var startMonth: YearMonth? = null
    private var endMonth: YearMonth? = null

    override fun getAgendaState(): String {
        return agendaState
    }

    override fun getTimezone(): String {
        return timezone
    }

    override fun getComponentId(): Long {
        return componentId
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_agenda_month
    }

    override fun initDagger() {
        // Reads the values before injection so a recreated fragment, which no longer has Builder's
        // fields, regains timezone, component id and agenda state.
        arguments?.let { args ->
            timezone = args.getString(ARG_TIMEZONE, timezone)
            componentId = args.getLong(ARG_COMPONENT_ID, componentId)
            agendaState = args.getString(ARG_AGENDA_STATE, agendaState)
        }
        super.initDagger()
        // Uses the sub-component from Builder if one was given, otherwise derives a new one from
        // the event landing sub-component.
        getAgendaSubComponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Completes on each view creation; a CompletableSubject ignores completions after the
        // first.
        if (completableSubject != null) {
            completableSubject!!.onComplete()
        }
    }

    /**
     * Only forwards to the presenter; the grid itself is configured later through setupCalendar.
     */
    fun initCalendar(calendarItemList: ArrayList<CalendarItem>, selectedIndex: Int) {
        presenter.initCalendar(calendarItemList, selectedIndex)
    }

    @Synchronized
    private fun handleDatePickerListener(inputYearMonth: YearMonth) {
        // Example with range M..M+3: the last reachable month is M+2, so at M+1 both arrows show,
        // at M only the right arrow shows, and at M+2 only the left arrow shows.
        if (willShowArrows(startMonth, endMonth)) {
            val startMonth = this@MonthAgendaFragment.startMonth ?: inputYearMonth
            // The last month in range is only a trailing placeholder, so stop one month before it
            val endMonth = this@MonthAgendaFragment.endMonth?.minusMonths(1) ?: inputYearMonth

            ViewUtils.setVisible(imageLeftArrow, startMonth.isBefore(inputYearMonth))
            ViewUtils.setVisible(imageRightArrow, endMonth.isAfter(inputYearMonth))
        }
    }

    @Synchronized
    private fun setDatePickerText(inputYearMonth: YearMonth) {
        // Formatting or view failures are logged, not thrown, because this runs from the
        // calendar's scroll callback.
        try {
            textScrollDate.text = monthDatePickerFormatter.format(inputYearMonth)
            handleDatePickerListener(inputYearMonth)
        } catch (e: Exception) {
            Logger.error(TAG, "setDatePickerText: ", e)
        }
    }

    override fun setupCalendar(
        inputSelectedDay: LocalDate,
        selectedMonth: YearMonth,
        startMonth: YearMonth, endMonth: YearMonth,
        inputMapSessionDays: HashSet<LocalDate>
    ) {
        // Stored first because the scroll listener and arrow visibility read these fields once the
        // calendar starts scrolling.
        this.startMonth = startMonth
        this.endMonth = endMonth

        // Copies the input into the long-lived set instead of keeping the caller's instance.
        setMapSessionDays(inputMapSessionDays)

        // Today is computed once per setup in the fragment's timezone, and the getter below
        // returns that same value on every bind.
        val todayLocalDate = CalendarHelper.getTodayLocalDate(timezone)
        val daysOfWeek = CalendarHelper.prepareDaysOfWeek()
        CalendarHelper.setupLegendLayout(legendLayout, daysOfWeek)

        CalendarHelper.setupDayBinder(
            calendarView, mapSessionDays, endMonth, false,
            object : OnAsyncSetter<CalendarDay> {
                override fun onObjectResult(day: CalendarDay) {
                    super.onObjectResult(day)
                    // Taps act only on session days outside the end month; any other tap records
                    // no telemetry and changes no selection.
                    if (day.date.yearMonth != endMonth && mapSessionDays.contains(day.date)) {
                        telemetryListener.trackCalendarViewNavigation(
                            componentId,
                            0
                        )
                        changeCurrentDay(day.date)
                    }
                }
            },
            object : OnAsyncGetter<LocalDate, LocalDate> {
                override fun onGet(): LocalDate {
                    return todayLocalDate
                }
            },
            object : OnAsyncGetter<Boolean, LocalDate> {
                // For each bound day, the date is converted to a Day in the fragment's timezone
                // and checked for items under the current component id and agenda state.
                override fun onGet(input: LocalDate): Boolean {
                    return CalendarHelper.hasItemAccordingDay(
                        CalendarHelper.getDayFromLocalDate(input, timezone),
                        componentId,
                        agendaState
                    )
                }
            }
        )

        calendarView.monthHeaderBinder = object : MonthHeaderFooterBinder<MonthViewHeaderContainer> {
            private val monthTitleFormatter = CalendarHelper.getMonthTitleFormatter()

            override fun create(view: View) = MonthViewHeaderContainer(view)
            override fun bind(container: MonthViewHeaderContainer, month: CalendarMonth) {
                // The end month's header and footer contents are hidden, so the end month shows no
                // title block.
                ViewUtils.setVisible(container.viewNest, month.yearMonth != endMonth)
                container.textView.text = monthTitleFormatter.format(month.yearMonth)
            }
        }

        calendarView.monthFooterBinder = object : MonthHeaderFooterBinder<MonthViewFooterContainer> {
            override fun create(view: View) = MonthViewFooterContainer(view)
            override fun bind(container: MonthViewFooterContainer, month: CalendarMonth) {
                ViewUtils.setVisible(container.viewNest, month.yearMonth != endMonth)
            }
        }

        // Every scroll updates the month label and the arrow visibility through setDatePickerText.
        calendarView.monthScrollListener = { month -> setDatePickerText(month.yearMonth) }
        // Uses the same first day as the legend so the columns line up with the weekday labels.
        val firstDayOfWeek = daysOfWeek.first()
        calendarView.setup(startMonth, endMonth, firstDayOfWeek)

        // The selection and its scroll happen before the smooth scroll to selectedMonth, so the
        // requested month is where the calendar finally stops.
        setCurrentDay(inputSelectedDay)

        calendarView.scrollToMonth(selectedMonth)

        // The arrow click handlers are set up last, after the calendar has its range.
        setupDatePickerClickListener(startMonth, endMonth)
    }

    @Synchronized
    private fun setupDatePickerClickListener(startMonth: YearMonth, endMonth: YearMonth) {
        CalendarHelper.setupCalendarDatePicker(
            imageLeftArrow, imageRightArrow, willShowArrows(startMonth, endMonth),
            { view ->
                calendarView.findFirstVisibleMonth()?.run {
                    // Inside run, scrollToMonth resolves to the fragment's smooth scroll, with the
                    // first visible month as the starting point.
                    val targetMonth = yearMonth.minusMonths(1)

                    scrollToMonth(targetMonth)
                }
            },
            { view ->
                calendarView.findFirstVisibleMonth()?.run {
                    val targetMonth = yearMonth.plusMonths(1)

                    // Example with range M..M+3: from M+2 the target would be M+3, the end month,
                    // so the tap does nothing.
                    if (targetMonth != endMonth) {
                        scrollToMonth(targetMonth)
                    }
                }
            }
        )
    }

    @Synchronized
    private fun setMapSessionDays(inputMapSessionDays: HashSet<LocalDate>) {
        mapSessionDays.clear()
        mapSessionDays.addAll(inputMapSessionDays)
    }

    @Synchronized
    private fun getEventLandingSubComponent(): EventLandingSubComponent {
        // Fetched lazily from EventLandingFragment, then cached for later calls.
        if (eventLandingSubComponent == null) {
            eventLandingSubComponent = EventLandingFragment.getEventLandingSubComponent()
        }

        return eventLandingSubComponent!!
    }

    @Synchronized
    private fun getAgendaSubComponent(): AgendaSubComponent {
        // Built only when Builder supplied none, and reused afterwards.
        if (agendaSubComponent == null) {
            agendaSubComponent = getEventLandingSubComponent()
                .createAgendaSubComponent(AgendaModule())
        }

        return agendaSubComponent!!
    }

    @Synchronized
    private fun willShowArrows(startMonth: YearMonth?, endMonth: YearMonth?): Boolean {
        if (startMonth == null || endMonth == null) {
            return false
        }
        // Arrows are hidden only when the range is one real month plus the end month, for example
        // start M and end M+1.
        return startMonth != endMonth.minusMonths(1)
    }

    @Synchronized
    fun updateItemSelectionActivation(calendarItem: CalendarItem) {
        val day: Day = calendarItem.day
        val localDate = CalendarHelper.getLocalDateFromDay(day)
        // HashSet add and remove return true only when the set actually changed, so repeated
        // activations or deactivations of the same day do not redraw the cell.
        val addResult: Boolean = if (calendarItem.isSelectionActive) {
            mapSessionDays.add(localDate)
        } else {
            mapSessionDays.remove(localDate)
        }

        if (addResult) {
            calendarView.notifyDateChanged(localDate)
        }
    }

    @Synchronized
    override fun scrollToMonth(inputMonth: YearMonth) {
        calendarView.smoothScrollToMonth(inputMonth)
    }

    @Synchronized
    override fun setCurrentDay(inputSelectedDay: LocalDate, scrollToDate: Boolean) {
        // Selecting the same date again is a no-op. Otherwise both the new cell and the previous
        // cell are redrawn so the old highlight clears, and the calendar scrolls to the new date.
        if (selectedDate != inputSelectedDay) {
            val fromDate = selectedDate
            selectedDate = inputSelectedDay

            calendarView.notifyDateChanged(inputSelectedDay)
            if (fromDate != null) {
                calendarView.notifyDateChanged(fromDate)
            }

            calendarView.scrollToDate(inputSelectedDay)
        }
    }

    @Synchronized
    private fun changeCurrentDay(inputDate: LocalDate) {
        // The local highlight updates first; the presenter is then told about the new day.
        setCurrentDay(inputDate)
        presenter.changeCurrentDay(inputDate)
    }

    override fun initBaseView(): MonthAgendaFragmentView {
        return this
    }

    override fun initPresenter(): MonthAgendaFragmentPresenter? {
        return presenterMonthAgenda
    }

    /**
     * Collects the fragment's settings, then applies them when build creates the instance.
     */
    class Builder
        : BaseFragment.CoreBuilder<Builder, MonthAgendaFragment>() {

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

        override fun build(): MonthAgendaFragment {
            // These are set before super.build so the base builder sees them.
            isAnimationActive(false)
            isInsider(true)

            val monthAgendaFragment = super.build()
            // Fields are copied onto the instance after the base build; timezone, component id
            // and agenda state are also kept in the arguments so they survive recreation.
            val args = monthAgendaFragment.arguments ?: Bundle()
            // Only these three values go into arguments; the sub-component and subject are set on
            // the instance alone and are lost on recreation.
            args.putString(ARG_TIMEZONE, timezone)
            args.putLong(ARG_COMPONENT_ID, componentId)
            args.putString(ARG_AGENDA_STATE, agendaState)
            monthAgendaFragment.arguments = args
            monthAgendaFragment.agendaSubComponent = agendaSubComponent
            monthAgendaFragment.timezone = timezone
            monthAgendaFragment.componentId = componentId
            monthAgendaFragment.agendaState = agendaState
            monthAgendaFragment.completableSubject = completableSubject
            return monthAgendaFragment
        }

        override fun initClass(): Class<MonthAgendaFragment> {
            return MonthAgendaFragment::class.java
        }
    }
}
