/*
 * Declares the callbacks that the session detail presenter drives; the presenter always calls
 * fillItemList before setupRestOfViews.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.detail;

import androidx.annotation.StringRes;

import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.VideoRoom;
import com.drarerex.frame.view.fragment.BaseFragmentView;

import java.util.ArrayList;
import java.util.List;

/**
 * A session's detail: its linked items first, then its video rooms, properties and rating.
 */
public interface SessionDetailView extends BaseFragmentView {

    void fillItemList(List<Item> itemList);

    void setupRestOfViews(Session session);

    /**
     * Called once per component that has rooms, in the order the components first appear among the
     * rooms.
     */
    void addVideoRoomListFragment(Component component, ArrayList<VideoRoom> videoRoomList);

    void openMapDetail(long componentId, Region region, Map map, long eventId, String timezone);

    /**
     * Takes a string resource id, which the view resolves.
     */
    void showSnackbarError(@StringRes int messageId);
}
