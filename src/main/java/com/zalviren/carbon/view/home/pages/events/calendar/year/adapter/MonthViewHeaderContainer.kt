/*
 * Looks up the title and weekday legend once, when the container is built; a layout missing either
 * id fails at that point, since both properties are non-null.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.year.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalviren.carbon.R
import com.kizitonwose.calendarview.ui.ViewContainer

/**
 * A year-grid month's header: the month title over the weekday legend.
 */
class MonthViewHeaderContainer(view: View) : ViewContainer(view) {
    val textMonth: TextView = view.findViewById(R.id.textMonth)
    val legendLayout: ViewGroup = view.findViewById(R.id.legendLayout)
}
