/*
 * A horizontal RecyclerView of CalendarItem days. Callers set the list and the click listener
 * first, then call init, which creates the adapter over the list and applies the first selection.
 * The selection lives on the items themselves: selectPosition marks exactly one item as selected
 * and redraws every row. setSelectedDay and updateItemSelectionActivation find entries in
 * calendarList, the list that init handed to the adapter.
 */
package com.zalviren.carbon.provider.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.CalendarItem;
import com.drarerex.frame.model.Day;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

import java.util.ArrayList;

/**
 * The day agenda's horizontal strip of days. A tapped day becomes the selected one and is passed
 * to the item click listener; days whose selection is not active are dimmed and ignore taps, and
 * today (in the agenda's time zone) is shown in bold.
 */
public class HorizontalDateView extends RecyclerView {

    /**
     * Never null, because setCalendarList turns null into an empty list.
     */
    private ArrayList<CalendarItem> calendarList = new ArrayList<>();
    @Nullable
    private BaseRecyclerAdapter.ItemClickListener<CalendarItem> itemClickListener;
    private DateAdapter dateAdapter;
    /**
     * The time zone passed to CalendarItem.isToday when rows are bound. It stays empty until init
     * sets it.
     */
    private String timezone = "";

    public HorizontalDateView(@NonNull Context context) {
        this(context, null);
    }

    public HorizontalDateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Items run sideways from start to end, not reversed.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public HorizontalDateView setItemClickListener(BaseRecyclerAdapter.ItemClickListener<CalendarItem> itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public HorizontalDateView setCalendarList(ArrayList<CalendarItem> calendarList) {
        this.calendarList = calendarList != null ? calendarList : new ArrayList<>();
        return this;
    }

    /**
     * Shows the days, selecting the one at selectedIndex and scrolling to it.
     */
    public void init(String timezone, int selectedIndex) {
        this.timezone = timezone;
        dateAdapter = new DateAdapter(calendarList);
        setAdapter(dateAdapter);
        // An out-of-range index, such as -1, leaves every item's selected flag as it was and does
        // not scroll.
        if (selectedIndex >= 0 && selectedIndex < calendarList.size()) {
            selectPosition(selectedIndex);
        }
    }

    /**
     * Selects the strip's entry for the given day, if there is one, and scrolls to it.
     */
    public void setSelectedDay(Day day) {
        for (int i = 0; i < calendarList.size(); i++) {
            // Matches by Day.equals. The first match wins, and with no match nothing changes.
            if (calendarList.get(i).getDay().equals(day)) {
                selectPosition(i);
                return;
            }
        }
    }

    /**
     * Copies the given item's selection activation to the strip's entry for the same day.
     */
    public void updateItemSelectionActivation(CalendarItem calendarItem) {
        // indexOf uses CalendarItem.equals, so the argument can be a different object equal to the
        // strip's entry. An item that is not found is ignored.
        int position = calendarList.indexOf(calendarItem);
        if (position != -1) {
            calendarList.get(position).setSelectionActive(calendarItem.isSelectionActive());
            if (dateAdapter != null) {
                // Only that row is redrawn. Before init there is no adapter, and the new flag
                // shows once init binds the rows.
                dateAdapter.postNotifyItemChanged(position);
            }
        }
    }

    /**
     * Every item is rewritten, so afterwards only the item at position is selected.
     */
    private void selectPosition(int position) {
        for (int i = 0; i < calendarList.size(); i++) {
            calendarList.get(i).setSelected(i == position);
        }
        if (dateAdapter != null) {
            // The whole set is redrawn, since both the previously selected row and the new one
            // change.
            dateAdapter.postNotifyDataSetChanged();
        }
        scrollToPosition(position);
    }

    private class DateAdapter extends BaseRecyclerAdapter<CalendarItem, BaseRecyclerViewHolder> {

        DateAdapter(ArrayList<CalendarItem> itemList) {
            super(itemList);
        }

        @Override
        protected BaseRecyclerViewHolder initViewHolder(ViewGroup parent, int viewType) {
            return new BaseRecyclerViewHolder(inflateHolderView(parent, R.layout.item_horizontal_date));
        }

        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
            CalendarItem item = getItemAtPosition(position);
            View itemView = holder.itemView;
            TextView textWeekday = itemView.findViewById(R.id.text_horizontal_date_weekday);
            TextView textDay = itemView.findViewById(R.id.text_horizontal_date_day);
            textWeekday.setText(item.getDay().getWeekdayName());
            textDay.setText(item.getDay().getDayOfMonth());
            textDay.setTypeface(null, item.isToday(timezone) ? Typeface.BOLD : Typeface.NORMAL);
            itemView.setActivated(item.isSelected());
            // Days whose selection is not active are drawn at 40% opacity.
            itemView.setAlpha(item.isSelectionActive() ? 1f : 0.4f);
            itemView.setOnClickListener(v -> {
                // The position is read at click time rather than at bind time. NO_POSITION means
                // the row is no longer bound to the adapter.
                int clicked = holder.getBindingAdapterPosition();
                // A tap on an inactive day changes no selection and calls no listener.
                if (clicked == NO_POSITION || !item.isSelectionActive()) {
                    return;
                }
                selectPosition(clicked);
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(item);
                }
            });
        }
    }
}
