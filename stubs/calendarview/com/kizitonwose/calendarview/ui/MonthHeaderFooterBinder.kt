// Stand-in for kizitonwose CalendarView 1.x (com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder), not served by any registry here.
package com.kizitonwose.calendarview.ui

import android.view.View
import com.kizitonwose.calendarview.model.CalendarMonth

/** Creates the container of a month header or footer view and binds a month to it. */
interface MonthHeaderFooterBinder<T : ViewContainer> {
    fun create(view: View): T
    fun bind(container: T, month: CalendarMonth)
}
