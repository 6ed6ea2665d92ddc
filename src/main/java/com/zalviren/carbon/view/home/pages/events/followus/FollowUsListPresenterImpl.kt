/*
 * Loads a component's social accounts from Realm through EventInteractor and delivers copies to
 * the view. attachView opens a Realm instance, and detachView removes the change listener and then
 * closes it. The first result set gets a change listener. Each later change schedules a reload
 * after EventHelper.LIST_DELAY and cancels any reload still pending. An event-bus
 * RemoveChangeListenerEvent can drop that listener early.
 */
package com.zalviren.carbon.view.home.pages.events.followus

import com.zalviren.carbon.model.entity.Component
import com.zalviren.carbon.model.entity.SocialAccount
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent
import com.zalviren.carbon.provider.helper.EventHelper
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor
import com.google.common.eventbus.Subscribe
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults

import java.util.concurrent.TimeUnit

class FollowUsListPresenterImpl(
        private val eventInteractor: EventInteractor
) : BaseListFragmentPresenterImpl<SocialAccount, FollowUsListView>(), FollowUsListPresenter {

    private var realm: Realm? = null
    private var realmSocialAccounts: RealmResults<SocialAccount>? = null
    private var componentId: Long = -1

    override fun attachView(view: FollowUsListView, compositeDisposable: CompositeDisposable) {
        // Opened before the base attach so that a load started by the view has a realm to query.
        realm = Realm.getDefaultInstance()

        super.attachView(view, compositeDisposable)
    }

    override fun detachView(retainInstance: Boolean) {
        // The listener is removed before its realm is closed, because the results belong to that
        // instance.
        removeChangeListener()

        RealmInteractorImpl.closeRealmInstance(realm)
        super.detachView(retainInstance)
    }

    override fun executeFollowUsList(componentId: Long) {
        // Kept so that reloads triggered by the change listener query the same component.
        this.componentId = componentId

        addDisposable(initFollowUsList().subscribeWith(FollowUsListObserver()))
    }

    @Synchronized
    private fun executeListUpdate() {
        // Clearing the pending reload debounces bursts. Three changes each 50 ms apart, with a
        // longer delay, produce one reload that runs one delay after the last change.
        clearListOperationsDisposable()

        addListOperationsDisposable(Completable.timer(EventHelper.LIST_DELAY, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .andThen(initFollowUsList())
                .subscribeWith(FollowUsListObserver()))
    }

    @Synchronized
    private fun addChangeListener(inputRealmResults: RealmResults<SocialAccount>) {
        // Only the first result set is registered; results from later reloads are not. Once
        // removeChangeListener resets this to null, the next load registers again.
        if (null == realmSocialAccounts) {
            realmSocialAccounts = inputRealmResults
            inputRealmResults.addChangeListener(executeListUpdateListener())
        }
    }

    @Synchronized
    private fun removeChangeListener() {
        RealmInteractorImpl.removeAllChangeListeners(realmSocialAccounts)
        realmSocialAccounts = null
    }

    @Subscribe
    @Synchronized
    internal fun handleRemoveChangeListenerEvent(removeChangeListenerEvent: RemoveChangeListenerEvent) {
        Logger.trace(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [$removeChangeListenerEvent]")

        removeChangeListener()
    }

    private fun executeListUpdateListener() = RealmChangeListener<RealmResults<SocialAccount>> {
        executeListUpdate()
    }

    private fun initFollowUsList(): Single<ArrayList<SocialAccount>> =
            Completable.create { emitter ->
                RealmInteractorImpl.getAndCopyFromRealmById(realm, Component::class.java, componentId)?.let {
                    view.setNoDataText(it)
                }

                emitter.onComplete()
            }.andThen(eventInteractor.getComponentSocialAccountList(realm, componentId))
                    .flatMap { socialAccounts ->
                        addChangeListener(socialAccounts)

                        // The view gets the list from copyArrayListProperties, while the Realm
                        // results themselves stay in realmSocialAccounts for change tracking.
                        Single.just(RealmInteractorImpl.copyArrayListProperties(realm, socialAccounts))
                    }

    private inner class FollowUsListObserver : WorkerDisposableSingleObserver<ArrayList<SocialAccount>>(view, true) {

        override fun onSuccess(socialAccounts: ArrayList<SocialAccount>) {
            super.onSuccess(socialAccounts)

            view.fillItemList(socialAccounts)
        }

        /**
         * After the base handling, the view switches to its error state; the fragment's onRetry
         * then starts a fresh load.
         */
        override fun onError(e: Throwable) {
            super.onError(e)

            view.onErrorState()
        }
    }
}
