/*
 * Base adapter of the people lists, built on the filtering recycler adapter. Each item's list item
 * type picks its holder, a header or a person row, and only person rows are bound. Binding shows
 * the user's picture and names, then either a friend's connection block or an action button whose
 * label and icon follow the row's state. Subclasses can change the pending icon, the pending text
 * and the button background through the three init methods.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.bumptech.glide.request.RequestOptions;
import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.view.home.pages.events.agenda.adapter.HeaderViewHolder;
import com.drarerex.frame.provider.adapter.BaseFilterRecyclerAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import java.util.ArrayList;

/**
 * Adapter of people rows: a tap on a row goes to the item listener, a tap on the row's button to
 * the action listener. Rows of list item type 1 are section headers.
 */
public abstract class BaseAttendeeAdapter<AttendeeType extends AttendeeItem>
        extends BaseFilterRecyclerAdapter<AttendeeType, BaseRecyclerViewHolder> {

    /**
     * Used both as the item type value to match and as the view type; every other item type maps
     * to view type 0.
     */
    protected static final int VIEW_TYPE_HEADER = 1;

    protected final String timezone;
    protected final BaseRecyclerAdapter.ItemClickListener<AttendeeType> actionClickListener;

    public BaseAttendeeAdapter(String timezone, ArrayList<AttendeeType> itemList,
                               BaseRecyclerAdapter.ItemClickListener<AttendeeType> itemClickListener,
                               BaseRecyclerAdapter.ItemClickListener<AttendeeType> actionClickListener) {
        // A null list is replaced with an empty one, so the base adapter always gets a list.
        super(itemList != null ? itemList : new ArrayList<>(), itemClickListener);
        this.timezone = timezone;
        this.actionClickListener = actionClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: items with list item types 1, 0 and 2 give view types 1, 0 and 0.
        return itemList.get(position).getListItemType() == VIEW_TYPE_HEADER ? VIEW_TYPE_HEADER : 0;
    }

    @Override
    protected BaseRecyclerViewHolder initViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return new HeaderViewHolder(inflateHolderView(parent, R.layout.item_header));
        }
        final AttendeeViewHolder viewHolder = new AttendeeViewHolder(inflateHolderView(parent, R.layout.item_attendee));
        // Wired once when the holder is created, not on each bind, so a recycled holder keeps its
        // action listener.
        ListUtils.setItemClickListener(viewHolder.textAddCheck, viewHolder, actionClickListener, itemList);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        if (holder instanceof AttendeeViewHolder) {
            onBindAttendee(itemList.get(position), (AttendeeViewHolder) holder);
        }
    }

    protected void onBindAttendee(AttendeeType item, AttendeeViewHolder viewHolder) {
        final User user = item.getUser();
        // A row without a user skips the avatar and the text lines.
        if (user != null) {
            // The avatar is cropped to a circle, with the placeholder avatar drawable shown until
            // the picture loads.
            GlideProvider.loadUrlDefault(viewHolder.imageAvatar.getContext(), user.getPictureUrl(), viewHolder.imageAvatar,
                    RequestOptions.circleCropTransform(), new RequestOptions().placeholder(R.drawable.ic_placeholder_avatar));
            viewHolder.textFullName.setText(user.getFullName());
            TextUtilsFrame.setTextOrHide(user.getTitle(), viewHolder.textTitle);
            TextUtilsFrame.setTextOrHide(user.getCompany(), viewHolder.textCompany);
        }

        // The date and the marks need the item itself to be a Connection; a friend row of another
        // AttendeeItem type shows the connected label with all three marks hidden.
        if (item.isFriend()) {
            viewHolder.textAddCheck.setVisibility(View.GONE);
            final Connection connection = item instanceof Connection ? (Connection) item : null;
            // connectedAt is in seconds and is compared with the current time, also turned into
            // seconds; a value of 0 or less shows the connected label instead. A connection made
            // 3600 seconds ago passes both second values to getRelativeTimeString.
            if (connection != null && connection.getConnectedAt() > 0) {
                viewHolder.textAddedDate.setText(DateHelper.getRelativeTimeString(
                        DateHelper.secondsToDefaultDate(System.currentTimeMillis() / 1000),
                        DateHelper.secondsToDefaultDate(connection.getConnectedAt())));
            } else {
                viewHolder.textAddedDate.setText(R.string.connected);
            }
            viewHolder.imageOneToOne.setVisibility(connection != null && connection.hasMeeting() ? View.VISIBLE : View.GONE);
            viewHolder.imageNote.setVisibility(connection != null && connection.hasNote() ? View.VISIBLE : View.GONE);
            viewHolder.imageFavorite.setVisibility(connection != null && connection.isBookmarked() ? View.VISIBLE : View.GONE);
            viewHolder.linearAttendeeFriend.setVisibility(View.VISIBLE);
        } else {
            viewHolder.linearAttendeeFriend.setVisibility(View.GONE);
            // The checks run in order: a ghost user gets the contact label even if a request is
            // pending, a pending request gets the state-dependent label, and anything else gets
            // add.
            final boolean isGhost = user != null && user.isGhost();
            final int iconId;
            final int textId;
            if (isGhost) {
                iconId = R.drawable.ic_play_dark_grey;
                textId = R.string.contact;
            } else if (item.isPending()) {
                iconId = initPendingDrawableRes(item);
                textId = initPendingTextRes(item);
            } else {
                iconId = R.drawable.ic_add_dark_grey;
                textId = R.string.add;
            }
            // The background is chosen the same way in all three cases, so a ghost row that is
            // pending and was sent by the current user also gets the sent background.
            viewHolder.textAddCheck.setBackgroundResource(initActionIconBackgroundResId(item));
            viewHolder.textAddCheck.setText(textId);
            // The icon goes on the left of the text; the other three compound drawables are
            // cleared.
            viewHolder.textAddCheck.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getDrawable(iconId), null, null, null);
            viewHolder.textAddCheck.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The button's background: the "sent" look for a request the current user sent.
     */
    @DrawableRes
    protected int initActionIconBackgroundResId(AttendeeType item) {
        // Example: a request that is pending and was sent by the current user gives the sent
        // background; one pending from someone else, or none pending, gives the normal one.
        return item.isPending() && item.isSourceMyself()
                ? R.drawable.bg_rounded_attendee_action_sent
                : R.drawable.bg_rounded_attendee_action;
    }

    /**
     * The button's icon while a request is pending.
     */
    @DrawableRes
    protected int initPendingDrawableRes(AttendeeType item) {
        return item.isSourceMyself() ? R.drawable.ic_play_dark_grey : R.drawable.ic_add_dark_grey;
    }

    /**
     * The button's text while a request is pending.
     */
    @StringRes
    protected int initPendingTextRes(AttendeeType item) {
        // Together with the icon above: a request the current user sent reads sent with the play
        // icon, and a received one reads accept with the add icon.
        return item.isSourceMyself() ? R.string.sent : R.string.accept;
    }
}
