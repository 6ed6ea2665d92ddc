/*
 * Base presenter for agenda lists. It opens a Realm instance in attachView and closes it in
 * detachView. It also remembers the component id and timezone from executeFetchingSessionList.
 * executeListTask reloads the list after a delay through the subclass's prepareSessionList, both
 * when the view asks and when an UpdateSessionListEvent names the same component. Live and replay
 * links are opened through SessionHelper with the OpenUriProvider.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.base;

import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.event.UpdateSessionListEvent;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.session.base.BaseSessionListPresenterImpl;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public abstract class BaseAgendaListPresenterImpl<BaseAgendaListViewType extends BaseAgendaListView>
        extends BaseSessionListPresenterImpl<BaseAgendaListViewType>
        implements BaseAgendaListPresenter<BaseAgendaListViewType> {

    private final OpenUriProvider openUriProvider;
    /**
     * Held from attachView until detachView, where it is closed through RealmInteractorImpl.
     */
    protected Realm realm;
    /**
     * Zero until executeFetchingSessionList runs; reloads and event matching use this value.
     */
    private long componentId;
    private String timezone;

    public BaseAgendaListPresenterImpl(EventInteractor eventInteractor, SessionInteractor sessionInteractor, OpenUriProvider openUriProvider) {
        super(eventInteractor, sessionInteractor);
        this.openUriProvider = openUriProvider;
    }

    @Override
    public void attachView(BaseAgendaListViewType view, CompositeDisposable listOperationsDisposable) {
        realm = Realm.getDefaultInstance();
        super.attachView(view, listOperationsDisposable);
    }

    @Override
    public void detachView(boolean withListOperationsDisposable) {
        super.detachView(withListOperationsDisposable);
        RealmInteractorImpl.closeRealmInstance(realm);
    }

    @Override
    public void executeFetchingSessionList(long componentId, String timezone) {
        this.componentId = componentId;
        this.timezone = timezone;
    }

    /**
     * Delay in milliseconds before a reload loads the list; subclasses may override it.
     */
    protected long initListTaskDelay() {
        return 2000L;
    }

    @Override
    public void executeListTask() {
        // Clears the list-operation container before adding the new reload, which keeps reloads
        // apart from the disposables added with addDisposable.
        clearListOperationsDisposable();
        // The timer runs on the Android main thread, and andThen subscribes to prepareSessionList
        // only once it completes, so with the default the load starts 2000 ms after the call.
        addListOperationsDisposable(Completable.timer(initListTaskDelay(), TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .andThen(prepareSessionList(componentId, timezone))
                .subscribeWith(new FrameSingleObserver<ArrayList<Session>>() {
                    @Override
                    public void onSuccess(ArrayList<Session> items) {
                        super.onSuccess(items);
                        try {
                            // Failures while filling the view are logged instead of reaching the
                            // observer's error path.
                            BaseAgendaListPresenterImpl.this.view.fillItemList(items);
                        } catch (Exception e) {
                            Logger.error(BaseAgendaListPresenterImpl.this.TAG, "executeListTask: onSuccess: ", e);
                        }
                    }
                }));
    }

    /**
     * Subclasses build the session list for the component; both the first load and each reload
     * pass the result unchanged to the view's fillItemList.
     */
    protected abstract Single<ArrayList<Session>> prepareSessionList(long componentId, String timezone);

    @Subscribe
    protected synchronized void handleUpdateSessionListEvent(UpdateSessionListEvent updateSessionListEvent) {
        Logger.debug(TAG, "handleUpdateSessionListEvent() called with: updateSessionListEvent = [" + updateSessionListEvent + "]");
        // Only events whose parent id equals the stored component id start a reload; before any
        // fetch the stored id is 0, so only a parent id of 0 would match.
        if (componentId == updateSessionListEvent.getParentId()) {
            executeListTask();
        }
    }

    @Override
    public void openLiveData(long eventId, Session session) {
        // The opening completable is subscribed with a worker observer that holds the current
        // view, and it is tracked with addDisposable.
        addDisposable(SessionHelper.openLiveData(openUriProvider, session)
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true)));
    }

    @Override
    public void openReplayData(long eventId, Session session) {
        addDisposable(SessionHelper.openReplayData(openUriProvider, session)
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true)));
    }


    /**
     * Observer for the first load. The constructor reads the presenter's view field, so the
     * observer is bound to whatever view is attached when it is created.
     */
    public class SessionDisposableObserver extends WorkerDisposableSingleObserver<ArrayList<Session>> {
        public SessionDisposableObserver() {
            super(BaseAgendaListPresenterImpl.this.view, true);
        }

        @Override
        public void onSuccess(ArrayList<Session> items) {
            super.onSuccess(items);
            BaseAgendaListPresenterImpl.this.view.fillItemList(items);
        }
    }

}
