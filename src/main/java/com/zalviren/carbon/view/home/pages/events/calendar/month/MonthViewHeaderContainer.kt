/*
 * Finds the header nest and the title once per container, so each month bound to it can set the
 * title or hide the nest without another lookup.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.month

import android.view.View
import android.widget.TextView
import com.zalviren.carbon.R
import com.kizitonwose.calendarview.ui.ViewContainer

/**
 * The month calendar's header: the month title inside a nest that is hidden for the placeholder month.
 */
class MonthViewHeaderContainer(view: View) : ViewContainer(view) {
    val viewNest: View = view.findViewById(R.id.monthHeaderNest)
    val textView: TextView = view.findViewById(R.id.textMonthHeader)
}
