// Stand-in for kizitonwose CalendarView 1.x (com.kizitonwose.calendarview.ui.DayBinder), not served by any registry here.
package com.kizitonwose.calendarview.ui

import android.view.View
import com.kizitonwose.calendarview.model.CalendarDay

/** Creates the container of a day cell view and binds a day to it. */
interface DayBinder<T : ViewContainer> {
    fun create(view: View): T
    fun bind(container: T, day: CalendarDay)
}
