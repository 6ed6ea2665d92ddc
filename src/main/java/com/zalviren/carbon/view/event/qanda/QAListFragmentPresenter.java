/*
 * Contract the Q&A list presenter offers its fragment: load the questions of one context, reload
 * them, and post a question that may be anonymous.
 */
package com.zalviren.carbon.view.event.qanda;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Question;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

public interface QAListFragmentPresenter extends BaseListFragmentPresenter<Question, QAListFragmentView> {

    /**
     * Loads the questions of a session, an item or a live stream (the one whose id is given).
     */
    void initQaList(long eventId, long componentId, @Nullable Long sessionId, @Nullable Long liveStreamId);

    void refresh();

    /**
     * Sends a question; false when it can't be sent now (the input keeps the text).
     */
    boolean askQuestion(String body, boolean isAnonymous);
}
