/*
 * Operations the group chat presenter calls on its screen: read and change the shown message list
 * by adding, updating or deleting messages by id, redraw and scroll the list, put text back into
 * the input, and move to a connection, a user dialog or home.
 */
package com.zalviren.carbon.view.event.groupchat;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.GroupChatMessage;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

import java.util.ArrayList;

public interface GroupChatView extends BaseToolbarFragmentView {

    ArrayList<GroupChatMessage> getItemList();

    void addItems(ArrayList<GroupChatMessage> addedItems, boolean isNewMessage, boolean forceScrollToBottom,
                  boolean isOrderNeeded);

    void updateItems(ArrayList<GroupChatMessage> updatedItems);

    void deleteItemsWithId(ArrayList<String> deletedItemIds);

    void notifyAdapter();

    boolean isLastItemCompletelyVisible();

    void scrollToBottom();

    void fillBackMessageInput(String questionText);

    void openConnectionDetail(long eventId, long connectionId);

    void openUserDialog(long eventId, Attendee attendee);

    void goToHome();
}
