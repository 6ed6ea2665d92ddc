/*
 * Wraps a LiveStream read from the "live_stream" key; it may be null, and BaseResponse's fields
 * come with it.
 */
package com.zalviren.carbon.model.response

import com.zalviren.carbon.model.entity.LiveStream
import com.google.gson.annotations.SerializedName

data class LiveStreamResponse(
        @SerializedName("live_stream") val liveStream: LiveStream?
) : BaseResponse()
