/*
 * List presenter over VideoRoom with two extra calls: one taking a ban timestamp, and one opening
 * the video chat of a given room.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.videoRoomList;

import com.zalviren.carbon.model.entity.VideoRoom;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter contract for the video rooms linked to an item.
 */
public interface LinkedVideoRoomListPresenter extends BaseListFragmentPresenter<VideoRoom, LinkedVideoRoomListView> {
    void checkBanned(long banTimestamp);

    void openVideoChat(VideoRoom videoRoom);
}
