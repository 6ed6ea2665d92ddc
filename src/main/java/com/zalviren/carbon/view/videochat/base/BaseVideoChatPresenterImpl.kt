/*
 * Presenter base that forwards the meeting configuration and page-opening requests to the view and
 * owns the chat listener registration. Badge observation starts in startBadgeUpdateObservation,
 * which takes the current chat time and passes it to the subclass's observeChat.
 * removeListenerRegistration and detachView remove the registration; the "all" and "chat" keys
 * both map to the chat listener.
 */
package com.zalviren.carbon.view.videochat.base

import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration
import com.zalviren.carbon.provider.helper.ChatHelper
import com.google.firebase.firestore.ListenerRegistration
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.widget.FrameCompletableObserver
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl

import io.reactivex.rxjava3.core.Completable

abstract class BaseVideoChatPresenterImpl<T : BaseVideoChatFragmentView?> : BaseFragmentPresenterImpl<T>(), BaseVideoChatPresenter<T> {
    /**
     * removeChatListener removes this registration and sets it to null, so a second removal does
     * nothing.
     */
    protected var listenerRegistrationChat: ListenerRegistration? = null

    override fun continueWithMeetingConfiguration(meetingConfiguration: MeetingSessionConfiguration) {
        view!!.addGridFragment(meetingConfiguration)
    }

    override fun detachView(retainInstance: Boolean) {
        // The chat listener is removed before the base class detaches the view, so it no longer
        // reaches a detached view.
        removeListenerRegistration("all")
        super.detachView(retainInstance)
    }

    override fun executeInternalPageOpening(videoChatObserverType: String) {
        view!!.openInternalPage(videoChatObserverType)
    }

    protected fun removeChatListener() {
        if (listenerRegistrationChat != null) {
            listenerRegistrationChat!!.remove()
            listenerRegistrationChat = null
        }
    }

    @Synchronized
    override fun removeListenerRegistration(videoChatObserverType: String) {
        Logger.log(TAG, "removeListenerRegistration() called with: videoChatObserverType = $videoChatObserverType")
        if ("all" == videoChatObserverType) {
            removeChatListener()
        } else if ("chat" == videoChatObserverType) {
            removeChatListener()
        }
    }

    /**
     * Receives the time from ChatHelper.getNowForChat, taken when the observation work runs.
     */
    abstract override fun observeChat(observeStartTimestamp: Long)

    override fun startBadgeUpdateObservation(videoChatObserverType: String) {
        // The work runs in a Completable tracked by addDisposable, so the timestamp is read at
        // subscription. A key other than "all" or "chat" calls nothing.
        addDisposable(
                Completable.fromCallable {
                    val observeStartTimestamp = ChatHelper.getNowForChat()
                    if ("all" == videoChatObserverType) {
                        observeChat(observeStartTimestamp)
                    } else if ("chat" == videoChatObserverType) {
                        observeChat(observeStartTimestamp)
                    }
                }
                        .subscribeWith(FrameCompletableObserver()))
    }
}
