/*
 * Connects a session row's sixteen view fields to its inflated item layout and releases them on
 * unbind. Every lookup is required, so a row layout that is missing any of these ids, or declares
 * one with another class, throws at bind time with the field named in the message. The fields
 * cover the date and times, the name, the room, the attendee count, the live stream and recording
 * texts, a join progress bar, the reminder and add icons, a nested track list and a virtual tag
 * view.
 */
package com.zalviren.carbon.view.home.pages.events.session.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * Binds the session row views.
 */
public class SessionViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound. The constructor sets it once, and unbind nulls it, which makes a
     * second unbind call throw.
     */
    private SessionViewHolder target;

    @UiThread
    public SessionViewHolder_ViewBinding(SessionViewHolder target, View source) {
        this.target = target;
        target.textDate = Utils.findRequiredViewAsType(source, R.id.textDate, "field 'textDate'", TextView.class);
        target.textStartTime = Utils.findRequiredViewAsType(source, R.id.textStartTime, "field 'textStartTime'", TextView.class);
        target.textEndTime = Utils.findRequiredViewAsType(source, R.id.textEndTime, "field 'textEndTime'", TextView.class);
        target.textSessionName = Utils.findRequiredViewAsType(source, R.id.textSessionName, "field 'textSessionName'", TextView.class);
        target.textAttendeeCount = Utils.findRequiredViewAsType(source, R.id.textAttendeeCount, "field 'textAttendeeCount'", TextView.class);
        target.linearAttendeeCount = Utils.findRequiredViewAsType(source, R.id.linearAttendeeCount, "field 'linearAttendeeCount'", LinearLayout.class);
        target.linearRoom = Utils.findRequiredViewAsType(source, R.id.linearRoom, "field 'linearRoom'", LinearLayout.class);
        target.imageSessionAdd = Utils.findRequiredViewAsType(source, R.id.imageSessionAdd, "field 'imageSessionAdd'", ImageView.class);
        target.textRoomName = Utils.findRequiredViewAsType(source, R.id.textRoomName, "field 'textRoomName'", TextView.class);
        target.textJoinLiveStream = Utils.findRequiredViewAsType(source, R.id.textJoinLiveStream, "field 'textJoinLiveStream'", TextView.class);
        target.textViewRecording = Utils.findRequiredViewAsType(source, R.id.textViewRecording, "field 'textViewRecording'", TextView.class);
        target.progressBarJoin = Utils.findRequiredViewAsType(source, R.id.progressBarJoin, "field 'progressBarJoin'", ProgressBar.class);
        // The track list is itself a RecyclerView inside the row. This binding only finds it and
        // sets no adapter.
        target.recyclerTrackList = Utils.findRequiredViewAsType(source, R.id.recyclerTrackList, "field 'recyclerTrackList'", RecyclerView.class);
        target.imageReminder = Utils.findRequiredViewAsType(source, R.id.imageReminder, "field 'imageReminder'", ImageView.class);
        target.textNotification = Utils.findRequiredViewAsType(source, R.id.textNotification, "field 'textNotification'", TextView.class);
        // viewTagVirtual is cast to View, which every view passes, so only the presence of the id
        // is checked.
        target.viewTagVirtual = Utils.findRequiredViewAsType(source, R.id.viewTagVirtual, "field 'viewTagVirtual'", View.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SessionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled. A second unbind therefore throws
        // at once instead of nulling the fields again.
        this.target = null;

        target.textDate = null;
        target.textStartTime = null;
        target.textEndTime = null;
        target.textSessionName = null;
        target.textAttendeeCount = null;
        target.linearAttendeeCount = null;
        target.linearRoom = null;
        target.imageSessionAdd = null;
        target.textRoomName = null;
        target.textJoinLiveStream = null;
        target.textViewRecording = null;
        target.progressBarJoin = null;
        target.recyclerTrackList = null;
        target.imageReminder = null;
        target.textNotification = null;
        target.viewTagVirtual = null;
    }
}
