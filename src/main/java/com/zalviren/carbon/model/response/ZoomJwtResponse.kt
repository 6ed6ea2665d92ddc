/*
 * Response body carrying a nullable JWT string read from the zoom_jwt key.
 */
package com.zalviren.carbon.model.response

import com.google.gson.annotations.SerializedName

data class ZoomJwtResponse(
        @SerializedName("zoom_jwt")
        val zoomJwt: String?
) : BaseResponse()
