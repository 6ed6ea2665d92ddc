/*
 * Feeds a RecyclerView with one row per YearMonth, each drawn as a single-month calendar by
 * YearAgendaViewHolder. The adapter holds the selected day, today, the set of days with sessions
 * and the months derived from that set. setupCalendarConfig or setMapSessionDays fill that state,
 * and onBindViewHolder hands all of it to the holder on every bind. Months that contain a session
 * day get view type 1, which makes the row clickable in initViewHolder. Changing the selected day
 * redraws both the old and the new month, and scrollToMonth moves the list so that a month's row
 * sits at the top.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.year.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalviren.carbon.R
import com.zalviren.carbon.provider.helper.CalendarHelper
import com.kizitonwose.calendarview.utils.yearMonth
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.utils.ListUtils
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth

class YearAgendaAdapter(
    val componentId: Long, val timezone: String, val agendaState: String,
    val itemClickListener: BaseRecyclerAdapter.ItemClickListener<YearMonth>) : BaseRecyclerAdapter<YearMonth, YearAgendaViewHolder>() {

    /**
     * Built once and shared by every row to format the month title.
     */
    private val monthTitleFormatter = CalendarHelper.getMonthTitleFormatter()
    private val dayHeight: Int = ResourceHelper.getDimensionPixelSize(R.dimen.margin_large)

    private var daysOfWeek: Array<DayOfWeek> = CalendarHelper.prepareDaysOfWeek()

    private var selectedDay: LocalDate = CalendarHelper.getTodayLocalDate()
    private var today: LocalDate = CalendarHelper.getTodayLocalDate()

    /**
     * Days that have sessions; passed to each holder to mark days, and the source of
     * mapSessionMonths.
     */
    private var mapSessionDays: HashSet<LocalDate> = HashSet()
    /**
     * Months holding at least one session day; read by getItemViewType to choose between clickable
     * and plain rows.
     */
    private var mapSessionMonths: HashSet<YearMonth> = hashSetOf()

    @Synchronized
    fun convertSessionMonths(mapSessionDays: HashSet<LocalDate>) {
        // Only adds: months already in the set stay, and the set keeps one entry per month however
        // many session days fall in it.
        mapSessionDays.forEach { mapSessionMonths.add(it.yearMonth) }
    }

    override fun getItemViewType(position: Int): Int {
        val month = itemList[position]

        // months that contain sessions are clickable
        return when {
            mapSessionMonths.contains(month) -> 1
            else -> 2
        }
    }

    @Synchronized
    fun scrollToDate(inputDay: LocalDate) {
        scrollToMonth(inputDay.yearMonth)
    }

    @Synchronized
    fun scrollToMonth(yearMonth: YearMonth) {
        // A negative index means the month is not in the list, so nothing scrolls; only a
        // LinearLayoutManager is handled, and offset 0 puts the month's row at the top.
        val index = ListUtils.indexOfItem(itemList, yearMonth)
        if (index > -1) {
            attachedRecyclerView?.layoutManager?.let {
                if (it is LinearLayoutManager) {
                    it.scrollToPositionWithOffset(index, 0)
                }
            }
        }
    }

    @Synchronized
    fun setCurrentDay(inputDay: LocalDate, scrollToDate: Boolean = false) {
        if (inputDay != selectedDay) {
            // Read before selectedDay is overwritten so the month losing the highlight is known;
            // moving from a day in March to one in April redraws April, then March, and a change
            // within one month redraws that month twice.
            val month = selectedDay.yearMonth
            selectedDay = inputDay

            // reload month for updating selected day
            updateItem(inputDay.yearMonth)
            updateItem(month)
            if (scrollToDate) scrollToDate(inputDay)
        }
    }

    @Synchronized
    fun setMapSessionDays(mapSessionDays: HashSet<LocalDate>, yearMonth: YearMonth? = null) {
        this.mapSessionDays = mapSessionDays
        convertSessionMonths(mapSessionDays)
        // With a month given only that row is refreshed; otherwise the whole list is.
        if (yearMonth != null) updateItem(yearMonth) else postNotifyDataSetChanged()
    }

    @Synchronized
    fun setupCalendarConfig(selectedDay: LocalDate, mapSessionDays: HashSet<LocalDate>, today: LocalDate) {
        this.selectedDay = selectedDay
        this.mapSessionDays = mapSessionDays
        convertSessionMonths(mapSessionDays)
        // Triggers no refresh, so rows already bound keep their old values until they are redrawn.
        this.today = today
    }

    override fun initViewHolder(parent: ViewGroup, viewType: Int): YearAgendaViewHolder {
        val view = inflateHolderView(parent, R.layout.item_agenda_year)
        return YearAgendaViewHolder(view).apply {
            // Click handling is fixed when the holder is created; since RecyclerView pools holders
            // by view type, a type 2 holder is never reused for a clickable month.
            if (1 == viewType) {
                ListUtils.setItemClickListener(viewFocus, this, itemClickListener, itemList)
                viewFocus.background = ResourceHelper.getDrawable(R.drawable.ripple_transparent)
            } else {
                viewFocus.background = null
                viewFocus.setOnClickListener(null)
            }
        }
    }

    override fun onBindViewHolder(holder: YearAgendaViewHolder, position: Int) {
        holder.onBind(itemList[position], dayHeight, daysOfWeek, selectedDay, today, monthTitleFormatter, mapSessionDays, componentId, timezone, agendaState)
    }

}
