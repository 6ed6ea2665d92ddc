/*
 * Holds the views of one announcement row, bound by ButterKnife ids from the view passed to the
 * constructor.
 */
package com.zalviren.carbon.view.home.pages.events.announcements.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

public class AnnouncementViewHolder extends BaseRecyclerViewHolder {

    /************************************************************************************************//*
     * Views
     ************************************************************************************************/

    @BindView(R.id.image_announcement)
    protected ImageView imageAnnouncement;

    /**
     * Public so the adapter can write text into it directly while binding.
     */
    @BindView(R.id.text_title)
    public TextView textTitle;

    @BindView(R.id.text_message)
    public TextView textMessage;

    @BindView(R.id.text_date)
    public TextView textDate;

    /**
     * Shown only for clickable rows; the adapter sets its visibility once, when it creates the
     * holder.
     */
    @BindView(R.id.image_chevron_end)
    public ImageView imageChevronEnd;

    public AnnouncementViewHolder(View itemView) {
        super(itemView);
    }
}
