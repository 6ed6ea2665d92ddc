// Stand-in replacing ChatKit's IUser (com.github.stfalcon:chatkit 0.4.x, not served here): the author of a message.
package com.stfalcon.chatkit.commons.models;

public interface IUser {

    String getId();

    String getName();

    /**
     * Avatar URL; null or empty hides the avatar view of the default holders.
     */
    String getAvatar();
}
