/*
 * Finds monthFooterNest once per container, so each month bound to this footer reuses that lookup
 * instead of searching the view again.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.month

import android.view.View
import com.zalviren.carbon.R
import com.kizitonwose.calendarview.ui.ViewContainer

/**
 * The month calendar's footer, whose content is hidden for the placeholder month.
 */
class MonthViewFooterContainer(view: View) : ViewContainer(view) {
    val viewNest: View = view.findViewById(R.id.monthFooterNest)
}
