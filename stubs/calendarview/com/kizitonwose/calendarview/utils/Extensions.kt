// Stand-in for kizitonwose CalendarView 1.x (com.kizitonwose.calendarview.utils extensions), not served by any registry here.
package com.kizitonwose.calendarview.utils

import java.time.LocalDate
import java.time.YearMonth

/** The month a date falls in. */
val LocalDate.yearMonth: YearMonth
    get() = YearMonth.of(year, month)
