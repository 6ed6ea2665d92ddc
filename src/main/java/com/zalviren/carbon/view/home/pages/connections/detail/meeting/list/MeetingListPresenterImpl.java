package com.zalviren.carbon.view.home.pages.connections.detail.meeting.list;

import com.zalviren.carbon.model.entity.Meeting;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Shows the given meetings, the earliest first; an empty list shows the empty state.
 */
public class MeetingListPresenterImpl extends BaseListFragmentPresenterImpl<Meeting, MeetingListView>
        implements MeetingListPresenter {

    @Override
    public void executeMeetingList(ArrayList<Meeting> meetingList) {
        final ArrayList<Meeting> sorted = meetingList != null ? new ArrayList<>(meetingList) : new ArrayList<>();
        Collections.sort(sorted, Comparator.comparingLong(Meeting::getStartTime));
        if (sorted.isEmpty()) {
            view.onNoDataState();
        } else {
            view.fillItemList(sorted);
            view.onContentState();
        }
    }
}
