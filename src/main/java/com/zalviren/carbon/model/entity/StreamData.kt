/*
 * Realm-stored stream record with a numeric ID and optional live and replay parts, built from the
 * JSON:API form by the companion's factories. fromJsonApi converts the outer object and hands each
 * inner object to fromInnerLiveJsonApi or fromInnerReplayJsonApi. Those two copy the provider
 * type, URL, code, web platform and caption settings across. Each factory returns null when its
 * input is null or its id fails TextUtilsFrame.isStringNotEmpty, so a parent can be built while a
 * child is missing.
 */
package com.zalviren.carbon.model.entity

import androidx.compose.runtime.internal.StabilityInferred
import com.zalviren.carbon.model.entity.jsonapi.StreamDataJsonApi
import com.zalviren.carbon.model.entity.jsonapi.StreamInnerDataJsonApi
import com.drarerex.frame.provider.utils.TextUtilsFrame
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
@StabilityInferred(parameters = 0)
open class StreamData : RealmModel {
    @PrimaryKey
    var id: Long = 0
    /**
     * Nested Realm objects. Either one stays null when its JSON part was absent or had an empty
     * id.
     */
    var live: StreamLiveData? = null
    var replay: StreamReplayData? = null

    companion object {
        /**
         * Gives null for a null input or an id that fails the emptiness check. Otherwise the id
         * string is parsed with toLong, so "42" becomes 42 and a non-numeric id throws
         * NumberFormatException.
         */
        @JvmStatic
        fun fromJsonApi(streamDataJsonApi: StreamDataJsonApi?): StreamData? {
            if (streamDataJsonApi != null) {
                val streamId = streamDataJsonApi.id
                if (TextUtilsFrame.isStringNotEmpty(streamId)) {
                    val streamData = StreamData()
                    streamData.id = streamId.toLong()
                    // A failed inner conversion leaves only that part null, and the outer
                    // StreamData is still returned.
                    streamData.live = fromInnerLiveJsonApi(streamDataJsonApi.live)
                    streamData.replay = fromInnerReplayJsonApi(streamDataJsonApi.replay)
                    return streamData
                }
            }
            return null
        }

        /**
         * Builds the live part from an inner JSON object under the same null and empty-id rules as
         * fromJsonApi.
         */
        @JvmStatic
        fun fromInnerLiveJsonApi(streamInnerDataJsonApi: StreamInnerDataJsonApi?): StreamLiveData? {
            if (streamInnerDataJsonApi != null) {
                val streamId = streamInnerDataJsonApi.id
                if (TextUtilsFrame.isStringNotEmpty(streamId)) {
                    val liveData = StreamLiveData()
                    liveData.id = streamId.toLong()
                    liveData.streamProviderType = streamInnerDataJsonApi.streamProviderType
                    liveData.url = streamInnerDataJsonApi.url
                    liveData.code = streamInnerDataJsonApi.code
                    // webPlatform is private in StreamLiveData, so it must go through this setter.
                    liveData.setWebPlatformType(streamInnerDataJsonApi.webPlatform)
                    liveData.isCcEnabled = streamInnerDataJsonApi.isCcEnabled
                    liveData.ccWidgetTextCode = streamInnerDataJsonApi.ccWidgetTextCode
                    liveData.ccWidgetAudioCode = streamInnerDataJsonApi.ccWidgetAudioCode
                    return liveData
                }
            }
            return null
        }

        /**
         * Mirrors fromInnerLiveJsonApi field for field, but writes through StreamReplayData's
         * setter methods.
         */
        @JvmStatic
        fun fromInnerReplayJsonApi(streamInnerDataJsonApi: StreamInnerDataJsonApi?): StreamReplayData? {
            if (streamInnerDataJsonApi != null) {
                val streamId = streamInnerDataJsonApi.id
                if (TextUtilsFrame.isStringNotEmpty(streamId)) {
                    val replayData = StreamReplayData()
                    replayData.setId(streamId.toLong())
                    replayData.setStreamProviderType(streamInnerDataJsonApi.streamProviderType)
                    replayData.setUrl(streamInnerDataJsonApi.url)
                    replayData.setCode(streamInnerDataJsonApi.code)
                    replayData.setWebPlatformType(streamInnerDataJsonApi.webPlatform)
                    replayData.setCcEnabled(streamInnerDataJsonApi.isCcEnabled)
                    replayData.setCcWidgetTextCode(streamInnerDataJsonApi.ccWidgetTextCode)
                    replayData.setCcWidgetAudioCode(streamInnerDataJsonApi.ccWidgetAudioCode)
                    return replayData
                }
            }
            return null
        }
    }

    /**
     * A null live or replay shows as the text "null", because string concatenation turns a null
     * String? into that word.
     */
    override fun toString(): String {
        return "StreamLiveData{" +
                "id=" + id +
                "', live=" + live?.toString() +
                "', replay=" + replay?.toString() +
                "'}"
    }
}
