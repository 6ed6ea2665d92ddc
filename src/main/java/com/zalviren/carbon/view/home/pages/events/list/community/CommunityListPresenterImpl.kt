/*
 * Loads community events through the event interactor when a view attaches, copies them out of
 * Realm, orders them and passes them to the shared list observer. The first query's live
 * RealmResults is kept and given a change listener. Each later database change schedules a delayed
 * refetch and cancels any refetch still pending. The listener is removed when the view detaches or
 * when a RemoveChangeListenerEvent arrives on the event bus, so the next fetch registers it again.
 */
package com.zalviren.carbon.view.home.pages.events.list.community

import com.zalviren.carbon.model.entity.Event
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent
import com.zalviren.carbon.provider.helper.EventHelper
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor
import com.zalviren.carbon.view.home.pages.events.list.EventListPresenterImpl
import com.google.common.eventbus.Subscribe
import com.drarerex.frame.provider.helper.Logger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.realm.RealmResults
import java.util.concurrent.TimeUnit

class CommunityListPresenterImpl(eventInteractor: EventInteractor) : EventListPresenterImpl<CommunityListView>(eventInteractor), CommunityListPresenter {
    /**
     * Live result set that drives refreshes; null means no listener is registered.
     */
    private var realmCommunityList: RealmResults<Event>? = null

    @Synchronized
    private fun addChangeListener(inputRealmEventList: RealmResults<Event>?) {
        // Only the first result set gets a listener, so repeated fetches never stack duplicate
        // callbacks until removeChangeListener resets this to null.
        if (null == realmCommunityList) {
            realmCommunityList = inputRealmEventList
            realmCommunityList!!.addChangeListener { newRealmCommunityList -> executeListUpdate() }
        }
    }

    private fun executeFetchingCommunities() {
        addDisposable(fetchCommunityListTask().subscribeWith(FillEventListSingleObserver()))
    }

    @Synchronized
    private fun executeListUpdate() {
        // Cancelling the pending update means a burst of changes yields one fetch, made LIST_DELAY
        // ms after the last change.
        clearListOperationsDisposable()

        addListOperationsDisposable(Completable.timer(EventHelper.LIST_DELAY, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .andThen(fetchCommunityListTask())
                .subscribeWith(object : FillEventListSingleObserver() {
                    override fun onStart() {
                        // no state change on start
                    }
                }))
    }

    /**
     * Shared by the first load and by every refresh, so each run registers the listener again if
     * it was cleared in between.
     */
    private fun fetchCommunityListTask(): Single<ArrayList<Event>> {
        return eventInteractor
                .getCommunityList(realm)
                .flatMap { communityList ->
                    addChangeListener(communityList)

                    // make a copy from DB
                    Single.just(RealmInteractorImpl.copyArrayListProperties(realm, communityList))
                }.flatMap { EventHelper.orderCommunityList(it) }
    }

    @Synchronized
    private fun removeChangeListener() {
        RealmInteractorImpl.removeAllChangeListeners(realmCommunityList)
        realmCommunityList = null
    }

    /**
     * Stops database changes from triggering refreshes once the view is gone.
     */
    override fun detachView(retainInstance: Boolean) {
        removeChangeListener()

        super.detachView(retainInstance)
    }

    /**
     * Called from a Guava event bus; synchronized like addChangeListener, so clearing cannot
     * interleave with registration.
     */
    @Subscribe
    @Synchronized
    internal fun handleRemoveChangeListenerEvent(removeChangeListenerEvent: RemoveChangeListenerEvent) {
        Logger.log(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [$removeChangeListenerEvent]")

        removeChangeListener()
    }

    override fun attachView(view: CommunityListView, compositeDisposable: CompositeDisposable) {
        super.attachView(view, compositeDisposable)

        executeFetchingCommunities()
    }
}
