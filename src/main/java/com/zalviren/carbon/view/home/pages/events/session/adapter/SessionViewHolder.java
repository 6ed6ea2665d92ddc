/*
 * Row view holder that fills item_session's views from one Session. All three onBind overloads end
 * in the four-argument one: the two-argument form takes the reminder flag from the session's
 * component, and the three-argument form takes the component from the session. The final method
 * formats the times, sets every optional view's visibility on each bind, and marks the add image
 * as selected when the user is attending. Track tags go to a horizontal TagAdapter owned by each
 * holder.
 */
package com.zalviren.carbon.view.home.pages.events.session.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.R2;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SessionExchange;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.provider.helper.ReminderHelper;
import com.zalviren.carbon.view.home.pages.events.session.adapter.tag.adapter.TagAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import com.drarerex.frame.provider.widget.swipe.SwipeViewHelper;

public class SessionViewHolder extends BaseRecyclerViewHolder {
    @BindView(R2.id.textDate) public TextView textDate;
    @BindView(R2.id.textStartTime) public TextView textStartTime;
    @BindView(R2.id.textEndTime) public TextView textEndTime;
    @BindView(R2.id.textSessionName) public TextView textSessionName;
    @BindView(R2.id.textAttendeeCount) public TextView textAttendeeCount;
    @BindView(R2.id.linearAttendeeCount) public LinearLayout linearAttendeeCount;
    @BindView(R2.id.linearRoom) public LinearLayout linearRoom;
    @BindView(R2.id.imageSessionAdd) public ImageView imageSessionAdd;
    @BindView(R2.id.textRoomName) public TextView textRoomName;
    @BindView(R2.id.textJoinLiveStream) public TextView textJoinLiveStream;
    @BindView(R2.id.textViewRecording) public TextView textViewRecording;
    @BindView(R2.id.progressBarJoin) public ProgressBar progressBarJoin;
    @BindView(R2.id.recyclerTrackList) protected RecyclerView recyclerTrackList;
    @BindView(R2.id.imageReminder) public ImageView imageReminder;
    @BindView(R2.id.textNotification) public TextView textNotification;
    @BindView(R2.id.viewTagVirtual) public View viewTagVirtual;

    /**
     * One tag adapter per holder, reused across binds; swapTags() replaces its items.
     */
    private final TagAdapter tagAdapter;

    public SessionViewHolder(View itemView) {
        super(itemView);
        final Context context = itemView.getContext();
        tagAdapter = new TagAdapter();

        // recyclerTrackList is used right after super(itemView), so the @BindView fields must
        // already be bound by then.
        recyclerTrackList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerTrackList.setAdapter(tagAdapter);
    }

    public void onBind(final Session session, final String timezone) {
        final Component component = session.getComponent();
        // Reminders count as enabled only when the session has a component and that component
        // enables them; a null component gives false.
        onBind(session, timezone, component, (component != null && component.isSessionReminderEnabled()));
    }

    public void setDateVisibility(boolean isVisible) {
        ViewUtils.setVisible(textDate, isVisible);
    }

    public void swapTags(List<Track> trackList) {
        if (ListUtils.isNotEmpty(trackList)) {
            // The tags are copied into a new list before the swap, so the adapter does not hold
            // the caller's list.
            tagAdapter.swapItems(new ArrayList<>(trackList));
            recyclerTrackList.setVisibility(View.VISIBLE);
        } else {
            // An empty track list both hides the strip and clears the tags, so a recycled row
            // cannot show the previous session's tags.
            recyclerTrackList.setVisibility(View.GONE);
            tagAdapter.swapItems(new ArrayList<>());
        }
    }

    public void onBind(final Session session, final String timezone, final boolean isSessionReminderEnabled) {
        onBind(session, timezone, session.getComponent(), isSessionReminderEnabled);
    }

    public void onBind(final Session session, final String timezone, final Component component, final boolean isSessionReminderEnabled) {
        // All three times use the passed timezone, and "h:mm aaa" renders times such as 3:07 PM.
        textDate.setText(DateHelper.formatDateInZone(session.getStartTime(), "MMM d, yyyy", timezone));
        textStartTime.setText(DateHelper.formatDateInZone(session.getStartTime(), "h:mm aaa", timezone));
        textEndTime.setText(DateHelper.formatDateInZone(session.getEndTime(), "h:mm aaa", timezone));
        textSessionName.setText(session.getName());
        // Set on every bind, so a recycled row does not keep another session's spinner.
        progressBarJoin.setVisibility(session.isJoining() ? View.VISIBLE : View.GONE);

        // Without a component, participants are shown by default; with one, its
        // isShowParticipantsOnAgenda() setting decides.
        final boolean isShowParticipant = (component == null) || component.isShowParticipantsOnAgenda();

        long attendeeCount = session.getAttendeeCount();
        // Example: 12 attendees with a limited capacity of 12 gives the session_attendee_count
        // string built from 12 and 12, in red because 12 >= 12. With a capacity of 20 the text
        // stays light grey, an unlimited session shows just "12", and a count of 0 hides the
        // block.
        if (attendeeCount > 0 && isShowParticipant) {
            boolean sessionCapacityLimited = session.isSessionLimited();
            int sessionCapacity = session.getCapacity();
            String attendeeString = sessionCapacityLimited
                    ? ResourceHelper.getString(R.string.session_attendee_count, attendeeCount, sessionCapacity)
                    : String.valueOf(attendeeCount);
            textAttendeeCount.setText(attendeeString);
            linearAttendeeCount.setVisibility(View.VISIBLE);
            textAttendeeCount.setTextColor(sessionCapacityLimited && attendeeCount >= sessionCapacity
                    ? Color.RED
                    : ResourceHelper.getColor(R.color.light_grey));
        } else {
            linearAttendeeCount.setVisibility(View.GONE);
            // The text is cleared as well as hidden, so a stale count from a recycled row cannot
            // reappear.
            textAttendeeCount.setText("");
        }

        Region region = session.getRegion();
        // The room line appears only when the session has a region, and the name is cleared
        // otherwise for the same recycling reason.
        if (region != null) {
            textRoomName.setText(region.getName());
            linearRoom.setVisibility(View.VISIBLE);
        } else {
            linearRoom.setVisibility(View.GONE);
            textRoomName.setText("");
        }

        swapTags(session.getTracks());

        if (session.isUpdated()) {
            textNotification.setVisibility(View.VISIBLE);
        } else {
            textNotification.setVisibility(View.GONE);
        }

        SessionExchange sessionExchange = session.getSessionExchange();
        // Attending requires a non-null exchange that reports attending, so a session without an
        // exchange counts as not added.
        boolean isAdded = sessionExchange != null && sessionExchange.isAttending();
        imageSessionAdd.setSelected(isAdded);

        int reminderDrawable = ReminderHelper.getReminderDrawable(session, isAdded, isSessionReminderEnabled);
        // ReminderHelper signals "no reminder icon" with -1, which hides the image instead of
        // setting a resource.
        if (reminderDrawable != -1) {
            imageReminder.setImageResource(reminderDrawable);
            imageReminder.setVisibility(View.VISIBLE);
        } else {
            imageReminder.setVisibility(View.GONE);
        }
    }

    @Override
    public View getSwipeView() {
        return SwipeViewHelper.getSwipeView(this);
    }
}
