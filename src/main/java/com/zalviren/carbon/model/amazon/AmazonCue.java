/*
 * Gson fills the two fields by reflection from the cue's JSON keys, and the getters only read
 * them.
 */
package com.zalviren.carbon.model.amazon;

import com.google.gson.annotations.SerializedName;

/**
 * The timed metadata a stream sends along with its video, read with Gson from the cue's text:
 * how many viewers are watching and whether to show that count.
 */
public class AmazonCue {
    /**
     * A missing key keeps the field's default, so absent metadata reads as 0 viewers with the
     * count hidden.
     */
    @SerializedName("viewer_count")
    private long viewerCount;
    @SerializedName("is_viewer_count_enabled")
    private boolean isViewerCountEnabled;

    public long getViewerCount() {
        return viewerCount;
    }

    public boolean isViewerCountEnabled() {
        return isViewerCountEnabled;
    }
}
