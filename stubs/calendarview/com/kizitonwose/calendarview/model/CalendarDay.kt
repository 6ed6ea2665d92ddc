// Stand-in for kizitonwose CalendarView 1.x (com.kizitonwose.calendarview.model.CalendarDay), not served by any registry here.
package com.kizitonwose.calendarview.model

import java.time.LocalDate

/** One day cell of a month grid and the month it belongs to. */
data class CalendarDay(val date: LocalDate, val owner: DayOwner)
