// Stand-in replacing ChatKit's IMessage (com.github.stfalcon:chatkit 0.4.x, not served here): a message the list shows.
package com.stfalcon.chatkit.commons.models;

import java.util.Date;

public interface IMessage {

    String getId();

    String getText();

    IUser getUser();

    Date getCreatedAt();
}
