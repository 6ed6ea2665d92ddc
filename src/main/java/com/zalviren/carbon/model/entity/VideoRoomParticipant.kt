/*
 * A Realm-persisted room participant exposed as an AttendeeItem for attendee lists. It stores only
 * ids and a picture URL. The User and friendship state are looked up through UserHelper and
 * ConnectionHelper on each call rather than stored. Realm ignores the selection and isMoreHolder
 * flags, so they exist only in memory and reset to false on reload.
 */
package com.zalviren.carbon.model.entity

import androidx.annotation.NonNull
import com.zalviren.carbon.provider.helper.ConnectionHelper
import com.zalviren.carbon.provider.helper.ListItemHelper
import com.zalviren.carbon.provider.helper.UserHelper
import com.google.gson.annotations.SerializedName
import io.realm.RealmModel
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.ArrayList

@RealmClass
open class VideoRoomParticipant : RealmModel, AttendeeItem {

    // Setting the id also sets the user id to the same value.
    // Public for the callers that set it; AttendeeItem's getId() is the override below.
    @PrimaryKey
    @get:JvmName("getIdValue")
    @set:JvmName("setIdValue")
    var id = 0L
        set(value) {
            field = value
            userId = value
        }
    @SerializedName("user_id")
    var userId = 0L
    @SerializedName("picture_url")
    var pictureUrl: String? = null

    @field:Ignore
    var isMoreHolder = false
    @field:Ignore
    private var isSelected = false
    @field:Ignore
    private var isSelectionActive = false

    override fun getId(): Long = id

    override fun isSelected(): Boolean = isSelected

    override fun setSelected(selected: Boolean) {
        isSelected = selected
    }

    override fun isSelectionActive(): Boolean = isSelectionActive

    override fun setSelectionActive(active: Boolean) {
        isSelectionActive = active
    }

    /**
     * Recomputed on every read by calling getUser and then looking up the connection, so isFriend,
     * isPending and isSourceMyself each repeat both lookups.
     */
    private val connection: Connection?
        get() = ConnectionHelper.getConnectionByUser(getUser())

    @NonNull
    override fun getUser(): User {
        // Falls back to the unknown user for this userId, which keeps the non-null return
        // contract.
        var user = UserHelper.getUser(userId)
        if (user == null) {
            user = User.getUnknownUser(userId)
        }
        return user!!
    }

    override fun setUser(user: User?) {
        // A null user stores -1, matching the constructor default. The id is left unchanged.
        this.userId = user?.id ?: -1
    }

    override fun isFriend(): Boolean {
            val connection = connection
            return connection != null && connection.isFriend
        }

    override fun isPending(): Boolean {
            val connection = connection
            return connection != null && connection.isPending
        }

    override fun isSourceMyself(): Boolean {
            val connection = connection
            return connection != null && connection.isSourceMyself
        }

    /**
     * Returns a new empty list on every call.
     */
    override fun getBadges(): List<Badge> = ArrayList()

    override fun getListItemType(): Int = ListItemHelper.LIST_ITEM_TYPE_ITEM

    override fun setListItemType(listItemType: Int) {}

    override fun getComponentId(): Long = AttendeeItemHelper.getAttendeeKey(this)

    override fun isBanned(): Boolean = AttendeeItemHelper.isAttendeeEnabled(this)

    override fun setBanned(banned: Boolean) {
        AttendeeItemHelper.setAttendeeEnabled(this, banned)
    }

    @JvmOverloads
    constructor(isMoreHolder: Boolean = false) {
        // Through the custom setter this also sets userId to -1, and the next line then sets it
        // again.
        id = -1L
        userId = -1L
        this.isMoreHolder = isMoreHolder
    }

    override fun equals(other: Any?): Boolean {
        // Matches any AttendeeItem with the same id, even one of another class. Anything else
        // falls back to reference identity.
        return if (other is AttendeeItem) this.id == other.id else super.equals(other)
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
