/*
 * Holds an announcement card's views; WhatsUpAdapter puts the announcement title, wrapped in a
 * formatted string, into textTitle and the body into textMessage.
 */
package com.zalviren.carbon.view.home.pages.events.whatsup.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

import com.drarerex.frame.provider.widget.swipe.SwipeViewHelper;

public class RecentAnnouncementViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.image_announcement)
    protected ImageView imageAnnouncement;
    @BindView(R.id.text_title)
    public TextView textTitle;
    @BindView(7007)
    public TextView textMessage;

    public RecentAnnouncementViewHolder(View itemView) {
        super(itemView);

    }

    /**
     * Delegates to SwipeViewHelper, as every holder in this package does, rather than naming a
     * view here.
     */
    @Override
    public View getSwipeView() {
        return SwipeViewHelper.findSwipeView(this);
    }
}
