/*
 * Holds the views of one event card, which ButterKnife binds by id. The calendar image is
 * nullable, so layouts without it still bind, while the other four views must be present.
 */
package com.zalviren.carbon.view.home.pages.events.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

public class EventListViewHolder extends BaseRecyclerViewHolder {
    @BindView(R.id.imageCalendar)
    @Nullable
    public ImageView imageCalendar;

    @BindView(R.id.imageEvent)
    public ImageView imageEvent;

    @BindView(R.id.textName)
    public TextView textName;
    @BindView(R.id.textLocation)
    public TextView textLocation;
    @BindView(R.id.textDate)
    public TextView textDate;

    public EventListViewHolder(View itemView) {
        super(itemView);
    }
}
