/*
 * Realm entity for a named content item with a video provider type and embed code, created from
 * its JSON:API form. Gson uses the snake_case keys. The three string getters return an empty
 * string in place of null, so readers need no null checks even though the stored field may be
 * null.
 */
package com.zalviren.carbon.model.entity

import com.zalviren.carbon.model.entity.jsonapi.ContentDataJsonApi
import com.google.gson.annotations.SerializedName
import com.drarerex.frame.provider.utils.TextUtilsFrame
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class ContentData : RealmModel {

    @PrimaryKey
    var id: Long = 0

    var name: String? = null
        get() = field ?: ""

    @SerializedName(value = "video_provider_type")
    var videoProviderType: String? = null
        get() = field ?: ""

    @SerializedName(value = "video_embed_code")
    var videoEmbedCode: String? = null
        get() = field ?: ""

    companion object {
        @JvmStatic
        fun fromJsonApi(contentDataJsonApi: ContentDataJsonApi?): ContentData? {
            if (contentDataJsonApi == null) return null
            val id = contentDataJsonApi.id

            // If TextUtilsFrame rejects the id string, the whole item becomes null. An accepted id
            // is parsed with toLong, so "42" gives 42L, while a non-numeric string such as "abc"
            // throws NumberFormatException.
            return if (TextUtilsFrame.isStringNotEmpty(id)) {
                val name = contentDataJsonApi.name
                val videoProviderType = contentDataJsonApi.videoProviderType
                val videoEmbedCode = contentDataJsonApi.videoEmbedCode

                ContentData().apply {
                    this.id = id.toLong()
                    this.name = name
                    this.videoProviderType = videoProviderType
                    this.videoEmbedCode = videoEmbedCode
                }
            } else null
        }
    }

    /**
     * Each value is followed by an apostrophe, for example ContentData{id=5', name=Intro', …}. The
     * getters turn null strings into empty ones here.
     */
    override fun toString(): String {
        return "ContentData{" +
                "id=" + id + '\''.toString() +
                ", name=" + name + '\''.toString() +
                ", videoProviderType=" + videoProviderType + '\''.toString() +
                ", videoEmbedCode=" + videoEmbedCode + '\''.toString() +
                '}'.toString()
    }
}
