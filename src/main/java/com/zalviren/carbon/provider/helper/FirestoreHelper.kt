/*
 * Builds chat message objects stamped with server-corrected time, builds and reads per-member
 * action entries, and turns Firestore query results into typed lists or per-change callbacks. The
 * async creators first run ChatHelper.correctServerDiffAsync and only then build the message, so
 * the timestamps are read after the correction. Actions live under "action_map.<memberId>", with a
 * "result" map and a "taken_at" map, each keyed by action type. prepareAction* builds whole Action
 * objects for that layout, putAction* writes the same fields as flat dotted keys in an update map,
 * and getDesiredAction* reads them back by member id.
 */
package com.zalviren.carbon.provider.helper

import com.zalviren.carbon.R
import com.zalviren.carbon.model.chatkit.Message
import com.zalviren.carbon.model.chatkit.entity.Action
import com.zalviren.carbon.model.chatkit.entity.ActionListener
import com.zalviren.carbon.model.entity.GroupChatMessage
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.utils.ListUtils
import com.drarerex.frame.provider.utils.TextUtilsFrame
import io.reactivex.rxjava3.core.Single

object FirestoreHelper {

    private const val TAG = "FirestoreHelper"
    const val CONVERSATION_PER_PAGE = 10
    const val MESSAGE_PER_PAGE = 10

    /**
     * createdAt and updatedAt come from a single getNowForChat read, so they are equal. deletedAt
     * starts at -1L rather than a time.
     */
    private fun createBaseGroupChatMessage(chatId: String, senderId: Long): GroupChatMessage {
        val time = ChatHelper.getNowForChat()
        val message = GroupChatMessage()
        message.attendeeId = senderId
        message.chatId = chatId
        message.createdAt = time
        message.deletedAt = -1L
        message.updatedAt = time
        return message
    }

    @JvmStatic
    fun createBaseGroupChatMessageAsync(chatId: String, senderId: Long): Single<GroupChatMessage> {
        return ChatHelper.correctServerDiffAsync()
                .andThen(Single.fromCallable { createBaseGroupChatMessage(chatId, senderId) })
    }

    /**
     * The id is getDynamicId(senderId, time), e.g. sender 42 at time 1000 gives "42_1000". Each of
     * the three participant lists is its own ArrayList copy, so removing an id from one leaves the
     * other two and the caller's list untouched.
     */
    private fun createBaseMessage(senderId: Long, type: Int, participantIds: List<Long>): Message {
        val time = ChatHelper.getNowForChat()
        val message = Message()
        message.id = getDynamicId(senderId, time)
        message.senderId = senderId
        message.type = type
        message.setCreatedAt(time)
        message.updatedAt = time
        message.notDeletedList = ArrayList(participantIds)
        message.notReceivedIds = ArrayList(participantIds)
        message.notReadIds = ArrayList(participantIds)
        message.user = ChatUserHelper.fromId(senderId)
        return message
    }

    @JvmStatic
    fun createBaseMessageAsync(senderId: Long, type: Int, participantIds: List<Long>): Single<Message> {
        return ChatHelper.correctServerDiffAsync()
                .andThen(Single.fromCallable { createBaseMessage(senderId, type, participantIds) })
    }

    @JvmStatic
    fun getActionMapPath(userId: Long): String {
        return TextUtilsFrame.joinArray(
                ".",
                "action_map",
                userId.toString())
    }

    /**
     * This is a getter, so the string resource is looked up again on every access.
     */
    @JvmStatic
    val attachmentImageText: String
        get() = ResourceHelper.getStringById(R.string.atlas_message_preview_image)

    @JvmStatic
    val attachmentLocationText: String
        get() = ResourceHelper.getStringById(R.string.atlas_message_preview_location)

    @JvmStatic
    val attachmentVideoChatText: String
        get() = ResourceHelper.getStringById(R.string.one_on_one_video_chat_title)

    @JvmStatic
    fun <T : ActionListener> getDesiredAction(inputObject: T, userId: Long): Action? {
        // The key is the user id as a string, matching the keys written by
        // prepareActionListForType. This returns null when the user has no entry.
        return inputObject.actionMap[userId.toString()]
    }

    @JvmStatic
    fun <T : ActionListener> getDesiredActionResult(inputObject: T, userId: Long, actionType: String?): Any? {
        // This yields null when the user has no action, the action has no result map, or that map
        // has no entry for actionType.
        val action = getDesiredAction(inputObject, userId)
        val result = action?.result
        return result?.get(actionType)
    }

    @JvmStatic
    fun <T : ActionListener> getDesiredActionTakenAt(inputObject: T, userId: Long, actionType: String?): Any? {
        val action = getDesiredAction(inputObject, userId)
        val takenAt = action?.takenAt
        return takenAt?.get(actionType)
    }

    @JvmStatic
    fun getDynamicId(id: Long, timestamp: Long): String {
        // For example, id 42 and timestamp 1000 give "42_1000". Equal inputs always give the same
        // string.
        return TextUtilsFrame.joinArray(
                "_",
                id.toString(),
                timestamp.toString())
    }

    @JvmStatic
    fun <T> getList(inputClass: Class<T>, queryDocumentSnapshots: QuerySnapshot?): List<T> {
        // A null snapshot gives an empty list. Missing documents and documents whose conversion
        // fails or yields null are skipped, so the list can be shorter than the snapshot.
        val list = ArrayList<T>()
        queryDocumentSnapshots?.let { querySnapshot ->
            for (queryDocumentSnapshot in querySnapshot.documents) {
                if (queryDocumentSnapshot.exists()) {
                    toObject(inputClass, queryDocumentSnapshot)?.let {
                        list.add(it)
                    }
                }
            }
        }
        return list
    }

    @JvmStatic
    val meetingResponsePath: String
        get() = TextUtilsFrame.joinArray(
                ".",
                "meeting",
                "is_responded")

    @JvmStatic
    fun initDocumentChangeList(queryDocumentSnapshots: QuerySnapshot?, documentChangeListener: DocumentChangeListener) {
        // The listener is called synchronously, once per change, in the snapshot's order. With a
        // null snapshot or no changes it is never called.
        queryDocumentSnapshots?.let { querySnapshot ->
            val documentChangeList = querySnapshot.documentChanges
            if (ListUtils.isNotEmpty(documentChangeList)) {
                for (documentChange in documentChangeList) {
                    documentChangeListener.onDocumentChange(documentChange)
                }
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun prepareActionForType(
            memberId: Long,
            actionType: String?,
            takenAt: Long,
            result: Boolean = false): Action {
        // The result and takenAt maps each get exactly one entry, keyed by actionType.
        // @JvmOverloads also gives Java callers a form without result, which passes false.
        val action = Action()
        action.memberId = memberId
        action.result = hashMapOf(Pair(actionType, result))
        action.takenAt = hashMapOf(Pair(actionType, takenAt))
        return action
    }

    @JvmStatic
    @JvmOverloads
    fun prepareActionListForType(
            memberIds: List<Long>,
            actionType: String?,
            takenAt: Long,
            result: Boolean = false): Map<String, Action> {
        val actionMap = HashMap<String, Action>()
        for (memberId in memberIds) {
            // A duplicate member id replaces its earlier entry with an identical Action.
            actionMap[memberId.toString()] = prepareActionForType(memberId, actionType, takenAt, result)
        }
        return actionMap
    }

    @JvmStatic
    fun putActionForType(
            updates: HashMap<String, Any>,
            memberId: Long,
            actionType: String?,
            takenAt: Long) {
        // This forwards to the MutableMap overload with result false.
        putActionForType(updates, memberId, actionType, takenAt, false)
    }

    @JvmStatic
    fun putActionForType(
            updates: MutableMap<String, Any>,
            memberId: Long,
            actionType: String?,
            takenAt: Long,
            result: Boolean) {
        // For example, member 7, type "accept", takenAt 1000 and result true give
        // "action_map.7.member_id"=7, "action_map.7.result.accept"=true and
        // "action_map.7.taken_at.accept"=1000. As a field-path update these set only that type's
        // entries, unlike a whole Action from prepareActionForType.
        updates[TextUtilsFrame.joinArray(".", getActionMapPath(memberId), "member_id")] = memberId
        updates[TextUtilsFrame.joinArray(".", getActionMapPath(memberId), "result", actionType)] = result
        updates[TextUtilsFrame.joinArray(".", getActionMapPath(memberId), "taken_at", actionType)] = takenAt
    }

    @JvmStatic
    @JvmOverloads
    fun putActionListForType(
            updates: MutableMap<String, Any>,
            memberIds: List<Long>,
            actionType: String?,
            takenAt: Long,
            result: Boolean = false) {
        // Each member adds three keys. A repeated member id rewrites the same keys with the same
        // values.
        for (memberId in memberIds) {
            putActionForType(updates, memberId, actionType, takenAt, result)
        }
    }

    @JvmStatic
    fun <T> toObject(inputClass: Class<T>, documentSnapshot: DocumentSnapshot): T? {
        var outputObject: T? = null
        // Exceptions from the conversion are logged with the target class and turned into a null
        // return, so callers such as getList must handle null.
        try {
            outputObject =
                    documentSnapshot.toObject(inputClass)
        } catch (e: Exception) {
            Logger.error(TAG, "toObject: inputClass: $inputClass", e)
        }

        return outputObject
    }

    /**
     * Implemented by callers of initDocumentChangeList to receive each DocumentChange.
     */
    interface DocumentChangeListener {
        fun onDocumentChange(documentChange: DocumentChange)
    }
}
