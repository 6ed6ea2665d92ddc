package com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailSubComponent;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.provider.helper.MeetingHelper;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

/**
 * One meeting with a connection: its name, date, time and place, with accept and decline for an
 * offer still open to the current user, or cancel.
 */
public class MeetingDetailFragment extends BaseToolbarFragment<MeetingDetailView, MeetingDetailPresenter>
        implements MeetingDetailView {

    @Inject
    protected MeetingDetailPresenter presenter;

    private long meetingId;
    private String timezone;
    private ConnectionDetailSubComponent connectionDetailSubComponent;

    private MultiStateFrameLayout multiStateFrameLayout;
    private TextView textName;
    private TextView textDate;
    private TextView textTime;
    private TextView textLocation;
    private Button buttonAccept;
    private Button buttonDecline;
    private Button buttonCancel;

    public static class Builder extends BaseFragment.CoreBuilder<Builder, MeetingDetailFragment> {
        private long meetingId;
        private String timezone;
        private ConnectionDetailSubComponent connectionDetailSubComponent;

        public Builder meetingId(long meetingId) {
            this.meetingId = meetingId;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        public Builder connectionDetailSubComponent(ConnectionDetailSubComponent connectionDetailSubComponent) {
            this.connectionDetailSubComponent = connectionDetailSubComponent;
            return this;
        }

        @Override
        protected Class<MeetingDetailFragment> initClass() {
            return MeetingDetailFragment.class;
        }

        @Override
        public MeetingDetailFragment build() {
            MeetingDetailFragment fragment = super.build();
            fragment.meetingId = meetingId;
            fragment.timezone = timezone;
            fragment.connectionDetailSubComponent = connectionDetailSubComponent;
            return fragment;
        }
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        connectionDetailSubComponent.inject(this);
    }

    @Override
    protected MeetingDetailPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected MeetingDetailView initBaseView() {
        return this;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_meeting_detail;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected String initToolbarTitle() {
        return getString(R.string.meeting_detail_title);
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        activityBackPress();
    }

    @Override
    protected View onBindView(View view) {
        multiStateFrameLayout = view.findViewById(R.id.multi_state_layout);
        textName = view.findViewById(R.id.text_meeting_detail_name);
        textDate = view.findViewById(R.id.text_meeting_detail_date);
        textTime = view.findViewById(R.id.text_meeting_detail_time);
        textLocation = view.findViewById(R.id.text_meeting_detail_location);
        buttonAccept = view.findViewById(R.id.button_meeting_accept);
        buttonDecline = view.findViewById(R.id.button_meeting_decline);
        buttonCancel = view.findViewById(R.id.button_meeting_cancel);
        return super.onBindView(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        buttonAccept.setOnClickListener(v -> presenter.respondMeeting(meetingId, true));
        buttonDecline.setOnClickListener(v -> presenter.respondMeeting(meetingId, false));
        buttonCancel.setOnClickListener(v -> presenter.cancelMeeting(meetingId));
        presenter.executeMeeting(meetingId);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        presenter.executeMeeting(meetingId);
    }

    @Override
    public void setupMeeting(Meeting meeting) {
        final String zone = TextUtilsFrame.isStringNotEmpty(meeting.getTimezone()) ? meeting.getTimezone() : timezone;
        textName.setText(meeting.getName());
        textDate.setText(DateHelper.formatDateInZone(meeting.getStartTime(), "EEE, MMM d", zone));
        textTime.setText(getString(R.string.meeting_time_range,
                DateHelper.formatDateInZone(meeting.getStartTime(), "h:mm aaa", zone),
                DateHelper.formatDateInZone(MeetingHelper.getMeetingEndTime(meeting), "h:mm aaa", zone)));
        TextUtilsFrame.setTextOrHide(meeting.getLocation(), textLocation);

        // An offer not answered yet can be answered by the one it was made to; the one who made
        // it can take it back.
        final boolean isTarget = SessionManager.getCurrentUser() != null
                && SessionManager.getCurrentUser().getId() == meeting.getTargetId();
        final boolean isOpen = !meeting.isResponded();
        buttonAccept.setVisibility(isOpen && isTarget ? View.VISIBLE : View.GONE);
        buttonDecline.setVisibility(isOpen && isTarget ? View.VISIBLE : View.GONE);
        buttonCancel.setVisibility(isTarget ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onMeetingClosed(boolean accepted) {
        showToast(getString(accepted ? R.string.meeting_accepted : R.string.meeting_closed));
        activityBackPress();
    }
}
