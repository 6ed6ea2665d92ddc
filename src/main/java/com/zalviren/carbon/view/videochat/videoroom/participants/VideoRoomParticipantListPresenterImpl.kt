/*
 * Feeds the video room participant list view from two event-bus paths, on top of the shared
 * attendee-list presenter. A participant-list event hands its list to the view 750 ms later on the
 * main thread and refreshes the title count. A connection-list event reloads the items already
 * shown from the default Realm one second later, on a computation thread. Each path clears its own
 * pending work before scheduling, so a burst of events within the delay delivers only the last
 * one. The two paths keep separate disposables, so neither cancels the other, and a single
 * connection update changes that one item in the view.
 */
package com.zalviren.carbon.view.videochat.videoroom.participants

import com.zalviren.carbon.model.entity.Attendee
import com.zalviren.carbon.model.entity.AttendeeItem
import com.zalviren.carbon.model.entity.Connection
import com.zalviren.carbon.model.event.UpdateConnectionEvent
import com.zalviren.carbon.model.event.UpdateConnectionListEvent
import com.zalviren.carbon.model.event.UpdateVideoRoomParticipantListEvent
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor
import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractor
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListPresenterImpl
import com.google.common.eventbus.Subscribe
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.utils.ListUtils
import com.drarerex.frame.provider.widget.FrameSingleObserver

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.realm.Realm

import java.util.concurrent.TimeUnit

class VideoRoomParticipantListPresenterImpl(
    eventInteractor: EventInteractor,
    attendeeInteractor: AttendeeInteractor,
    connectionInteractor: ConnectionInteractor,
    videoChatInteractor: VideoChatInteractor
) : BaseAttendeeListPresenterImpl<AttendeeItem, VideoRoomParticipantListView>(
    eventInteractor, attendeeInteractor, connectionInteractor
), VideoRoomParticipantListPresenter {
    /**
     * Holds only the pending delayed delivery of a received participant list. The Realm reload
     * path uses the base class's list-operation disposables instead.
     */
    private val customListUpdateDisposable: CompositeDisposable = CompositeDisposable()

    private fun addCustomListDisposable(disposable: Disposable) {
        customListUpdateDisposable.add(disposable)
    }

    private fun clearCustomListDisposable() {
        // clear disposes the pending timer but leaves the container usable for the next add,
        // unlike dispose.
        customListUpdateDisposable.clear()
    }

    /**
     * Synchronized so that clearing the old task and adding the new one cannot interleave with an
     * event delivered on another thread.
     */
    @Synchronized
    private fun executeListTask(participants: ArrayList<AttendeeItem>) {
        // Dropping the previous timer means that lists arriving at 0 ms and 500 ms produce a
        // single delivery, of the second list, at 1250 ms.
        clearCustomListDisposable()

        // Hand the received list to the view on the main thread after a short delay.
        addCustomListDisposable(
            Completable.timer(750, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .andThen(Single.create { emitter: SingleEmitter<ArrayList<AttendeeItem>> -> emitter.onSuccess(participants) })
                .subscribeWith(object : FrameSingleObserver<ArrayList<AttendeeItem>>() {
                    override fun onSuccess(items: ArrayList<AttendeeItem>) {
                        super.onSuccess(items)
                        // Both view calls run on the main thread, because the timer was scheduled
                        // there.
                        view.fillItemList(items)
                        view.setParticipantCountText()
                    }
                })
        )
    }

    @Subscribe
    @Synchronized
    internal fun handleConnectionUpdate(updateConnectionListEvent: UpdateConnectionListEvent) {
        Logger.log(
            TAG,
            "handleUpdate() called with: updateConnectionListEvent = [" + updateConnectionListEvent + "]"
        )
        // The event's contents are not used; it only triggers a reload of what the view already
        // shows.
        executeListUpdate()
    }

    // Reloads the shown items from Realm after a short delay.
    @Synchronized
    private fun executeListUpdate() {
        // Cancels any reload still waiting, so only the latest connection-list event leads to a
        // Realm read.
        clearListOperationsDisposable()

        addListOperationsDisposable(
            Completable.timer(1, TimeUnit.SECONDS, Schedulers.computation())
                .andThen(Single.create { emitter: SingleEmitter<ArrayList<AttendeeItem>> ->
                    val lastParticipantList: ArrayList<AttendeeItem> = ArrayList(view.lastList)
                    // With nothing shown, an empty list is emitted and the view is filled with it.
                    if (ListUtils.isEmpty(lastParticipantList)) {
                        emitter.onSuccess(ArrayList())
                        return@create
                    }
                    val updatedParticipantList: ArrayList<AttendeeItem> = ArrayList()
                    val attendeeIds: ArrayList<Long> = ArrayList()
                    val lastParticipantListSize: Int = lastParticipantList.size
                    for (i in 0 until lastParticipantListSize) {
                        val itemId: Long = lastParticipantList[i].id
                        attendeeIds.add(itemId)
                    }

                    // Only the first item's type picks the Realm class, so every id is looked up
                    // as an Attendee or every id as a Connection. If the first item is neither,
                    // the emitted list stays empty.
                    val firstParticipant: AttendeeItem = lastParticipantList[0]
                    // use closes the Realm instance when the block ends, including when the query
                    // throws.
                    Realm.getDefaultInstance().use { realm ->
                        if (firstParticipant is Attendee) {
                            val updatedList: ArrayList<Attendee> = RealmInteractorImpl.copyArrayListProperties(
                                realm, RealmInteractorImpl.getRealmResultsByIds(realm, Attendee::class.java, attendeeIds)
                            )
                            if (ListUtils.isNotEmpty(updatedList)) {
                                // The view is refilled with only what the id query returned.
                                updatedParticipantList.addAll(updatedList)
                            }
                        } else if (firstParticipant is Connection) {
                            val updatedList: ArrayList<Connection> = RealmInteractorImpl.copyArrayListProperties(
                                realm, RealmInteractorImpl.getRealmResultsByIds(realm, Connection::class.java, attendeeIds)
                            )
                            if (ListUtils.isNotEmpty(updatedList)) {
                                updatedParticipantList.addAll(updatedList)
                            }
                        }
                    }
                    emitter.onSuccess(updatedParticipantList)
                }).observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribeWith(object : FrameSingleObserver<ArrayList<AttendeeItem>>() {
                    override fun onSuccess(items: ArrayList<AttendeeItem>) {
                        super.onSuccess(items)
                        // Unlike the participant-list path, this does not refresh the title count.
                        view.fillItemList(items)
                    }
                })
        )
    }

    @Subscribe
    @Synchronized
    internal fun handleParticipantListUpdate(
        updateVideoRoomParticipantListEvent: UpdateVideoRoomParticipantListEvent
    ) {
        Logger.log(
            TAG,
            "handleUpdate() called with: updateVideoRoomParticipantListEvent = [" + updateVideoRoomParticipantListEvent + "]"
        )
        // A null payload is ignored and leaves any pending delivery in place.
        val participants: ArrayList<AttendeeItem>? = updateVideoRoomParticipantListEvent.getObject()
        if (participants != null) {
            executeListTask(participants)
        }
    }

    protected override fun handleUpdateConnectionEvent(updateConnectionEvent: UpdateConnectionEvent) {
        // The base handling runs first. The changed connection then goes to the view to update its
        // entry, and a null object is skipped.
        super.handleUpdateConnectionEvent(updateConnectionEvent)
        val connection: Connection? = updateConnectionEvent.getObject()
        if (connection != null) {
            view.updateItem(connection)
        }
    }
}
