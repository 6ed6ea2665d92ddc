/*
 * Maps a live stream record, read from JSON by the Gson field names and stored in Realm keyed by
 * id, and presents it through the StreamItem and AttendeeInteractionItem interfaces. Provider
 * details come from the nested streamProviderData object. Each accessor falls back to an empty
 * string, false or "native" when that object or its field is null. The chat, Q&A, polling and
 * custom tab flags are private and are read only through the interface methods. The owning
 * component is looked up by componentId on each call rather than held as a field.
 */
package com.zalviren.carbon.model.entity

import androidx.compose.runtime.internal.StabilityInferred
import com.zalviren.carbon.model.base.AttendeeInteractionItem
import com.zalviren.carbon.model.base.StreamItem
import com.zalviren.carbon.provider.helper.ComponentHelper
import com.google.gson.annotations.SerializedName
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@StabilityInferred(parameters = 0)
@RealmClass
open class LiveStream() : RealmModel,
    StreamItem,
    AttendeeInteractionItem {

    /**
     * Sets only the primary key, and every other field keeps its default.
     */
    constructor(id: Long) : this() {
        this.id = id
    }

    @PrimaryKey
    var id = 0L

    @SerializedName("component_id")
    var componentId: Long = 0

    /**
     * Asks ComponentHelper for the component on every call, so the result always follows the
     * current componentId; the overload below that takes a Realm does the same lookup within that
     * Realm instance.
     */
    open fun getComponent(): Component? {
        return ComponentHelper.getComponent(componentId)
    }

    @SerializedName("data")
    var streamProviderData: ProviderData? = null

    /**
     * Flags if chat is available for the stream.
     */
    @SerializedName("is_chat_enabled")
    private var isChatEnabled = false

    /**
     * Flags if q&a is available for the stream.
     */
    @SerializedName("is_qa_enabled")
    private var isQaEnabled = false

    /**
     * Flags if polling is available for the stream.
     */
    @SerializedName("is_polling_enabled")
    private var isPollingEnabled = false

    /**
     * Flags if custom tab is available for the stream.
     */
    @SerializedName("is_custom_tab_enabled")
    private var isCustomTabEnabled = false

    /**
     * Array of custom tab for the stream.
     */
    @SerializedName("custom_tab_data")
    var customTabs: RealmList<CustomTab>? = RealmList()

    override fun getInteractorId(): Long = id

    /**
     * Returns the component's name, or an empty string when the lookup finds no component for
     * componentId.
     */
    override fun getInteractorTitle(): String {
            val component = getComponent() ?: return ""
            return component.name
        }

    override fun getInteractorComponentId(): Long {
        return componentId
    }

    override fun getProviderTypeOfStream(): String = streamProviderData?.streamProviderType ?: ""

    override fun getStreamUrl(): String = streamProviderData?.url ?: ""

    override fun isRecording(): Boolean = streamProviderData?.isRecording ?: false

    /**
     * Falls back to "native" when streamProviderData is null and also when its webPlatform is
     * null.
     */
    override fun getWebPlatformType(): String = streamProviderData?.webPlatform ?: "native"

    override fun isChatActive(): Boolean = isChatEnabled

    override fun isQandAActive(): Boolean = isQaEnabled

    override fun isPollActive(): Boolean = isPollingEnabled

    override fun isCustomTabActive(): Boolean = isCustomTabEnabled

    override fun getStreamId(): Long? = id

    override fun isCustomDetailActive(): Boolean = false

    override fun getStreamCaller(): Int {
        return 1
    }

    override fun getParentLiveStream(): LiveStream {
        return this
    }

    override fun toString(): String {
        return "LiveStream{id=$id', componentId=$componentId', streamProviderData=${streamProviderData?.toString()}', " +
                "isChatEnabled=$isChatEnabled', isQaEnabled=$isQaEnabled', isPollingEnabled=$isPollingEnabled', " +
                "isCustomTabEnabled=$isCustomTabEnabled', isCustomTabEnabled=$isCustomTabEnabled', " +
                "customTabs=${customTabs?.toString()}, streamCaller=1}"
    }

    open fun getComponent(realm: Realm): Component? {
        return ComponentHelper.getComponent(realm, componentId)
    }


}
