/*
 * Holder of one person row in the attendee lists; ButterKnife binds its views by id, and
 * BaseAttendeeAdapter fills, shows and hides them.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

/**
 * Row of a person: avatar, name, title and company, then either the connect button or, for a
 * connection, when it was made and its meeting, note and favourite marks.
 */
public class AttendeeViewHolder extends BaseRecyclerViewHolder {

    /**
     * The fields are public; ButterKnife needs them non-private to assign them.
     */
    @BindView(R.id.image_attendee_avatar)
    public ImageView imageAvatar;

    @BindView(R.id.text_attendee_full_name)
    public TextView textFullName;

    @BindView(R.id.text_attendee_title)
    public TextView textTitle;

    @BindView(R.id.text_attendee_company)
    public TextView textCompany;

    /**
     * The action button; the adapter routes its taps to the action listener and hides it on
     * connection rows.
     */
    @BindView(R.id.text_attendee_add_check)
    public TextView textAddCheck;

    /**
     * Container for the connection-only views below, shown just on friend rows.
     */
    @BindView(R.id.linear_attendee_friend)
    public LinearLayout linearAttendeeFriend;

    /**
     * Shows either a relative time since connecting or a plain connected label.
     */
    @BindView(R.id.text_attendee_added_date)
    public TextView textAddedDate;

    @BindView(R.id.image_attendee_one_to_one)
    public ImageView imageOneToOne;

    @BindView(R.id.image_attendee_note)
    public ImageView imageNote;

    @BindView(R.id.image_attendee_favorite)
    public ImageView imageFavorite;

    public AttendeeViewHolder(View itemView) {
        super(itemView);
    }
}
