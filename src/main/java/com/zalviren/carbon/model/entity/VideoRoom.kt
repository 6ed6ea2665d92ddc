/*
 * A Realm-persisted video room that also serves as a CommonItemCallback list item, with Gson names
 * mapping the API fields. Rooms are built from VideoRoomJsonApi through the companion fromJsonApi
 * methods, which copy only the id, component, name, picture, description and status. Identity
 * comes from id alone, while sorting uses orderValue. The init block at the end sets the starting
 * defaults for every constructor.
 */
package com.zalviren.carbon.model.entity

import com.zalviren.carbon.model.base.CommonItemCallback
import com.zalviren.carbon.model.entity.jsonapi.VideoRoomJsonApi
import com.google.firebase.firestore.Exclude
import com.google.gson.annotations.SerializedName
import com.drarerex.frame.provider.utils.ListUtils
import com.drarerex.frame.provider.utils.TextUtilsFrame
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.Ignore
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.ArrayList

@RealmClass
open class VideoRoom() : RealmModel, CommonItemCallback,
    Comparable<VideoRoom> {

    @PrimaryKey
    var id = 0L
    @Index
    @SerializedName("component_id")
    var componentId
            : Long = 0
    var capacity: Int? = null
    var description: String? = null

    @SerializedName("name")
    var internalName: String? = null

    @SerializedName("picture_url")
    var internalPictureUrl: String? = null

    @SerializedName("order_value")
    var orderValue
            = 0

    @SerializedName("is_full")
    var isFull: Boolean = false

    var status = ""

    /**
     * Both Firestore and Realm ignore this field, so the value lives only in memory and is lost
     * when the room is reloaded.
     */
    @field:Exclude
    @field:Ignore
    var updateType: String? = null
    var moderators: RealmList<VideoRoomParticipant> = RealmList()
    var participants: RealmList<VideoRoomParticipant> = RealmList()

    /**
     * A null internal value is returned as an empty string, so callers never see null.
     */
    override val name: String
        get() = if (internalName == null) "" else internalName!!

    override val pictureUrl: String
        get() = if (internalPictureUrl == null) "" else internalPictureUrl!!

    override val url: String
        get() = ""

    override val webPlatform: String
        get() = "inApp"

    constructor(id: Long, componentId: Long) : this() {
        this.id = id
        this.componentId = componentId
    }

    /**
     * Sorts ascending by orderValue, so 3 against 5 gives a negative result. Two rooms with equal
     * orderValue compare as 0 even when their ids differ.
     */
    override fun compareTo(other: VideoRoom): Int {
        return orderValue.compareTo(other.orderValue)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is VideoRoom) other.id == id else false
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return ("VideoRoom{"
                + "id=" + id
                + "componentId=" + componentId
                + "name=" + name
                + "description=" + description
                + "capacity=" + capacity
                + "status=" + status
                + "pictureUrl=" + pictureUrl
                + "orderValue=" + orderValue
                + "isFull=" + isFull
                + "moderators=" + moderators
                + "participants=" + participants
                + "}")
    }

    /**
     * This block runs after all the property initializers above, so id and componentId start at -1
     * rather than 0, and status starts as "enabled". The secondary constructor's assignments run
     * after this block.
     */
    init {
        id = -1L
        componentId = -1L
        internalName = ""
        description = ""
        status = "enabled"
        moderators = RealmList()
        participants = RealmList()
    }

    companion object {

        @JvmStatic
        fun fromJsonApi(videoRoomJsonApi: VideoRoomJsonApi?): VideoRoom? {
            if (videoRoomJsonApi != null) {
                val id = videoRoomJsonApi.id
                // A null input or an empty id yields null. A non-numeric id makes toLong below
                // throw, and nothing here catches it.
                if (TextUtilsFrame.isStringNotEmpty(id)) {
                    val videoRoom = VideoRoom()
                    videoRoom.id = id.toLong()
                    videoRoom.componentId = videoRoomJsonApi.componentId
                    videoRoom.internalPictureUrl = videoRoomJsonApi.pictureUrl
                    videoRoom.internalName = videoRoomJsonApi.name
                    videoRoom.description = videoRoomJsonApi.description
                    // Capacity, orderValue, isFull, moderators and participants are not copied, so
                    // they keep their defaults.
                    videoRoom.status = videoRoomJsonApi.status
                    return videoRoom
                }
            }
            return null
        }

        @JvmStatic
        fun fromJsonApi(inputJsonApiList: List<VideoRoomJsonApi>): List<VideoRoom> {
            val videoRooms = ArrayList<VideoRoom>()
            if (!ListUtils.isNotEmpty(inputJsonApiList)) return videoRooms
            for (videoRoomJsonApi in inputJsonApiList) {
                // Entries that convert to null are skipped, so the result can be shorter than the
                // input but keeps its order.
                val parsedVideoRoom = fromJsonApi(videoRoomJsonApi) ?: continue
                videoRooms.add(parsedVideoRoom)
            }
            return videoRooms
        }
    }
}
