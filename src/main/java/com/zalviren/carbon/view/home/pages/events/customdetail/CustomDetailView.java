/*
 * Calls the custom detail presenter makes on its screen: showing or replacing the item, filling
 * the linked lists, adding a video room section per component, and reporting errors.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail;

import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.VideoRoom;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

import java.util.ArrayList;
import java.util.List;

/**
 * View contract for a custom item's detail with its linked items, sessions and video rooms.
 */
public interface CustomDetailView extends BaseToolbarFragmentView {
    void fillItemList(List<Item> items);

    void fillSessionList(List<Session> sessions);

    void addVideoRoomListFragment(Component component, ArrayList<VideoRoom> videoRoomList);

    Item getItem();

    void updateItem(Item item);

    void setEmailActionSuccess();

    void setupRestOfViews(Item item);

    /**
     * In CustomDetailPresenterImpl, a failed item read leads here, while failed actions use
     * showSnackbarError instead.
     */
    void onErrorState();

    void showSnackbarError(String message);
}
