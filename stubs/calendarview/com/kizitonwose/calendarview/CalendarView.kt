// Stand-in for kizitonwose CalendarView 1.x (com.kizitonwose.calendarview.CalendarView), not served by any registry here:
// a RecyclerView of months, each a header, weeks of day cells and a footer, with the members the app calls.
package com.kizitonwose.calendarview

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth

class CalendarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /** Layouts of a day cell, a month header and a month footer (cv_dayViewResource, ...). */
    var dayViewResource = 0
    var monthHeaderResource = 0
    var monthFooterResource = 0

    /** HORIZONTAL pages through the months one at a time (cv_orientation="horizontal"). */
    var orientation = RecyclerView.VERTICAL

    var dayBinder: DayBinder<*>? = null
        set(value) {
            field = value
            notifyCalendarChanged()
        }
    var monthHeaderBinder: MonthHeaderFooterBinder<*>? = null
        set(value) {
            field = value
            notifyCalendarChanged()
        }
    var monthFooterBinder: MonthHeaderFooterBinder<*>? = null
        set(value) {
            field = value
            notifyCalendarChanged()
        }

    /** Told of the month shown first whenever scrolling settles on a new one. */
    var monthScrollListener: ((CalendarMonth) -> Unit)? = null

    /** Cell size; a width of [SIZE_AUTO] splits the calendar's width into seven columns. */
    var daySize: Size = Size(SIZE_AUTO, SIZE_AUTO)
        set(value) {
            field = value
            notifyCalendarChanged()
        }

    private val months = ArrayList<CalendarMonth>()
    private var lastScrolledMonth: CalendarMonth? = null

    init {
        dayViewResource = readResourceAttr(attrs, "cv_dayViewResource")
        monthHeaderResource = readResourceAttr(attrs, "cv_monthHeaderResource")
        monthFooterResource = readResourceAttr(attrs, "cv_monthFooterResource")
        if (readAttr(attrs, "cv_orientation") { it.getString(0) } == "horizontal") {
            orientation = RecyclerView.HORIZONTAL
        }
        layoutManager = LinearLayoutManager(context, orientation, false)
        // This stub always snaps one month per page when horizontal. The library pages only when
        // cv_scrollMode is paged, which also works vertically, and otherwise scrolls freely.
        if (orientation == RecyclerView.HORIZONTAL) {
            PagerSnapHelper().attachToRecyclerView(this)
        }
        adapter = MonthAdapter()
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) notifyMonthScrollListenerIfNeeded()
            }
        })
    }

    private fun readResourceAttr(attrs: AttributeSet?, name: String): Int =
        readAttr(attrs, name) { it.getResourceId(0, 0) } ?: 0

    /** Reads one of the app's cv_ attributes, looked up by name as the app declares them. */
    private fun <T> readAttr(attrs: AttributeSet?, name: String, read: (TypedArray) -> T): T? {
        if (attrs == null) return null
        val attrId = resources.getIdentifier(name, "attr", context.packageName)
        if (attrId == 0) return null
        val array = context.obtainStyledAttributes(attrs, intArrayOf(attrId))
        try {
            return read(array)
        } finally {
            array.recycle()
        }
    }

    /** Shows the months from [startMonth] to [endMonth], weeks starting on [firstDayOfWeek]. */
    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        months.clear()
        var month = startMonth
        while (!month.isAfter(endMonth)) {
            months.add(CalendarMonth(month, firstDayOfWeek))
            month = month.plusMonths(1)
        }
        lastScrolledMonth = null
        notifyCalendarChanged()
        post { notifyMonthScrollListenerIfNeeded() }
    }

    fun notifyCalendarChanged() {
        adapter?.notifyDataSetChanged()
    }

    /** Rebinds every month showing [date], as its own day or as an in/out date of a neighbour. */
    fun notifyDateChanged(date: LocalDate) {
        months.forEachIndexed { index, month ->
            if (month.weekDays.any { week -> week.any { it.date == date } }) {
                adapter?.notifyItemChanged(index)
            }
        }
    }

    fun scrollToMonth(month: YearMonth) {
        val index = indexOfMonth(month)
        if (index < 0) return
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
        post { notifyMonthScrollListenerIfNeeded() }
    }

    fun smoothScrollToMonth(month: YearMonth) {
        val index = indexOfMonth(month)
        if (index < 0) return
        smoothScrollToPosition(index)
    }

    fun scrollToDate(date: LocalDate) {
        scrollToMonth(YearMonth.from(date))
    }

    fun findFirstVisibleMonth(): CalendarMonth? {
        val position = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        return months.getOrNull(position)
    }

    private fun indexOfMonth(month: YearMonth): Int = months.indexOfFirst { it.yearMonth == month }

    private fun notifyMonthScrollListenerIfNeeded() {
        val visibleMonth = findFirstVisibleMonth() ?: months.firstOrNull() ?: return
        if (visibleMonth != lastScrolledMonth) {
            lastScrolledMonth = visibleMonth
            monthScrollListener?.invoke(visibleMonth)
        }
    }

    private class MonthViewHolder(
        val root: LinearLayout,
        val header: ViewContainer?,
        val footer: ViewContainer?,
        val weekRows: LinearLayout
    ) : RecyclerView.ViewHolder(root) {
        val dayContainers = ArrayList<ViewContainer>()
    }

    private inner class MonthAdapter : RecyclerView.Adapter<MonthViewHolder>() {

        override fun getItemCount(): Int = months.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val root = LinearLayout(parent.context)
            root.orientation = LinearLayout.VERTICAL
            root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            val header = monthHeaderBinder?.takeIf { monthHeaderResource != 0 }?.let {
                val view = inflater.inflate(monthHeaderResource, root, false)
                root.addView(view)
                it.create(view)
            }
            val weekRows = LinearLayout(parent.context)
            weekRows.orientation = LinearLayout.VERTICAL
            root.addView(weekRows, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val footer = monthFooterBinder?.takeIf { monthFooterResource != 0 }?.let {
                val view = inflater.inflate(monthFooterResource, root, false)
                root.addView(view)
                it.create(view)
            }
            return MonthViewHolder(root, header, footer, weekRows)
        }

        @Suppress("UNCHECKED_CAST")
        override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
            val month = months[position]
            holder.header?.let { (monthHeaderBinder as? MonthHeaderFooterBinder<ViewContainer>)?.bind(it, month) }
            holder.footer?.let { (monthFooterBinder as? MonthHeaderFooterBinder<ViewContainer>)?.bind(it, month) }

            val binder = dayBinder as? DayBinder<ViewContainer> ?: return
            // Without a day layout this stub silently leaves the month without weeks, whereas the
            // library throws at creation when cv_dayViewResource is not set.
            if (dayViewResource == 0) return
            val weeks = month.weekDays
            // Rows are made once per holder and grown as needed; a month with fewer weeks hides the rest.
            while (holder.weekRows.childCount < weeks.size) {
                val row = LinearLayout(context)
                row.orientation = LinearLayout.HORIZONTAL
                for (i in 0 until 7) {
                    val dayView = LayoutInflater.from(context).inflate(dayViewResource, row, false)
                    // A height left at SIZE_AUTO wraps the cell's content in this stub. The
                    // library's default day size instead makes square cells, as high as a seventh
                    // of the width.
                    val height = if (daySize.height > 0) daySize.height else ViewGroup.LayoutParams.WRAP_CONTENT
                    val width = if (daySize.width > 0) daySize.width else 0
                    row.addView(dayView, LinearLayout.LayoutParams(width, height, if (width == 0) 1f else 0f))
                    holder.dayContainers.add(binder.create(dayView))
                }
                holder.weekRows.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            for (rowIndex in 0 until holder.weekRows.childCount) {
                val row = holder.weekRows.getChildAt(rowIndex)
                if (rowIndex >= weeks.size) {
                    row.visibility = View.GONE
                    continue
                }
                row.visibility = View.VISIBLE
                weeks[rowIndex].forEachIndexed { dayIndex, day: CalendarDay ->
                    binder.bind(holder.dayContainers[rowIndex * 7 + dayIndex], day)
                }
            }
        }
    }

    companion object {
        /** A day size dimension worked out from the calendar's width. */
        const val SIZE_AUTO = Int.MIN_VALUE

        /** Cells as wide as a seventh of the calendar and [height] pixels high. */
        @JvmStatic
        fun sizeAutoWidth(height: Int): Size = Size(SIZE_AUTO, height)
    }
}
