/*
 * Keeps an offset in seconds between the server clock and the device clock, and uses it to convert
 * chat timestamps. It also derives member uid lists, conversation titles and Firestore field
 * paths. correctServerDiffAsync fetches a TimeSolver, stores the offset through setTimeIsValid,
 * and skips later fetches until setTimeNotValid clears the flag. Until the first correction
 * succeeds, getNowForChat and getDateForChat use an offset of zero.
 */
package com.zalviren.carbon.provider.helper

import com.zalviren.carbon.R
import com.zalviren.carbon.core.CarbonApp
import com.zalviren.carbon.model.chatkit.Conversation
import com.zalviren.carbon.model.chatkit.entity.TimeSolver
import com.zalviren.carbon.model.entity.User
import com.zalviren.carbon.model.event.UpdateChatUIEvent
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.network.error.exception.NoConnectionException
import com.drarerex.frame.provider.utils.DateHelper
import com.drarerex.frame.provider.utils.NetworkUtil
import com.drarerex.frame.provider.utils.TextUtilsFrame
import com.drarerex.frame.provider.widget.FrameCompletableObserver
import com.drarerex.frame.view.base.BasePresenterImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Collections
import java.util.Date

object ChatHelper {
    private const val TAG = "ChatHelper"
    const val SERVER_TIMEOUT = 110L
    /**
     * Offset changes are in seconds, so a move of 110 seconds or less triggers no UI refresh.
     */
    private const val THRESHOLD = SERVER_TIMEOUT
    // Offset between the server clock and the device clock
    private var DIFF: Long = 0
    /**
     * Holds the offset from the last UI refresh, not the latest one, because setTimeIsValid
     * updates it only when the threshold is crossed.
     */
    private var LAST_DIFF: Long = 0
    /**
     * Once true, correctServerDiffAsync completes without fetching until setTimeNotValid resets
     * it.
     */
    private var isTimeValid = false

    @JvmStatic
    fun getUnknownUser(id: Long): Single<User> {
        return Single.just(User.getUnknownUser(id))
    }

    @JvmStatic
    fun getMemberUids(userList: List<User>): Single<List<String>> {
        // Fails on the first user with an empty uid, naming that user's id, and emits nothing
        // else; an empty input list succeeds with an empty list.
        return Single.create { emitter: SingleEmitter<List<String>> ->
            val memberUids = ArrayList<String>(userList.size)
            for (user in userList) {
                val uid = user.uid
                if (TextUtilsFrame.isStringNotEmpty(uid)) {
                    memberUids.add(uid!!)
                } else {
                    emitter.onError(NullPointerException("getMemberUids: uid is null for this userId: " + user.id))
                    return@create
                }
            }
            // Sorting makes the result independent of input order, so the same members always give
            // the same list.
            Collections.sort(memberUids) { o1: String, o2: String -> o1.compareTo(o2) }
            emitter.onSuccess(memberUids)
        }
    }

    @JvmStatic
    fun getLastMessageInnerFieldPath(fieldName: String?): String {
        return TextUtilsFrame.joinArray(".", "last_message", fieldName)
    }

    @JvmStatic
    fun getDateForChat(millis: Long): Date {
        // Reverses getNowForChat by subtracting the offset before the seconds become a Date, which
        // maps a server-clock value back to the device clock.
        return DateHelper.secondsToDefaultDate(millis - DIFF)
    }

    @JvmStatic
    fun getNowForChat(): Long {
        // Adds the offset so the value is on the server clock, for example a device time of 1000 with
        // DIFF 30 gives 1030.
        return System.currentTimeMillis() / 1000 + DIFF
    }

    @JvmStatic
    fun getConversationNameAsync(conversation: Conversation): Single<String> {
        return Single.create { emitter: SingleEmitter<String> ->
            val memberIds = conversation.memberIds
            val memberIdsCount = memberIds.size
            // More than two members counts as a group chat, named by its member count; otherwise
            // the first member other than the signed-in user names the chat.
            if (memberIdsCount > 2) {
                emitter.onSuccess(ResourceHelper.getString(R.string.group_chat_holder, memberIdsCount))
            } else {
                val selfId = SessionManager.getCurrentUser().id
                for (id in memberIds) {
                    if (id != selfId) {
                        val user = UserHelper.getUser(id!!)
                        // Falls back to a generic title when UserHelper.getUser returns null.
                        emitter.onSuccess(if (user != null) user.fullName else ResourceHelper.getString(R.string.conversation))
                        return@create
                    }
                }
                // Reached when the member list is empty or every id equals the current user's id.
                emitter.onSuccess("")
            }
        }.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun getWithPrefix(id: String?): String {
        return TextUtilsFrame.joinArray("", "asmrocks", id)
    }

    @JvmStatic
    fun correctServerDiff() {
        correctServerDiffAsync().subscribe(FrameCompletableObserver())
    }

    @JvmStatic
    fun correctServerDiffAsync(): Completable {
        return Single.create { emitter: SingleEmitter<FirestoreInteractor> ->
            if (!NetworkUtil.isConnected()) {
                emitter.onError(NoConnectionException())
            } else {
                emitter.onSuccess(CarbonApp.getInstance().getAppComponent().firestoreInteractor())
            }
        }
            .flatMapCompletable { firestore: FirestoreInteractor ->
                if (isTimeValid) {
                    return@flatMapCompletable Completable.complete()
                } else {
                    return@flatMapCompletable firestore.getTimeSolver()
                        .flatMapCompletable { timeSolver: TimeSolver ->
                            val userTimestamp =
                                timeSolver.userTimestamp
                            val timestamp = timeSolver.timestamp
                            // A missing server timestamp leaves the offset alone and the chain
                            // still completes, so isTimeValid stays false and the next call
                            // retries.
                            if (timestamp != null) {
                                // The offset is server seconds minus userTimestamp; for example, a
                                // server time of 1,000,060 and a userTimestamp of 1,000,000 give
                                // 60.
                                setTimeIsValid(
                                    DateHelper.secondsToDate(
                                        timestamp.seconds, "Etc/UTC"
                                    ).time / 1000 - userTimestamp
                                )
                            }
                            Completable.complete()
                        }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun locationShow() {
    }

    @JvmStatic
    @Synchronized
    private fun setTimeIsValid(diff: Long) {
        isTimeValid = true
        DIFF = diff
        // With LAST_DIFF at 0, a new DIFF of 200 gives 200, which is above 110, so LAST_DIFF
        // becomes 200 and the event is posted; a later DIFF of 250 gives 50 and posts nothing.
        val threshold = Math.abs(LAST_DIFF - DIFF)
        Logger.log(
            TAG,
            "setTimeIsValid() called DIFF: $DIFF threshold: $threshold"
        )
        // Refresh the chat UI only when the offset moved noticeably
        if (threshold > THRESHOLD) {
            LAST_DIFF = DIFF
            BasePresenterImpl.getEventBusManager().post(UpdateChatUIEvent())
        }
    }

    @JvmStatic
    @Synchronized
    fun setTimeNotValid() {
        Logger.log(TAG, "setTimeNotValid() called")
        // Forces the next correctServerDiffAsync call to fetch the server time again.
        isTimeValid = false
    }

    /**
     * Returns the offset recorded at the last UI refresh, not the latest DIFF.
     */
    @JvmStatic
    val lastDiff: Long
        get() = LAST_DIFF
}
