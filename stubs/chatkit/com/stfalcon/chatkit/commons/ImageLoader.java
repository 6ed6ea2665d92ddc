// Stand-in replacing ChatKit's ImageLoader (com.github.stfalcon:chatkit 0.4.x, not served here): the app loads images.
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * Callback the holders use to load avatars and message images; the app decides how (Glide).
 */
public interface ImageLoader {

    void loadImage(ImageView imageView, @Nullable String url, @Nullable Object payload);
}
