/*
 * Actions the custom item detail screen asks of its presenter. Each call carries the ids it needs
 * rather than reading them from shared state.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail;

import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.VideoRoom;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

import java.util.List;

/**
 * Presenter contract for a custom item's detail: loading it, its linked lists, and the contact,
 * note and bookmark actions.
 */
public interface CustomDetailPresenter extends BaseToolbarFragmentPresenter<CustomDetailView> {
    void fetchItem(long itemId);

    /**
     * The item's regions supply the ids of the linked items and sessions, which are fetched under
     * eventId.
     */
    void executeLinkedList(long eventId, Item item);

    void prepareAndFillVideoRoomList(List<VideoRoom> videoRooms);

    void itemContact(long eventId, long componentId, long itemId);

    void updateNote(long eventId, long componentId, long itemId, String note);

    void updateBookmarkStatus(long eventId, long componentId, long itemId, boolean bookmarkStatus);
}
