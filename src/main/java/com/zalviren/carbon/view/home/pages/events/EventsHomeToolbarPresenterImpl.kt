/*
 * Drives the events home toolbar screen by opening a Realm instance when the view attaches and
 * zipping three interactor checks into a Triple of flags for past events, current and upcoming
 * events, and communities. handleEventListsFetch turns that Triple into either the no-data state
 * or one list initialization per true flag, followed by the content state. getEventsAndCommunities
 * runs eventInteractor.getEvents(false) first and then the same checks. Two event bus subscribers
 * update the views when community existence changes and open an event on its landing page or
 * overview. detachView closes the Realm opened in attachView, so the two calls must come in pairs.
 */
package com.zalviren.carbon.view.home.pages.events

import com.zalviren.carbon.model.entity.Event
import com.zalviren.carbon.model.event.OpenEventInsideEventsHomeEvent
import com.zalviren.carbon.model.event.OpenEventLandingInHomeActivityEvent
import com.zalviren.carbon.model.event.UpdateCommunityExistenceEvent
import com.zalviren.carbon.model.realm.RealmMyEvents
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor
import com.google.common.eventbus.Subscribe
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.utils.ListUtils
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver
import com.drarerex.frame.view.base.BasePresenterImpl
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Singles
import io.realm.Realm

class EventsHomeToolbarPresenterImpl(private val eventInteractor: EventInteractor) : BaseToolbarFragmentPresenterImpl<EventsHomeToolbarView>(), EventsHomeToolbarPresenter {

    /**
     * This is null until attachView runs and is passed to every interactor check in hasEvents, so
     * it must be set before any fetch starts.
     */
    private var realm: Realm? = null

    override fun attachView(view: EventsHomeToolbarView, compositeDisposable: CompositeDisposable?) {
        // The field is assigned before the fetch at the end of this method because hasEvents reads
        // it.
        realm = Realm.getDefaultInstance()

        super.attachView(view, compositeDisposable)

        fetchEventAndCommunityLists()
    }

    @Subscribe
    @Synchronized
    internal fun handleCommunityExistence(updateCommunityExistenceEvent: UpdateCommunityExistenceEvent) {
        Logger.debug(TAG, "handleCommunityExistence() called with: updateCommunityExistenceEvent = [$updateCommunityExistenceEvent]")

        // posted from the events fetch on a worker thread: the views are updated on the main thread
        AndroidSchedulers.mainThread().scheduleDirect { view?.updateViews(updateCommunityExistenceEvent.hasCommunity) }
    }

    @Subscribe
    @Synchronized
    internal fun handleOpenEventInsideEventHome(openEventInsideEventsHomeEvent: OpenEventInsideEventsHomeEvent) {
        Logger.debug(TAG, "handleOpenEventInsideEventHome() called with: openEventInsideEventsHomeEvent = [$openEventInsideEventsHomeEvent]")

        val event = openEventInsideEventsHomeEvent.event

        var openedLanding = false

        // The handler opens its own instance and closes it with use, so the result does not depend
        // on the field's attach and detach lifecycle.
        Realm.getDefaultInstance().use { realm ->
            val eventResults = RealmInteractorImpl.getRealmResultsById(realm, Event::class.java, event.id)

            if (ListUtils.isNotEmpty(eventResults)) {

                // If several stored events match the id, only the last match is checked against
                // the user's events.
                val updatedEvent = eventResults.last()

                if (updatedEvent != null) {
                    // if user has em the event can be open in event landing page, posting an event will be handled in the activity
                    val myEvents = RealmInteractorImpl.getLastObject(realm, RealmMyEvents::class.java)

                    if (myEvents != null) {
                        val eventList = myEvents.events

                        // The landing page is posted to the activity only when the stored event is
                        // in the last RealmMyEvents list, and the flag then suppresses the
                        // overview.
                        if (ListUtils.isNotEmpty(eventList) && eventList.contains(updatedEvent)) {

                            BasePresenterImpl.eventBusManager.post(OpenEventLandingInHomeActivityEvent(event.id))

                            openedLanding = true
                        }
                    }
                }
            }
        }

        // If any link in the chain is missing (no stored event, no RealmMyEvents, or the event is
        // not in its list), the handler falls back to opening the overview.
        if (!openedLanding) {
            view.openEventOverview(event)
        }
    }

    /**
     * Unlike fetchEventAndCommunityLists, this builds the observer with both flags true and does
     * not override onError, so a failure is left to the base observer.
     */
    override fun getEventsAndCommunities() {
        addDisposable(
            eventInteractor.getEvents(false)
                .flatMap { hasEvents() }
                .subscribeWith(object : WorkerDisposableSingleObserver<Triple<Boolean, Boolean, Boolean>>(view, true, true) {
                    override fun onSuccess(value: Triple<Boolean, Boolean, Boolean>) {
                        super.onSuccess(value)

                        handleEventListsFetch(value.first, value.second, value.third)
                    }
                })
        )
    }

    private fun fetchEventAndCommunityLists() {
        addDisposable(
            hasEvents()
                .subscribeWith(object : WorkerDisposableSingleObserver<Triple<Boolean, Boolean, Boolean>>(view, false, false) {
                    override fun onError(t: Throwable) {
                        super.onError(t)

                        // If the local checks fail, the screen shows the no-data state instead of
                        // staying without a state.
                        view.onNoDataState()
                    }

                    override fun onSuccess(value: Triple<Boolean, Boolean, Boolean>) {
                        super.onSuccess(value)

                        handleEventListsFetch(value.first, value.second, value.third)
                    }
                })
        )
    }

    /**
     * For example, (false, true, false) initializes only the current and upcoming list and then
     * shows content, while (false, false, false) shows no data and returns before any list is set
     * up.
     */
    private fun handleEventListsFetch(hasPastEvents: Boolean, hasUpcomingEvents: Boolean, hasCommunities: Boolean) {
        if (!hasPastEvents && !hasUpcomingEvents && !hasCommunities) {
            view.onNoDataState()

            return
        }

        if (hasPastEvents) {
            view.initPastEventsList()
        }
        if (hasUpcomingEvents) {
            view.initCurrentAndUpcomingEventsList()
        }
        if (hasCommunities) {
            view.initCommunitiesList()
        }

        view.onContentState()
    }

    private fun hasEvents(): Single<Triple<Boolean, Boolean, Boolean>> {
        val pastEventsObservable = eventInteractor.hasPastEvent(realm)
        val upcomingEventsObservable = eventInteractor.hasCurrentAndUpcomingEvent(realm)
        val communityObservable = eventInteractor.hasCommunity(realm)

        // zip emits once all three Singles succeed, placing past, upcoming and community in first,
        // second and third, and it fails if any one of them fails.
        return Singles.zip(pastEventsObservable, upcomingEventsObservable, communityObservable)
    }

    override fun detachView(retainInstance: Boolean) {
        // The Realm is closed before the base detach runs.
        RealmInteractorImpl.closeRealmInstance(realm)

        super.detachView(retainInstance)
    }
}
