/*
 * Sends a rating update for a session or an item to the matching network interactor and reacts
 * when it succeeds. Each call first resolves the record's component, which supplies the event and
 * component ids; without one, no request is made. On success it counts five-star ratings in the
 * review manager, posts an update event on the event bus, shows a success toast and closes the
 * view. A Realm instance opened in attachView and closed in detachView backs the session lookup.
 */
package com.zalviren.carbon.view.rating

import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.Item
import com.zalviren.carbon.model.entity.RatingDetailItem
import com.zalviren.carbon.model.entity.Session
import com.zalviren.carbon.model.event.UpdateListItemEvent
import com.zalviren.carbon.model.event.UpdateSessionEvent
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor
import com.zalviren.carbon.view.rating.base.BaseRatingDetailPresenterImpl
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.realm.Realm

class RatingDetailFragmentPresenterImpl(private val sessionInteractor: SessionInteractor, private val itemInteractor: ItemInteractor, private val reviewManager: CarbonReviewManager) : BaseRatingDetailPresenterImpl<RatingDetailFragmentView>(), RatingDetailFragmentPresenter {

    /**
     * Set in attachView and closed in detachView; the session overload of updateRate reads it, so
     * it must be called after attach.
     */
    private lateinit var realm : Realm


    private fun checkFullStarRatingCount(ratingDetailItem: RatingDetailItem) {
        // Only an exact 5.0 counts, so a rating of 4.5 leaves the count unchanged.
        if (5f == ratingDetailItem.userRating) {
            reviewManager.increaseFullStarRatingCount()
        }
    }

    private fun successAction() {
        view.showToast(R.string.rate_success_message).also {
            view.onBackClick()
        }
    }

    override fun updateRate(session: Session, ratingDetailItem: RatingDetailItem) {
        // The session's component is looked up through the Realm, while the item overload reads
        // its component property directly.
        session.getComponent(realm)?.also { component ->
            with(sessionInteractor.updateRate(component.eventId, component.id, session.id, ratingDetailItem)) {
                // The subscription is registered with addDisposable, which ties it to the
                // presenter's disposables.
                addDisposable(subscribeWith(object : WorkerDisposableSingleObserver<Session>(view, true) {
                    override fun onSuccess(value: Session) {
                        super.onSuccess(value)
                        checkFullStarRatingCount(ratingDetailItem)
                        // Listeners for UpdateSessionEvent receive the Session emitted by the
                        // interactor, not the local one.
                        eventBusManager.post(UpdateSessionEvent(value))
                        successAction()
                    }
                }))
            }
        }
    }

    override fun updateRate(item: Item, ratingDetailItem: RatingDetailItem) {
        item.component?.also { component ->
            with(itemInteractor.updateRate(component.eventId, component.id, item.id, ratingDetailItem)) {
                addDisposable(subscribeWith(object : WorkerDisposableSingleObserver<Item>(view, true) {
                    override fun onSuccess(value: Item) {
                        super.onSuccess(value)
                        checkFullStarRatingCount(ratingDetailItem)
                        eventBusManager.post(UpdateListItemEvent(value))
                        successAction()
                    }
                }))
            }
        }
    }

    override fun attachView(view: RatingDetailFragmentView, compositeDisposable: CompositeDisposable) {
        // Opened before the base attach so it is ready for any updateRate call; each attach opens
        // a new instance, and detach closes it.
        realm = Realm.getDefaultInstance()
        super.attachView(view, compositeDisposable)

    }

    override fun detachView(retainInstance: Boolean) {
        RealmInteractorImpl.closeRealmInstance(realm)
        super.detachView(retainInstance)
    }
}
