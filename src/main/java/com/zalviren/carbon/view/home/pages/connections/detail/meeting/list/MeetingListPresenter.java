package com.zalviren.carbon.view.home.pages.connections.detail.meeting.list;

import com.zalviren.carbon.model.entity.Meeting;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

import java.util.ArrayList;

/**
 * Orders the meetings the screen is given.
 */
public interface MeetingListPresenter extends BaseListFragmentPresenter<Meeting, MeetingListView> {

    void executeMeetingList(ArrayList<Meeting> meetingList);
}
