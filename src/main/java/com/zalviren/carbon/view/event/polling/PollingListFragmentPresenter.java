/*
 * Contract for the poll list presenter: load the polls of one context, reload them, and send a
 * chosen option as a poll's answer.
 */
package com.zalviren.carbon.view.event.polling;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Poll;
import com.zalviren.carbon.model.entity.PollOption;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

public interface PollingListFragmentPresenter extends BaseListFragmentPresenter<Poll, PollingListFragmentView> {

    /**
     * Loads the polls of a session, an item or a live stream (the one whose id is given).
     */
    void initPollingList(long eventId, long componentId, @Nullable Long sessionId, @Nullable Long liveStreamId);

    void refresh();

    void submitAnswer(Poll poll, PollOption option);
}
