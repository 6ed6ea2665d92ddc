/*
 * Viewer count response: a count defaulting to zero, and an enabled flag defaulting to true.
 */
package com.zalviren.carbon.model.response

import com.google.gson.annotations.SerializedName

data class WatcherResponse(
        @SerializedName("viewer_count")
        val viewerCount: Long = 0L,
        @SerializedName("is_viewer_count_enabled")
        val isViewerCountEnabled: Boolean = true
) : BaseResponse()
