/*
 * Form that offers a meeting in a conversation. It reads name, start, duration and place, turns
 * the start into epoch seconds and the minutes into seconds, and passes them with the device zone
 * id to the injected presenter. The presenter validates and sends, then calls onMeetingRequested,
 * which shows a toast and goes back. The Builder must supply the chat sub-component, because
 * injection goes through it.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.meeting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.chat.ChatSubComponent;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * Offers a meeting to the other member of a conversation: its name, start (date and time in the
 * device's zone), length in minutes and place.
 */
public class RequestMeetingFragment extends BaseToolbarFragment<RequestMeetingView, RequestMeetingPresenter>
        implements RequestMeetingView {

    /**
     * The start text must match this pattern with a 24-hour clock. Parsing is strict, so
     * out-of-range fields are rejected.
     */
    static final String START_PATTERN = "yyyy-MM-dd HH:mm";

    @Inject
    protected RequestMeetingPresenter presenter;

    /**
     * Target user, conversation and injection scope, copied in by Builder.build after the base
     * builder creates the fragment.
     */
    private long targetId;
    private String conversationId;
    private ChatSubComponent chatSubComponent;

    private EditText editName;
    private EditText editStart;
    private EditText editDuration;
    private EditText editLocation;

    public static class Builder extends BaseFragment.CoreBuilder<Builder, RequestMeetingFragment> {
        private long targetId;
        private String conversationId;
        private ChatSubComponent chatSubComponent;

        public Builder targetId(long targetId) {
            this.targetId = targetId;
            return this;
        }

        public Builder conversationId(String conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        public Builder chatSubComponent(ChatSubComponent chatSubComponent) {
            this.chatSubComponent = chatSubComponent;
            return this;
        }

        @Override
        protected Class<RequestMeetingFragment> initClass() {
            return RequestMeetingFragment.class;
        }

        @Override
        public RequestMeetingFragment build() {
            RequestMeetingFragment fragment = super.build();
            fragment.targetId = targetId;
            fragment.conversationId = conversationId;
            fragment.chatSubComponent = chatSubComponent;
            return fragment;
        }
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Uses the sub-component handed in by the Builder. A fragment built without one throws a
        // NullPointerException here, before the presenter is set.
        chatSubComponent.inject(this);
    }

    @Override
    protected RequestMeetingPresenter initPresenter() {
        // Returns the presenter injected in initDagger; it is still null if asked for before
        // injection.
        return presenter;
    }

    @Override
    protected RequestMeetingView initBaseView() {
        return this;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_request_meeting;
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected String initToolbarTitle() {
        return getString(R.string.request_meeting_title);
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        activityBackPress();
    }

    @Override
    protected View onBindView(View view) {
        editName = view.findViewById(R.id.edit_meeting_name);
        editStart = view.findViewById(R.id.edit_meeting_start);
        editDuration = view.findViewById(R.id.edit_meeting_duration);
        editLocation = view.findViewById(R.id.edit_meeting_location);
        return super.onBindView(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.button_meeting_send).setOnClickListener(v -> sendRequest());
    }

    private void sendRequest() {
        // The same device zone id is used to parse the start and is sent with the request, so the
        // two agree.
        final String zone = TimeZone.getDefault().getID();
        // An unparseable start or duration becomes 0, which the presenter rejects as incomplete.
        // The minutes are multiplied by 60 as a long, so 45 becomes 2700 seconds. The place is
        // trimmed here and the name in the presenter.
        presenter.requestMeeting(targetId, conversationId, editName.getText().toString(),
                parseStart(editStart.getText().toString(), zone),
                parseMinutes(editDuration.getText().toString()) * 60L,
                editLocation.getText().toString().trim(), zone);
    }

    /**
     * The start in seconds, or 0 when the text is not a date and time.
     */
    static long parseStart(String text, String zone) {
        // A new format on each call holds its own zone and parse state.
        final SimpleDateFormat format = new SimpleDateFormat(START_PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(zone));
        format.setLenient(false);
        try {
            // Whole seconds since the epoch: the milliseconds are divided by 1000 and truncated,
            // so 90,500 ms gives 90.
            return format.parse(text.trim()).getTime() / 1000L;
        } catch (ParseException e) {
            // 0 marks a failed parse, and the presenter rejects any start at or below 0.
            return 0;
        }
    }

    /**
     * Whole minutes only. Blank, decimal or non-numeric text gives 0. A negative number passes
     * through and becomes a negative duration, which the presenter also rejects.
     */
    static long parseMinutes(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onMeetingRequested() {
        // Called by the presenter once the offer is sent; it confirms with a toast and leaves the
        // form.
        showToast(getString(R.string.meeting_request_sent));
        activityBackPress();
    }
}
