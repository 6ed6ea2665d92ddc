/*
 * Backs the search screen by rebroadcasting text and voice queries as a SearchQueryEvent on the
 * shared event bus. When the event code area is tapped, an interactor pre-check decides between
 * opening the access code dialog and showing one of three errors. The view is reached through the
 * inherited view field, and subscriptions are registered with addDisposable.
 */
package com.zalviren.carbon.view.home.pages.events.search;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.event.SearchQueryByVoiceEvent;
import com.zalviren.carbon.model.event.SearchQueryEvent;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OfflineErrorManager;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.view.base.BasePresenterImpl;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

public class SearchFragmentPresenterImpl extends BaseFragmentPresenterImpl<SearchFragmentView>
        implements SearchFragmentPresenter {

    private final EventInteractor eventInteractor;

    public SearchFragmentPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    /**
     * Guava EventBus delivers SearchQueryByVoiceEvent here, and synchronized keeps concurrent
     * deliveries from running this body at the same time. A blank query is not forwarded; it shows
     * a retry snackbar instead.
     */
    @Subscribe
    protected synchronized void handleSearchQueryByVoiceEvent(SearchQueryByVoiceEvent searchQueryByVoiceEvent) {
        Logger.log(TAG, "handleFirebaseEmailEvent() called with: searchQueryByVoiceEvent = [" + searchQueryByVoiceEvent + "]");
        if (TextUtilsFrame.isNotBlank(searchQueryByVoiceEvent.getQuery())) {
            searchQuery(searchQueryByVoiceEvent.getQuery());
        } else {
            view.showSnackbarError(R.string.please_try_again);
        }
    }

    @Override
    public void searchQuery(String query) {
        // Only posts the event, so every subscriber to SearchQueryEvent on the bus receives it.
        // Nothing is returned or awaited here.
        SearchQueryEvent searchQueryEvent = new SearchQueryEvent(query);
        BasePresenterImpl.eventBusManager.post(searchQueryEvent);
    }

    @Override
    public void checkAccessCodeDialog() {
        addDisposable(eventInteractor.preCheckAccessCodeDialog()
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true, false) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.showAccessCodeDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        if (e instanceof OnPurposeException) {
                            OnPurposeException onPurposeException = ((OnPurposeException) e);
                            view.showCodeError(onPurposeException.getDetail(), onPurposeException.getMessage());
                        } else if (OfflineErrorManager.isOfflineError(e)) {
                            view.showSnackbarError(R.string.error_no_connection);
                        } else {
                            view.showSnackbarError(R.string.please_try_again);
                        }
                    }
                }));
    }
}
