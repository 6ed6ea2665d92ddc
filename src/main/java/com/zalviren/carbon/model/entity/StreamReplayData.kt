/*
 * Realm-persisted, Gson-mapped replay record that also serves as a StreamItem. Nullable stored
 * fields are read through getters that substitute defaults, and the StreamItem overrides go
 * through those getters, so URL, provider type and web platform never come back null. The parent
 * live stream comes from StreamItemResolver, while the parent session is queried from the default
 * Realm.
 */
package com.zalviren.carbon.model.entity

import com.zalviren.carbon.model.base.StreamItem
import com.zalviren.carbon.model.base.StreamItemResolver
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import com.google.gson.annotations.SerializedName

import io.realm.Realm
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class StreamReplayData() : RealmModel, StreamItem {
    /**
     * Realm primary key; it stays 0 until set, and both getStreamId and the parent-session query
     * read it.
     */
    @PrimaryKey
    private var id: Long = 0

    @SerializedName("provider_type")
    private var streamProviderType: String? = null

    private var url: String? = null

    private var code: String? = null

    @SerializedName("web_platform")
    private var webPlatform: String? = null

    @SerializedName("is_cc_enabled")
    private var isCcEnabled: Boolean? = null

    @SerializedName("cc_widget_text_code")
    private var ccWidgetTextCode: String? = null

    @SerializedName("cc_widget_audio_code")
    private var ccWidgetAudioCode: String? = null


    fun getId(): Long {
        return id
    }

    fun setId(id: Long) {
        this.id = id
    }

    fun getStreamProviderType() = streamProviderType ?: ""

    fun setStreamProviderType(streamProviderType: String?) {
        this.streamProviderType = streamProviderType
    }

    fun getUrl() = url.orEmpty()

    fun setUrl(url: String?) {
        this.url = url
    }


    fun getCode() = code.orEmpty()

    fun setCode(code: String?) {
        this.code = code
    }

    /**
     * Private, so it is reached only through getWebPlatformType; a missing value reads as
     * "native".
     */
    private fun getWebPlatform() = webPlatform ?: "native"

    fun setWebPlatformType(webPlatform: String?) {
        this.webPlatform = webPlatform
    }

    /**
     * Declared nullable, but a stored null reads as false, so callers only ever get true or false.
     */
    fun isCcEnabled(): Boolean? = isCcEnabled ?: false

    fun setCcEnabled(ccEnabled: Boolean?) {
        this.isCcEnabled = ccEnabled
    }

    fun getCcWidgetTextCode(): String = ccWidgetTextCode ?: ""

    fun setCcWidgetTextCode(ccWidgetTextCode: String?) {
        this.ccWidgetTextCode = ccWidgetTextCode
    }

    fun getCcWidgetAudioCode(): String = ccWidgetAudioCode ?: ""

    fun setCcWidgetAudioCode(ccWidgetAudioCode: String?) {
        this.ccWidgetAudioCode = ccWidgetAudioCode
    }

    override fun getStreamId(): Long? = id

    override fun getProviderTypeOfStream(): String = getStreamProviderType()

    override fun getStreamUrl() = getUrl()

    override fun getWebPlatformType() = getWebPlatform()

    /**
     * Fixed for every replay, as is isRecording returning true.
     */
    override fun getStreamCaller() = 2

    override fun isRecording() = true

    override fun getParentLiveStream(): LiveStream? = StreamItemResolver.getLiveStream(this)

    /**
     * Finds the first Session whose streamData.replay.id equals this id and passes it, with the
     * open Realm, to RealmInteractorImpl.copyObjectProperties; that call's result is built inside
     * use, which closes the instance afterwards, and no match yields null.
     */
    override fun getParentSession(): Session? = Realm.getDefaultInstance().use {
        it.where(Session::class.java)
                .equalTo("streamData.replay.id", getId())
                .findFirst()
                ?.let { session -> RealmInteractorImpl.copyObjectProperties(it, session) }

    }

    override fun toString(): String {
        return "StreamReplayData{" +
                "id=" + id +
                "', streamProviderType=" + getStreamProviderType() +
                "', url='" + getUrl() + '\'' +
                ", code=" + getCode() + '\'' +
                ", webPlatform=" + getWebPlatform() + '\'' +
                ", ccEnabled=" + isCcEnabled() + '\'' +
                ", ccWidgetTextCode=" + getCcWidgetTextCode() + '\'' +
                ", ccWidgetAudioCode=" + getCcWidgetAudioCode() + '\'' +
                ", streamCaller=" + getStreamCaller() +
                '}'
    }

}
