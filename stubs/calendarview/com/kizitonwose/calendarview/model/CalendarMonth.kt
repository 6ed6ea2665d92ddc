// Stand-in for kizitonwose CalendarView 1.x (com.kizitonwose.calendarview.model.CalendarMonth), not served by any registry here.
package com.kizitonwose.calendarview.model

import java.time.DayOfWeek
import java.time.YearMonth

/** A month of the calendar with its day cells laid out in weeks of seven. */
data class CalendarMonth(val yearMonth: YearMonth, val firstDayOfWeek: DayOfWeek) {

    /**
     * Computed here and padded to whole weeks; the library passes weekDays in, shaped by in- and
     * out-date styles.
     */
    val weekDays: List<List<CalendarDay>> by lazy {
        val first = yearMonth.atDay(1)
        val lead = (first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7
        val start = first.minusDays(lead.toLong())
        val cells = lead + yearMonth.lengthOfMonth()
        val weeks = (cells + 6) / 7
        (0 until weeks).map { week ->
            (0 until 7).map { index ->
                val date = start.plusDays((week * 7 + index).toLong())
                val owner = when {
                    date.isBefore(first) -> DayOwner.PREVIOUS_MONTH
                    date.isAfter(yearMonth.atEndOfMonth()) -> DayOwner.NEXT_MONTH
                    else -> DayOwner.THIS_MONTH
                }
                CalendarDay(date, owner)
            }
        }
    }
}
