/*
 * Base presenter for event lists, holding the event interactor and a Realm instance tied to the
 * view's lifetime. attachView opens the default Realm before the base attach runs, and detachView
 * closes it before the base detach, so subclasses can use realm only while a view is attached.
 * Opening a detail posts an event on the shared bus. The inner observer is meant for subscriptions
 * that load an event list: it pushes results or the error state to the attached view.
 */
package com.zalviren.carbon.view.home.pages.events.list;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.event.OpenEventInsideEventsHomeEvent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.base.BasePresenterImpl;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.realm.Realm;

import java.util.ArrayList;

public abstract class EventListPresenterImpl<EventListViewT extends EventListView>
        extends BaseListFragmentPresenterImpl<Event, EventListViewT> implements EventListPresenter<EventListViewT> {
    protected EventInteractor eventInteractor;

    protected Realm realm;

    public EventListPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void detachView(boolean retainInstance) {
        RealmInteractorImpl.closeRealmInstance(realm);

        super.detachView(retainInstance);
    }

    @Override
    public void executeEventDetailOpening(Event item) {
        // A null item is reported to the user with a retry message instead of being posted.
        if (item != null) {
            BasePresenterImpl.eventBusManager.post(new OpenEventInsideEventsHomeEvent(item));
        } else {
            view.showSnackbar(R.string.please_try_again);
        }
    }

    @Override
    public void initItemList() {
        // Only moves the view into its load-more state.
        view.onLoadMoreState();
    }

    @Override
    public void attachView(EventListViewT view, CompositeDisposable compositeDisposable) {
        realm = Realm.getDefaultInstance();

        super.attachView(view, compositeDisposable);
    }

    /**
     * An inner class because it needs the enclosing presenter's view, read when the observer is
     * created.
     */
    public class FillEventListSingleObserver extends WorkerDisposableSingleObserver<ArrayList<Event>> {

        public FillEventListSingleObserver() {
            super(EventListPresenterImpl.this.view, false, false);
        }

        @Override
        public void onError(Throwable e) {
            // The base handling runs first, then the view switches to its error state.
            super.onError(e);

            EventListPresenterImpl.this.view.onErrorState();
        }

        @Override
        public void onSuccess(ArrayList<Event> arrayList) {
            super.onSuccess(arrayList);

            EventListPresenterImpl.this.view.fillItemList(arrayList);
        }
    }
}
