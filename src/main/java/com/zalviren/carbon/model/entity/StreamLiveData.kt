/*
 * Realm-stored live-stream part of a StreamData that also acts as a StreamItem for playback code.
 * Its nullable string fields read back as defaults ("" or "native"), and isCcEnabled reads back as
 * false, so getters never return null. It finds its owning Session by querying the default Realm
 * on the nested path streamData.live.id. Resolving the LiveStream and the recording check are left
 * to StreamItemResolver and BaseStreamItemChecks.
 */
package com.zalviren.carbon.model.entity

import androidx.compose.runtime.internal.StabilityInferred
import com.zalviren.carbon.model.base.BaseStreamItemChecks
import com.zalviren.carbon.model.base.StreamItem
import com.zalviren.carbon.model.base.StreamItemResolver
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import com.google.gson.annotations.SerializedName
import io.realm.Realm
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
@StabilityInferred(parameters = 0)
open class StreamLiveData : RealmModel, StreamItem {
    @PrimaryKey
    var id: Long = 0

    @SerializedName("provider_type")
    var streamProviderType: String? = null
        get() = field ?: ""

    // link for live stream
    var url: String? = null
        get() = field ?: ""

    // link code
    var code: String? = null
        get() = field ?: ""

    // web player platform, "native" when not set
    @SerializedName("web_platform")
    private var webPlatform: String? = null
        /**
         * The getter is private too, so outside code reads this value only through
         * getWebPlatformType and writes it only through setWebPlatformType.
         */
        private get() = field ?: "native"

    // is enabled/disabled captions setting
    @SerializedName("is_cc_enabled")
    var isCcEnabled: Boolean? = null
        get() = field ?: false

    // value for CC setting on text-widget
    @SerializedName("cc_widget_text_code")
    var ccWidgetTextCode: String? = null
        get() = field ?: ""

    // value for CC setting on audio-widget
    @SerializedName("cc_widget_audio_code")
    var ccWidgetAudioCode: String? = null
        get() = field ?: ""

    /**
     * Opens the default Realm and takes the first Session whose live stream id equals this id. The
     * match goes through RealmInteractorImpl.copyObjectProperties before the use block closes the
     * Realm instance. If no session matches, the result is null.
     */
    override fun getParentSession(): Session? {
        Realm.getDefaultInstance().use { realm ->
            val loadedItem = realm.where(Session::class.java)
                .equalTo("streamData.live.id", id)
                .findFirst()
            return if (loadedItem != null) {
                RealmInteractorImpl.copyObjectProperties(realm, loadedItem)
            } else {
                null
            }
        }
    }

    override fun getProviderTypeOfStream(): String? {
        return streamProviderType
    }

    override fun getStreamId(): Long? {
        return id
    }

    override fun getStreamUrl(): String? {
        return url
    }

    override fun getParentLiveStream(): LiveStream? {
        return StreamItemResolver.getLiveStream(this)
    }

    /**
     * Returns "native" when no platform was set, through the field's getter.
     */
    override fun getWebPlatformType(): String? {
        return webPlatform
    }

    fun setWebPlatformType(webPlatform: String?) {
        this.webPlatform = webPlatform
    }

    /**
     * Fixed value for live streams, and toString also prints it.
     */
    override fun getStreamCaller(): Int {
        return 2
    }

    /**
     * The answer comes from BaseStreamItemChecks.isStreamItemSupported for this item, not from a
     * stored flag.
     */
    override fun isRecording(): Boolean {
        return BaseStreamItemChecks.isStreamItemSupported(this)
    }

    override fun toString(): String {
        return "StreamLiveData{" +
                "id=" + id +
                "', streamProviderType=" + streamProviderType +
                "', url='" + url +
                "', code=" + code +
                ", webPlatform=" + webPlatform +
                "', ccEnabled=" + isCcEnabled +
                "', ccWidgetTextCode=" + ccWidgetTextCode +
                "', ccWidgetAudioCode=" + ccWidgetAudioCode +
                "', streamCaller=" + getStreamCaller() +
                "}"
    }
}
