/*
 * Declares the presenter contract for the event landing screen, which is bound to an
 * EventLandingView and a CompositeDisposable through attachView and released by detachView. Most
 * operations take an event id; fetchWebItem takes only a web item id.
 */
package com.zalviren.carbon.view.home.pages.events.landing;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public interface EventLandingPresenter extends BaseToolbarFragmentPresenter<EventLandingView> {

    @Override
    void attachView(EventLandingView view, CompositeDisposable disposable);

    @Override
    void detachView(boolean retainInstance);

    void refreshEventCompletely(long eventId);

    void activityBackPressDelayed();

    void setupEvent(long eventId);

    void checkBadgeUpdate(long eventId, boolean showWarning);

    /**
     * This is one of two sendReview overloads; the shorter one leaves showThankYouViewState to the
     * implementation.
     */
    void sendReview(long eventId, boolean isPositive, String comment, boolean showThankYouViewState);

    void sendReview(long eventId, boolean isPositive, String comment);

    void exitEvent(long eventId);

    void fetchWebItem(long webItemId);

    void fetchListItem(long eventId, long listItemId);

    void fetchLiveStream(long eventId, long liveStreamId);
}
