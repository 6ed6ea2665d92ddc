/*
 * Opens one conversation's message screen. The Builder puts a conversation id, a lower bound on
 * message creation time and a meeting-offer flag into the intent under fixed keys. initExtras
 * reads them back under the same keys, and onActivityCreated passes them to a
 * MessageListToolbarFragment placed in frame_message_list. Back presses go to that fragment first
 * and close the activity only when it does not handle them.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.helper.FragmentHelper;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.activity.BaseActivityPresenter;
import com.drarerex.frame.view.activity.BaseActivityView;
import com.drarerex.frame.view.activity.SimpleActivity;

/**
 * Hosts one conversation's messages, opened from the conversation list; the conversation, the time
 * its messages start from and whether to offer a meeting at once come from intent extras.
 */
public class MessageListActivity extends SimpleActivity<BaseActivityView, BaseActivityPresenter<BaseActivityView>> {

    /**
     * Filled from the intent extras and read when the fragment is built.
     */
    private String conversationId;
    private long minCreatedAt;
    private boolean openMeetingRequest;

    @Override
    protected void initExtras(@NonNull Bundle extras) {
        super.initExtras(extras);
        // A missing id stays null; the time bound defaults to 0 and the meeting flag to false.
        conversationId = extras.getString("conversationId");
        minCreatedAt = extras.getLong("minCreatedAt", 0L);
        openMeetingRequest = extras.getBoolean("openMeetingRequest", false);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A recreated activity keeps the fragment it already shows.
        if (savedInstanceState == null) {
            replaceFragment(R.id.frame_message_list, new MessageListToolbarFragment.Builder()
                    .conversationId(conversationId)
                    .minCreatedAt(minCreatedAt)
                    .openMeetingRequest(openMeetingRequest)
                    .build());
        }
    }

    @Override
    public void onBackPressed() {
        // The conversation closes what it has open over it (details, a meeting offer) first.
        if (FragmentHelper.handleBackPressed(getSupportFragmentManager().findFragmentById(R.id.frame_message_list))) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * The extra keys written here must match those read in initExtras; changing one side alone
     * makes the activity see the default values.
     */
    public static class Builder extends BaseActivity.CoreBuilder<Builder, MessageListActivity> {
        private String conversationId;
        private long minCreatedAt;
        private boolean openMeetingRequest;

        public Builder conversationId(String conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        public Builder minCreatedAt(long minCreatedAt) {
            this.minCreatedAt = minCreatedAt;
            return this;
        }

        public Builder openMeetingRequest(boolean openMeetingRequest) {
            this.openMeetingRequest = openMeetingRequest;
            return this;
        }

        @Override
        protected Intent addExtras(Intent intent) {
            // The base class adds its extras first, and these three are added on top.
            final Intent extras = super.addExtras(intent);
            extras.putExtra("conversationId", conversationId);
            extras.putExtra("minCreatedAt", minCreatedAt);
            extras.putExtra("openMeetingRequest", openMeetingRequest);
            return extras;
        }

        @Override
        protected Class<MessageListActivity> initClass() {
            return MessageListActivity.class;
        }
    }
}
