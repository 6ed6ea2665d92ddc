/*
 * Realm-stored stream provider settings that Gson fills from JSON keys named by the annotations.
 * Each nullable field has a getter that swaps null for a default, so readers never see null even
 * when the JSON left a key out. The stored field itself still stays null.
 */
package com.zalviren.carbon.model.entity

import com.google.gson.annotations.SerializedName
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class ProviderData : RealmModel {

    @PrimaryKey
    var id: Long = 0

    @SerializedName("provider_type")
    var streamProviderType: String? = null
        get() = field ?: ""

    @SerializedName("cc_widget_audio_code")
    var ccWidgetAudioCode: String? = null
        get() = field ?: ""

    @SerializedName("cc_widget_text_code")
    var ccWidgetTextCode: String? = null
        get() = field ?: ""
    var code: String? = null
        get() = field ?: ""
    var url: String? = null
        get() = field ?: ""

    /**
     * Unlike the string fields above, a missing web platform reads as "native" and not as an empty
     * string.
     */
    @SerializedName("web_platform")
    var webPlatform: String? = null
        get() = field ?: "native"

    /**
     * A missing flag reads as false, though the stored value may still be null.
     */
    @SerializedName("is_cc_enabled")
    var isCcEnabled: Boolean? = null
        get() = field ?: false

    @SerializedName("is_recording")
    var isRecording: Boolean? = null
        get() = field ?: false

    /**
     * Reads every property through its getter, so null fields print as their defaults.
     */
    override fun toString(): String {
        return (("ProviderData{"
                + "id=" + id
                + "', streamProviderType='" + streamProviderType
                + "', isRecording='" + isRecording
                + "', url='" + url
                + "', code=" + code
                + "', webPlatform=" + webPlatform
                + ", ccEnabled=" + isCcEnabled
                + "', ccWidgetTextCode=" + ccWidgetTextCode
                + "', ccWidgetAudioCode=" + ccWidgetAudioCode
                + "'}"))
    }
}
