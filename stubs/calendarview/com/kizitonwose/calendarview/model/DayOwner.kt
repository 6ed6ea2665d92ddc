// Stand-in for kizitonwose CalendarView 1.x (com.kizitonwose.calendarview.model.DayOwner), not served by any registry here.
package com.kizitonwose.calendarview.model

/** Which month a day cell belongs to: in-dates, the month itself, out-dates. */
enum class DayOwner {
    PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH
}
