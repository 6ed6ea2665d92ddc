/*
 * Presents a paginated, filterable list of an event component's attendees and keeps its badge
 * filter in step with local Realm data. An initial load runs three steps in order: a one-time
 * fetch of the user's own attendee record (its errors are logged and ignored), a badge load that
 * registers a Realm change listener and sets up the toolbar, and the first page fetch, which falls
 * back to locally stored attendees when offline. Fetched pages pass through fillItemList or
 * addItemList, which rebuild the header-decorated list on an io thread and publish it on the main
 * thread. Search, sort changes and paging share the query and orderType fields, while badge
 * changes trigger a delayed, cancellable reload of the filter.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.AttendeeFilterHolder;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.jsonapi.AttendeeFilterJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.AttendeeFilterMeta;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.model.event.UpdateAttendeeListEvent;
import com.zalviren.carbon.model.event.UpdateConnectionListEvent;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.helper.MoshiHelper;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.attendeelist.paginated.BasePaginatedAttendeeListPresenterImpl;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OfflineErrorManager;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.NetworkUtil;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Generic base supplies component, componentId, realm, view, the interactors, getDynamicUrl and
 * handlePaginationData; this class fills in the load tasks and the list merging.
 */
public class AttendeeListPresenterImpl
        extends BasePaginatedAttendeeListPresenterImpl<Attendee, AttendeeListView> implements AttendeeListPresenter {

    /**
     * Holds only the pending delayed badge reload, so a new badge change can cancel the previous
     * one without touching other subscriptions.
     */
    private final CompositeDisposable badgeCompositeDisposable = new CompositeDisposable();
    /**
     * Current search text; empty until setQuery or search stores one, and reused by every later
     * page fetch.
     */
    private String query = "";

    /**
     * The single badge Realm results being observed; null means no change listener is registered.
     */
    private RealmResults<Badge> badgeRealmResults;
    /**
     * Sort mode used by page fetches and header building; replaced from AttendeeHelper whenever a
     * list is opened or a search or sort change runs.
     */
    private int orderType = 2;

    /**
     * Starts true so the first initial load fetches the user's own attendee; cleared only after
     * that fetch succeeds.
     */
    private boolean willFetchMyAttendee = true;

    public AttendeeListPresenterImpl(EventInteractor eventInteractor, AttendeeInteractor attendeeInteractor, ConnectionInteractor connectionInteractor) {
        super(eventInteractor, attendeeInteractor, connectionInteractor);
    }

    /**
     * Triggered when data of the list has changed
     */
    @Subscribe
    protected synchronized void handleUpdate(UpdateAttendeeListEvent updateAttendeeListEvent) {
        Logger.debug(TAG, "handleUpdate() called with: updateAttendeeListEvent = [" + updateAttendeeListEvent + "]");
        // Only updates aimed at this presenter's component act; a connection list update acts for
        // any component.
        if (this.componentId == updateAttendeeListEvent.getParentId())
            executeAttendeeListUpdate();
    }

    @Subscribe
    protected synchronized void handleUpdate(UpdateConnectionListEvent updateConnectionListEvent) {
        Logger.debug(TAG, "handleUpdate() called with: updateConnectionListEvent = [" + updateConnectionListEvent + "]");
        executeAttendeeListUpdate();
    }

    @Subscribe
    public synchronized void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        removeChangeListener();
    }

    @Override
    public void attachView(AttendeeListView view, CompositeDisposable compositeDisposable) {
        super.attachView(view, compositeDisposable);

        // Hands the badge container to addDisposable alongside the subscriptions passed to
        // attachView, so pending badge reloads share that lifecycle.
        addDisposable(badgeCompositeDisposable);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The Realm listener is removed before the base detaches, so a later badge change cannot
        // schedule a reload that calls into a detached view.
        removeChangeListener();

        super.detachView(retainInstance);
    }

    @Override
    public void executeAttendeeList(long parentId) {
        // Must be set before the base starts loading, because getInitialLoadTask reads orderType.
        this.orderType = AttendeeHelper.getOrderType(parentId);
        super.executeAttendeeList(parentId);
    }

    @Override
    protected Single<ArrayList<Attendee>> getInitialLoadTask() {
        // Errors from the own-attendee step are swallowed, errors from the badge step fail the
        // whole load, and only an offline error from the page fetch is turned into a snackbar plus
        // a copy of the stored attendees. Because prepareFilterTask reads component.getEventId()
        // while the chain is built, component must be non-null here.
        return pageOpeningTask(this.component)
                .andThen(prepareFilterTask(this.component))
                .andThen(fetchAttendeeListTask(this.component, this.query, this.orderType)
                                .onErrorResumeNext(throwable -> {
                                    if (OfflineErrorManager.isOfflineError(throwable)) {
                                        this.view.showSnackbarError(R.string.error_no_connection);
                                        return eventInteractor.getHolderAttendeesCopy(realm, 1, componentId);
                                    } else {
                                        return Single.error(throwable);
                                    }
                                }));
    }

    @Override
    protected Single<ArrayList<Attendee>> getLoadMoreTask() {
        // Later pages skip the own-attendee and badge steps and reuse the stored query and order.
        return fetchAttendeeListTask(this.component, this.query, this.orderType);
    }

    @Override
    protected synchronized void fillItemList(ArrayList<Attendee> returnedList) {
        Logger.debug(TAG, "fillItemList() called with: list.size = [" + returnedList.size() + "]");
        // Header building and the view checks inside it run on an io thread; only
        // MergeListObserver runs on the main thread.
        addDisposable(Single.fromCallable(() ->
                AttendeeHelper.getAttendeeListWithHeader(
                        this.componentId, returnedList, this.orderType, false, shouldMyselfExist(), view.isHeaderSelectionActive()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MergeListObserver()));
    }

    @Override
    protected synchronized void addItemList(ArrayList<Attendee> returnedList) {
        Logger.debug(TAG, "addItemList() called with: list.size = [" + returnedList.size() + "]");

        // Header rows are stripped before merging because getAttendeeListWithHeader inserts them
        // again; keeping them would double the headers. For example, a view list [header A, a1,
        // header B, b1] plus a page [b2] becomes [a1, b1, b2] and then passes through
        // ListUtils.removeDuplicates before headers are rebuilt.
        addDisposable(Single.fromCallable(() -> view.getWholeItemList())
                .toObservable()
                .flatMapIterable(attendees -> attendees)
                .filter(attendees -> attendees.getListItemType() != ListItemHelper.LIST_ITEM_TYPE_HEADER)
                .toList()
                .flatMap(attendeeList -> {
                    attendeeList.addAll(returnedList);

                    ListUtils.removeDuplicates(attendeeList);

                    return Single.just(attendeeList);
                })
                .flatMap(attendeeArrayList -> {
                    Logger.debug(TAG, "addItemList: combinedList: " + attendeeArrayList.size());

                    return Single.just(AttendeeHelper.getAttendeeListWithHeader(this.componentId, attendeeArrayList,
                            this.orderType, false, shouldMyselfExist(), view.isHeaderSelectionActive()));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MergeListObserver())
        );
    }

    @Override
    public synchronized void setQuery(String query) {
        // Only stores the text; nothing is fetched until a load or search runs.
        this.query = query;
    }

    public synchronized void setWillFetchMyAttendee(boolean willFetchMyAttendee) {
        this.willFetchMyAttendee = willFetchMyAttendee;
    }

    public synchronized boolean willFetchMyAttendee() {
        return this.willFetchMyAttendee;
    }

    @Override
    public synchronized void search(String query) {
        // Uses the sort mode saved for this component in AttendeeHelper, not the current orderType
        // field.
        search(query, AttendeeHelper.getOrderType(this.componentId));
    }

    @Override
    public synchronized void search(String query, int orderType) {

        // When offline, query and order stay unchanged and the list is left as it is.
        if (!NetworkUtil.isNetworkAvailable()) {
            this.view.showSnackbarError(R.string.error_no_connection);
        } else {
            this.query = query;
            this.orderType = orderType;
            // With no component yet, the new query and order are kept for the next load, but the
            // list is neither cleared nor fetched.
            if (this.component != null) {
                // The list is cleared before the fetch, and ItemListPageObserver(true) is used
                // because the result is a fresh first page rather than an added page.
                clear();
                addDisposable(fetchAttendeeListTask(this.component, query, orderType)
                        .subscribeWith(new ItemListPageObserver(true)));
            }
        }
    }

    /**
     * Defaults to true; only when the user's attendee for this event is known does the view
     * decide, and the result tells the header helper whether the user should appear.
     */
    private synchronized boolean shouldMyselfExist() {
        boolean shouldMyselfExist = true;

        if (component != null) {
            Attendee myEventAttendee = AttendeeHelper.getMyEventAttendee(component.getEventId());
            if (myEventAttendee != null)
                shouldMyselfExist = this.view.checkMyselfExists(myEventAttendee);
        }

        return shouldMyselfExist;
    }

    private Single<ArrayList<Attendee>> fetchAttendeeListTask(Component component, String query, int orderType) {
        // Reading getDynamicUrl inside fromCallable defers it to subscription time, so each fetch
        // sees the current pagination link.
        return Single.fromCallable(this::getDynamicUrl)
                .flatMap(stepDynamicUrl -> {
                    Logger.debug(TAG, "fetchAttendeeListTask: stepDynamicUrl: " + stepDynamicUrl);

                    // A non-empty link is fetched as it stands; otherwise a request is built from
                    // the view's last active filters, the favourite toggle, the query and the sort
                    // mode.
                    if (TextUtilsFrame.isStringNotEmpty(stepDynamicUrl))
                        return this.eventInteractor.getAttendeeListPage(
                                stepDynamicUrl, component.getEventId(), component.getId());
                    else
                        return Single.fromCallable(() -> this.view.getLastActiveFilterList())
                                .flatMap(lastActiveFilterList -> {
                                    boolean favoriteEnabled = view.isFavoriteEnabled();
                                    Logger.debug(TAG, "fetchAttendeeListTask: lastActiveFilterList: " + lastActiveFilterList +
                                            ", isFavoriteEnabled: " + favoriteEnabled);

                                    return this.eventInteractor.getAttendeeListPage(true,
                                            component.getEventId(), component.getId(), query,
                                            favoriteEnabled, lastActiveFilterList, orderType);
                                });
                })
                .flatMap(model -> handlePaginationData(model))
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void updateOrder(ArrayList<Attendee> wholeList, int sortMode) {
        // Completable.create with no scheduler runs synchronously on subscribe, so the new sort
        // mode is saved before search reloads with the current query.
        addDisposable(Completable.create((emitter) -> {
            AttendeeHelper.setOrderType(sortMode, this.componentId);
            emitter.onComplete();
        })
                .subscribeWith(new FrameCompletableObserver() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Passing sortMode explicitly also stores it into orderType inside search.
                        search(query, sortMode);
                    }
                })
        );
    }

    /**
     * Cancels any list operation still running so a stale result cannot overwrite data that just
     * changed.
     */
    private synchronized void executeAttendeeListUpdate() {
        //取消之前的异步任务，如果有的话
        clearListOperationsDisposable();

        Logger.debug(TAG, "executeAttendeeListUpdate() called");
    }

    private Completable pageOpeningTask(Component component) {
        // Reading the flag through fromCallable makes the check happen when the load runs, not
        // when the chain is built.
        return Single.fromCallable(this::willFetchMyAttendee)
                .flatMapCompletable((willFetch) -> {
                    // The flag is cleared only after getMyAttendee succeeds, so a failed fetch is
                    // tried again on the next initial load.
                    if (willFetch && component != null) {
                        return eventInteractor.getMyAttendee(component.getEventId(), component.getId())
                                .ignoreElement()
                                .andThen(Completable.fromAction(() -> setWillFetchMyAttendee(false)));
                    } else {
                        return Completable.complete();
                    }
                })
                .onErrorResumeNext((throwable) -> {
                    Logger.error(TAG, "pageOpeningTask: ", throwable);
                    return Completable.complete();
                });
    }

    private Completable prepareFilterTask(Component component) {
        return eventInteractor.getEventBadges(this.realm, component.getEventId())
                .flatMap(eventBadges -> {
                    Logger.debug(TAG, "attendeeListCheck event badges has come");
                    // Only the first results object is observed; later calls keep the existing
                    // listener until removeChangeListener resets the field.
                    addChangeListener(eventBadges);
                    // The toolbar gets a copied list rather than the live results object.
                    return Single.just(RealmInteractorImpl.copyArrayListProperties(this.realm, eventBadges));
                })
                .flatMapCompletable((eventBadges) -> {
                    view.setupToolbar(component.getName(), eventBadges, true);
                    return Completable.complete();
                })
                .mergeWith(Completable.timer(500, TimeUnit.MILLISECONDS, Schedulers.io()));
    }

    /**
     * 获取FilterPopUp属性，NoTrack计算和Assign到Badge中，展示到FilterPopUp中
     */
    @Override
    public void executeFetchingFilterPopUpProperties(String title, ArrayList<Badge> eventBadges) {
        // Shows the filter window with the computed counts, or a retry message if the request or
        // counting fails.
        addDisposable(fetchFilterPopUpPropertiesTask(eventBadges).subscribeWith(new WorkerDisposableSingleObserver<AttendeeFilterHolder>(view, false) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                view.showSnackbarError(R.string.please_try_again);
            }

            @Override
            public void onSuccess(AttendeeFilterHolder attendeeFilterHolder) {
                super.onSuccess(attendeeFilterHolder);
                view.showFilterWindow(title, attendeeFilterHolder);
            }
        }));
    }

    private void addBadgeCompositeDisposable(Disposable disposable) {
        this.badgeCompositeDisposable.add(disposable);
    }

    private void clearBadgeCompositeDisposable() {
        // CompositeDisposable.clear disposes the held subscriptions but keeps the container usable
        // for the next reload, unlike dispose.
        this.badgeCompositeDisposable.clear();
    }

    private synchronized void addChangeListener(RealmResults<Badge> eventBadges) {
        // The null check keeps one listener on one results object; a second registration would
        // call executeBadgeListUpdate twice per change.
        if (this.badgeRealmResults == null) {
            this.badgeRealmResults = eventBadges;

            this.badgeRealmResults.addChangeListener((updatedBadgeList) -> executeBadgeListUpdate());
        }
    }

    private synchronized void removeChangeListener() {
        RealmInteractorImpl.removeAllChangeListeners(this.badgeRealmResults);
        // Resetting to null lets the next prepareFilterTask register a listener again.
        this.badgeRealmResults = null;
    }

    private synchronized void executeBadgeListUpdate() {
        // Each badge change cancels the pending reload and schedules a new one, so three changes
        // 200 ms apart cause one reload 750 ms after the last change.
        clearBadgeCompositeDisposable();

        if (this.component != null) {
            // Event id and title are taken when the reload is scheduled, not when it runs.
            long eventId = this.component.getEventId();
            String title = this.component.getName();

            addBadgeCompositeDisposable(Completable.timer(750L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .andThen(this.eventInteractor.getEventBadges(this.realm, eventId))
                    .flatMap(eventBadges -> Single.just(RealmInteractorImpl.copyArrayListProperties(this.realm, eventBadges)))
                    .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new FrameSingleObserver<ArrayList<Badge>>() {

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            Logger.error(TAG, "onError: ", t);
                        }

                        @Override
                        public void onSuccess(ArrayList<Badge> eventBadges) {
                            super.onSuccess(eventBadges);
                            // Gives the filter fresh copied badges without reopening the filter
                            // window.
                            view.setUpFilter(title, eventBadges);
                        }
                    }));
        }
    }

    /**
     * Return numbers of the filtered attendees (including no track), and update tracks number on the FilterPopUp
     */
    private Single<AttendeeFilterHolder> fetchFilterPopUpPropertiesTask(List<Badge> eventBadges) {
        // With no component the request is made for event id -1.
        return Single.fromCallable(() -> {
            if (this.component != null) {
                return this.component.getEventId();
            }
            return (long) -1;
        })
                .flatMap(this.attendeeInteractor::getAttendeeComponentFilterList)
                .flatMap((document) -> {
                    AttendeeFilterMeta attendeeFilterMeta = MoshiHelper.getInstance().getObjectFromJsonBuffer(document.getMeta(), AttendeeFilterMeta.class);
                    // Missing or unreadable meta gives a favourite count of 0.
                    int favoriteCount = (attendeeFilterMeta != null) ? attendeeFilterMeta.getFavoriteCount() : 0;
                    int noTrackCount = 0;
                    int overallCount = 0;

                    // Every entry adds to overallCount; an entry whose badge id list contains -1
                    // sets noTrackCount, and a later such entry replaces rather than adds to it.
                    for (AttendeeFilterJsonApi attendeeFilterJsonApi : document) {
                        final int count = attendeeFilterJsonApi.getCount();
                        if (attendeeFilterJsonApi.getFilteredBadgeIdList().contains((long) -1)) {
                            noTrackCount = count;
                        }
                        overallCount += count;
                    }
                    // populate track count on the FilterPopUp badges
                    ArrayList<Badge> localBadgeList = new ArrayList<>(eventBadges);
                    // Each badge is reset to 0, then a no-track badge takes noTrackCount and any
                    // other badge sums the counts of entries listing its id. With entries {[3],
                    // 4}, {[3, 5], 2} and {[-1], 6}, badge 3 gets 6, badge 5 gets 2, the no-track
                    // badge gets 6 and overallCount is 12.
                    for (Badge localBadge : localBadgeList) {
                        localBadge.setCount(0);
                        if (localBadge.isNoTrack()) {
                            localBadge.setCount(noTrackCount);
                        } else {
                            for (AttendeeFilterJsonApi attendeeFilterJsonApi : document) {
                                final int count = attendeeFilterJsonApi.getCount();
                                if (attendeeFilterJsonApi.getFilteredBadgeIdList().contains(localBadge.getId())) {
                                    localBadge.setCount(localBadge.getCount() + count);
                                }
                            }
                        }
                    }
                    // The holder carries the raw document too, alongside the counted badges and
                    // the three totals.
                    return Single.just(new AttendeeFilterHolder(document, localBadgeList, favoriteCount, noTrackCount, overallCount));
                });
    }
}
