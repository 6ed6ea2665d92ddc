/*
 * Draws one month of the year agenda as a CalendarView limited to that month. onBind configures
 * the calendar each time a row is bound: it sizes the days and installs a day binder through
 * CalendarHelper that learns today and whether a day has items for the given component and agenda
 * state. It then installs a month header with the weekday legend and title, and finally calls
 * setup to show the month.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.year.adapter

import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import com.zalviren.carbon.R
import com.zalviren.carbon.provider.helper.CalendarHelper
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.utils.yearMonth
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.widget.OnAsyncGetter
import com.drarerex.frame.view.helper.MultiStateFrameLayout
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder

/**
 * The views come from the item layout through the bindings below; viewFocus is the area the
 * adapter makes clickable or plain.
 */
class YearAgendaViewHolder(itemView: View) : BaseRecyclerViewHolder(itemView) {

    @BindView(R.id.calendar_view)
    internal lateinit var calendarView: CalendarView

    @BindView(R.id.view_ly)
    internal lateinit var viewFocus: View

    @BindView(R.id.state_ly)
    internal lateinit var msflAgendaYear: MultiStateFrameLayout

    fun onBind(indexMonth: YearMonth, dayHeight: Int, daysOfWeek: Array<DayOfWeek>, inputSelectedDay: LocalDate, inputToday: LocalDate,
               monthTitleFormatter: DateTimeFormatter, mapSessionDays: Set<LocalDate>, componentId: Long, timezone: String, agendaState: String) {
        // Days keep the height passed in, while their width follows the calendar's width, split
        // across the week.
        calendarView.daySize = CalendarView.sizeAutoWidth(dayHeight)

        CalendarHelper.setupDayBinder(calendarView, mapSessionDays, null, true, null,
                object : OnAsyncGetter<LocalDate, LocalDate> {
                    override fun onGet(): LocalDate {
                        return inputToday
                    }
                }, object : OnAsyncGetter<Boolean, LocalDate> {

            override fun onGet(input: LocalDate): Boolean {
                // The day is converted using the row's timezone before the lookup by component and
                // agenda state.
                return CalendarHelper.hasItemAccordingDay(CalendarHelper.getDayFromLocalDate(input, timezone), componentId, agendaState)
            }

        }, null)
        calendarView.monthHeaderBinder = object : MonthHeaderFooterBinder<MonthViewHeaderContainer> {
            override fun bind(container: MonthViewHeaderContainer, month: CalendarMonth) {
                val legendLayout: ViewGroup = container.legendLayout
                CalendarHelper.setupLegendLayout(legendLayout, daysOfWeek)
                container.textMonth.text = monthTitleFormatter.format(month.yearMonth)
                // The title uses the accent color only for the month that contains today, and
                // black otherwise.
                container.textMonth.setTextColor(ResourceHelper.getColor(if (month.yearMonth == inputToday.yearMonth) R.color.color_accent else R.color.black))
            }

            override fun create(view: View): MonthViewHeaderContainer {
                return MonthViewHeaderContainer(view)
            }
        }

        // Passing the same month as start and end limits the calendar to that one month, and the
        // week starts on the first entry of daysOfWeek; both binders are assigned above, before
        // this call.
        calendarView.setup(indexMonth, indexMonth, daysOfWeek.first())
    }
}
