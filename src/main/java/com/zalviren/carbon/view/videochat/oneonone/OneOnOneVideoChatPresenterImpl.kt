/*
 * Drives the one-on-one video chat screen through three flows. Opening messages resolves a
 * ConversationOpener and tells the view to open messages from its minCreatedAt. Joining fetches
 * the meeting configuration for a video chat id and passes it to continueWithMeetingConfiguration;
 * on failure it shows a snackbar and finishes the activity. Chat observation keeps one Firestore
 * listener in listenerRegistrationChat and sets the chat badge when a message created after the
 * start time arrives. Rx subscriptions are handed to addDisposable.
 */
package com.zalviren.carbon.view.videochat.oneonone

import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration
import com.zalviren.carbon.model.chatkit.Message
import com.zalviren.carbon.provider.helper.ConversationOpener
import com.zalviren.carbon.provider.helper.FirestoreHelper
import com.zalviren.carbon.provider.helper.FirestoreHelper.DocumentChangeListener
import com.zalviren.carbon.provider.helper.MessagesHelper
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor
import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractor
import com.zalviren.carbon.view.videochat.base.BaseVideoChatPresenterImpl
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.helper.SnackbarHelper
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver
import io.reactivex.rxjava3.core.Single

open class OneOnOneVideoChatPresenterImpl(
    private val firestoreInteractor: FirestoreInteractor,
    private val videoChatInteractor: VideoChatInteractor
) : BaseVideoChatPresenterImpl<OneOnOneVideoChatFragmentView>(),
    OneOnOneVideoChatPresenter {

    /**
     * The conversation id comes from the view, which sends "-1" if none was set.
     */
    override fun executeMessagesOpening(conversationId: String) {
        val conversationOpenerSingle: Single<ConversationOpener> =
            MessagesHelper.getConversationOpener(
                firestoreInteractor,
                conversationId
            )

        addDisposable(
            conversationOpenerSingle.subscribeWith(object :
                WorkerDisposableSingleObserver<ConversationOpener>(
                    view,
                    true
                ) {
                // super.onSuccess runs first so the base observer's handling comes before the view
                // navigates.
                override fun onSuccess(conversationOpener: ConversationOpener) {
                    super.onSuccess(conversationOpener)

                    view.openMessages(conversationOpener.minCreatedAt)
                }
            })
        )
    }

    override fun joinVideoChat(videoChatId: Long) {
        // Badge observation for "all" starts before the configuration request, so it begins even
        // when that request then fails.
        startBadgeUpdateObservation("all")

        addDisposable(
            videoChatInteractor.getVideoChatConfiguration(videoChatId).subscribeWith(object : WorkerDisposableSingleObserver<MeetingSessionConfiguration>(
                view,
                true,
                false
            ) {
                override fun onError(errorMessage: String) {
                    super.onError(errorMessage)

                    // The snackbar is scheduled with a 500 ms delay and the hosting activity is
                    // then finished, so a failed fetch closes the screen.
                    SnackbarHelper.showSnackbarDelayed(errorMessage, 500L, true)

                    view.baseActivity.finishActivity()
                }

                override fun onSuccess(meetingSessionConfiguration: MeetingSessionConfiguration) {
                    super.onSuccess(meetingSessionConfiguration)

                    continueWithMeetingConfiguration(meetingSessionConfiguration)
                }
            })
        )
    }

    override fun observeChat(observeStartTimestamp: Long) {
        // Removing the previous listener first means repeated calls never stack listeners on the
        // same collection.
        removeChatListener()

        // The filter is strict: with a start of 1000, a message whose updated_at is 1000 is left
        // out and one at 1001 is delivered.
        listenerRegistrationChat =
            firestoreInteractor.getMessagesCollectionRef(view.getConversationId())
                .orderBy("updated_at", Query.Direction.DESCENDING)
                .whereGreaterThan(
                    "updated_at",
                    observeStartTimestamp
                )
                .addSnapshotListener(EventListener<QuerySnapshot> { queryDocumentSnapshots, e ->
                    Logger.debug(
                        TAG,
                        "onEvent() called with: queryDocumentSnapshots = [$queryDocumentSnapshots], e = [$e]"
                    )

                    // On error the event is only logged and no badge changes.
                    if (e != null) {
                        Logger.error(TAG, "onEvent: ", e)
                        return@EventListener
                    }

                    FirestoreHelper.initDocumentChangeList(
                        queryDocumentSnapshots,
                        object : DocumentChangeListener {
                            override fun onDocumentChange(documentChange: DocumentChange) {
                                val documentSnapshot = documentChange.document

                                when (documentChange.type) {
                                    // Only added documents count; modified and removed changes
                                    // fall to the empty branch.
                                    DocumentChange.Type.ADDED -> {
                                        Logger.debug(TAG, "onEvent: onDocumentChange: added")

                                        val message =
                                            FirestoreHelper.toObject(
                                                Message::class.java,
                                                documentSnapshot
                                            )

                                        // Documents that cannot be converted to a Message are
                                        // skipped.
                                        if (null == message) {
                                            return
                                        }

                                        // The query filters on updated_at, but this check uses the
                                        // creation time, so a message created at 900 and edited at
                                        // 1500 with a start of 1000 passes the query yet sets no
                                        // badge.
                                        if (message.createdAtLong > observeStartTimestamp) {
                                            // The "chat" registration is removed before the badge
                                            // is set.
                                            removeListenerRegistration("chat")

                                            view.updateButtonBadge("chat", true)
                                        }
                                    }
                                    else -> {}
                                }
                            }
                        })
                })
    }
}
