// Stand-in replacing ChatKit's IDialog (com.github.stfalcon:chatkit 0.4.x, not served here): a conversation.
package com.stfalcon.chatkit.commons.models;

import java.util.List;

public interface IDialog<MESSAGE extends IMessage> {

    String getId();

    String getDialogPhoto();

    String getDialogName();

    List<? extends IUser> getUsers();

    MESSAGE getLastMessage();

    void setLastMessage(MESSAGE message);

    int getUnreadCount();
}
