// Stand-in for kizitonwose CalendarView 1.x (com.kizitonwose.calendarview.ui.ViewContainer), not served by any registry here.
package com.kizitonwose.calendarview.ui

import android.view.View

/** Holds the views of a day cell or of a month header/footer, as a view holder does. */
open class ViewContainer(val view: View)
