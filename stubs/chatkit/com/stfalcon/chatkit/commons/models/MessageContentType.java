// Stand-in replacing ChatKit's MessageContentType (com.github.stfalcon:chatkit 0.4.x, not served here): marks messages
// that may use a registered content type, and image messages.
package com.stfalcon.chatkit.commons.models;

import androidx.annotation.Nullable;

/**
 * Only messages implementing this interface are offered to the {@code ContentChecker} of the
 * content types registered in {@code MessageHolders}.
 */
public interface MessageContentType extends IMessage {

    /**
     * A message carrying an image; with a non-null URL it is shown by the image holders.
     */
    interface ImageMessage extends MessageContentType {
        @Nullable
        String getImageUrl();
    }
}
