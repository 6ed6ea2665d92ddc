/*
 * Runs the video-room side of a video chat: joining can first refresh the room details shown in
 * the view, then asks for the meeting session configuration and hands it to
 * continueWithMeetingConfiguration. If either request fails, a snackbar is shown and the hosting
 * activity is finished. observeChat looks up the room's group chat id and then attaches a
 * Firestore listener that badges the chat button when a newer message appears. Participant list
 * changes are broadcast as UpdateVideoRoomParticipantListEvent over the shared event bus.
 */
package com.zalviren.carbon.view.videochat.videoroom

import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.AttendeeItem
import com.zalviren.carbon.model.event.UpdateVideoRoomParticipantListEvent
import com.zalviren.carbon.provider.helper.FirestoreHelper
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor
import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractor
import com.zalviren.carbon.view.videochat.base.BaseVideoChatPresenterImpl
import com.google.firebase.firestore.DocumentChange
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.helper.SnackbarHelper
import com.drarerex.frame.provider.widget.FrameSingleObserver
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver
import com.drarerex.frame.view.base.BasePresenterImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import java.util.ArrayList

open class VideoRoomVideoChatPresenterImpl(
    private val firestoreInteractor: FirestoreInteractor,
    private val videoChatInteractor: VideoChatInteractor,
    private val eventInteractor: EventInteractor
) : BaseVideoChatPresenterImpl<VideoRoomVideoChatFragmentView>(), VideoRoomVideoChatPresenter {

    /**
     * Returns a Completable so that joinVideoChat can chain the configuration request after it
     * with andThen; when shouldFetchVideoRoomAgain is false it completes at once, and the
     * configuration request runs without a room refresh.
     */
    private fun fetchVideoRoomTask(
        eventId: Long,
        componentId: Long,
        videoRoomId: Long,
        shouldFetchVideoRoomAgain: Boolean
    ): Completable {
        return if (shouldFetchVideoRoomAgain) {
            // The result is observed on the main thread because the view is updated inside
            // flatMapCompletable; a null videoRoom skips the update but still completes, so
            // joining goes on.
            eventInteractor.getVideoRoom(eventId, componentId, videoRoomId)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable { response ->
                    response.videoRoom?.let { view.updateVideoRoomDetails(it) }
                    Completable.complete()
                }
        } else {
            Completable.complete()
        }
    }

    override fun joinVideoChat(
        eventId: Long,
        componentId: Long,
        videoRoomId: Long,
        shouldFetchVideoRoomAgain: Boolean
    ) {
        // Badge observation for "chat" starts before the request chain, whether or not joining
        // later succeeds.
        startBadgeUpdateObservation("chat")

        // The room refresh, when requested, finishes before the configuration is requested, and an
        // error in either step ends up in onError.
        addDisposable(
            fetchVideoRoomTask(eventId, componentId, videoRoomId, shouldFetchVideoRoomAgain)
                .andThen(
                    videoChatInteractor.getVideoRoomVideoChatConfiguration(
                        eventId,
                        componentId,
                        videoRoomId
                    )
                )
                .subscribeWith(object :
                    WorkerDisposableSingleObserver<MeetingSessionConfiguration>(view, true, false) {
                    override fun onError(error: Throwable) {
                        super.onError(error)
                        // Shows the error message after a 500 ms delay, or the generic retry
                        // string when the message is null; the activity is then finished, so a
                        // failed join always leaves this screen.
                        SnackbarHelper.showSnackbarDelayed(
                            error.message ?: ResourceHelper.getString(R.string.please_try_again),
                            500L,
                            true
                        )
                        view.baseActivity.finishActivity()
                    }

                    override fun onSuccess(result: MeetingSessionConfiguration) {
                        super.onSuccess(result)
                        // Passes the configuration on to continueWithMeetingConfiguration, where
                        // the session setup continues.
                        continueWithMeetingConfiguration(result)
                    }
                })
        )
    }

    override fun observeChat(observeStartTimestamp: Long) {
        // removeChatListener is called first, even when the early returns below are taken.
        removeChatListener()
        // If the view has no event id or no video room id, no chat observation is set up.
        val eventId: Long = view.eventId?.toLong() ?: return
        val videoRoomId: Long = view.videoRoomId?.toLong() ?: return
        // The group chat is looked up by event and video room only, with the other scopes passed
        // as null.
        addDisposable(
            firestoreInteractor.getGroupChatId(
                eventId = eventId,
                componentId = null,
                meetingId = null,
                groupChatId = null,
                videoRoomId = videoRoomId
            )
                .subscribeWith(
                    object : FrameSingleObserver<String>() {
                        // The query keeps only this chat's messages whose deleted_at is -1 and
                        // whose updated_at is strictly after observeStartTimestamp, sorted
                        // ascending and limited to one; with observeStartTimestamp 1000, a message
                        // updated at 1000 is ignored but one at 1001 matches.
                        override fun onSuccess(chatId: String) {
                            super.onSuccess(chatId)
                            // Listens for the latest non-deleted message of this chat to badge the chat button
                            listenerRegistrationChat = (
                                firestoreInteractor
                                    .getGroupChatMessagesCollectionRef(eventId)
                                    .whereEqualTo("chat_id", chatId)
                                    .whereEqualTo("deleted_at", -1)
                                    .orderBy("updated_at")
                                    .whereGreaterThan("updated_at", observeStartTimestamp)
                                    .limit(1L)
                                    .addSnapshotListener { snapshot, e ->
                                        if (e != null) {
                                            // A listener error is logged and that event is
                                            // skipped, so no badge is set from it.
                                            Logger.error(TAG, "onEvent: ", e)
                                            return@addSnapshotListener
                                        }
                                        // Each document change in the snapshot is passed to
                                        // onDocumentChange below.
                                        FirestoreHelper.initDocumentChangeList(
                                            snapshot,
                                            object : FirestoreHelper.DocumentChangeListener {
                                                override fun onDocumentChange(
                                                    documentChange: DocumentChange
                                                ) {
                                                    Logger.debug(
                                                        TAG,
                                                        "observeMessages() called with: documentChange = $documentChange"
                                                    )
                                                    // Only ADDED changes set the badge; modified or
                                                    // removed documents are only logged.
                                                    if (DocumentChange.Type.ADDED == documentChange.type) {
                                                        // The chat registration is removed before the badge
                                                        // is set, so a single new message is enough, and
                                                        // later messages do not badge again until
                                                        // observation is started anew.
                                                        removeListenerRegistration("chat")
                                                        view.updateButtonBadge("chat", true)
                                                    }
                                                }
                                            }
                                        )
                                    }
                            )
                        }
                    })
        )
    }

    /**
     * Sends the list on the shared event bus to subscribers of
     * UpdateVideoRoomParticipantListEvent; this presenter keeps no copy of it.
     */
    override fun postParticipantListUpdateEvent(participantList: ArrayList<AttendeeItem>) {
        BasePresenterImpl.getEventBusManager().post(UpdateVideoRoomParticipantListEvent(participantList))
    }
}
