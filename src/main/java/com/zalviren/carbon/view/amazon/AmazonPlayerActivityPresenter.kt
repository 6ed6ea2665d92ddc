/*
 * Declares the presenter contract for the player screen. It attaches to an
 * AmazonPlayerActivityView along with a CompositeDisposable and starts from initFlow with a
 * nullable stream caller, stream id and recording flag. Badge observation, listener removal and
 * internal page opening are all keyed by a playerObserveType string.
 */
package com.zalviren.carbon.view.amazon

import com.drarerex.frame.view.activity.BaseActivityPresenter

import io.reactivex.rxjava3.disposables.CompositeDisposable

interface AmazonPlayerActivityPresenter : BaseActivityPresenter<AmazonPlayerActivityView> {

    override fun attachView(
        view: AmazonPlayerActivityView,
        disposables: CompositeDisposable
    )

    fun initFlow(
        streamCaller: Int?,
        streamId: Long?,
        isRecording: Boolean?
    )

    fun removeSelfDelayed()

    fun startUptimeCounter()

    fun sendStreamWatcher()

    fun startBadgeUpdateObservation(playerObserveType: String)

    fun removeListenerRegistration(playerObserveType: String)

    fun executeInternalPageOpening(playerObserveType: String)

    override fun detachView(isFinishing: Boolean)


}
