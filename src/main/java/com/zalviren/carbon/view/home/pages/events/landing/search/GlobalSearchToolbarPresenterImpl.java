/*
 * Runs a text search across one event's locally stored sessions, announcements, items, social
 * accounts and regions, then appends a paginated remote attendee list and hands the header-grouped
 * result to the view. prepareSearchEnvironment has to run first: it stores eventId, puts a Realm
 * change listener on the event, and loads the searchable components. Their ids limit every local
 * query, and their tracks fill the filter list. search waits out a short delay, queries Realm on a
 * computation thread, chains getInitialLoadTask for attendees, and passes the combined list to the
 * paginated base through checkAndFillMore. getLoadMoreTask keeps paging attendees only while an
 * attendee track stays selected, and event-bus subscribers either patch single items or rerun the
 * whole search.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.ConflictedSessionHolder;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.SearchHistory;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SocialAccount;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.model.entity.jsonapi.PaginationHolder;
import com.zalviren.carbon.model.event.OpenMePageWithEditEvent;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.model.event.UpdateAnnouncementEvent;
import com.zalviren.carbon.model.event.UpdateAnnouncementListEvent;
import com.zalviren.carbon.model.event.UpdateAttendeeEvent;
import com.zalviren.carbon.model.event.UpdateAttendeeListEvent;
import com.zalviren.carbon.model.event.UpdateItemListEvent;
import com.zalviren.carbon.model.event.UpdateListItemEvent;
import com.zalviren.carbon.model.event.UpdateSessionEvent;
import com.zalviren.carbon.model.event.UpdateSessionListEvent;
import com.zalviren.carbon.provider.enums.ReminderOption;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.helper.ComponentHelper;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.helper.MapHelper;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.HomeActivity;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OfflineErrorManager;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.paginated.BasePaginatedListFragmentPresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Case;
import io.realm.ObjectChangeSet;
import io.realm.Realm;
import io.realm.RealmObjectChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class GlobalSearchToolbarPresenterImpl extends BasePaginatedListFragmentPresenterImpl<GlobalSearchItem, GlobalSearchToolbarView>
        implements GlobalSearchToolbarPresenter {
    private final String TAG = "GlobalSearchImpl";

    /**
     * Remote interactors supplied through the constructor; each network call below goes through
     * one of them and is added to the base subscriptions.
     */
    private final EventInteractor eventInteractor;
    private final SessionInteractor sessionInteractor;
    private final ConnectionInteractor connectionInteractor;
    private final AttendeeInteractor attendeeInteractor;

    /**
     * Current search text. It is read and written only through the synchronized getQuery and
     * setQuery, because it is read inside Rx chains off the main thread and from event-bus
     * handlers.
     */
    private String query;
    /**
     * Event the search is scoped to. prepareSearchEnvironment sets it, and the attendee component
     * lookup, search history, filter counts and event-bus reruns all read it later.
     */
    private long eventId;

    /**
     * Holds only the pending search pipeline, so a new search can cancel the previous one without
     * touching other subscriptions. detachView sets it to null, and after that addSearchDisposable
     * logs an error instead of adding.
     */
    private CompositeDisposable compositeDisposableSearch = new CompositeDisposable();
    /**
     * Realm instance opened in attachView and closed in detachView. It serves the lookups that run
     * on the calling thread, such as removeConnection, fetchMapDetail and the first step of
     * prepareSearchEnvironment.
     */
    private Realm realm;
    /**
     * Event currently observed. While it is non-null a listener is registered, and
     * addChangeListener uses that to avoid attaching a second one.
     */
    private Event realmEvent;
    /**
     * Ids of the searchable components. Each run of prepareSearchEnvironment replaces this with a
     * new array, and every local query in search filters on componentId against it.
     */
    private Long[] componentIds = new Long[0];

    /**
     * The loaded searchable components. setComponentList replaces the contents in place, so the
     * final list reference never changes.
     */
    private final List<Component> componentList = new ArrayList<>();
    // component type ids included in the global search, in display order
    private final List<Integer> sortedTypeList = Arrays.asList(2, 4, 8, 6, 14, 5, 11, 3);

    /**
     * Filter tracks built from componentList in sortedTypeList order. search hands the view a copy
     * of this list.
     */
    private final List<Track> globalTrackList = new ArrayList<>();

    /**
     * Registers a listener only when no event is being observed yet. Because
     * prepareSearchEnvironment calls this on every refresh, the guard stops listeners from piling
     * up. Any change to the event schedules another prepareSearchEnvironment through
     * updateSearchEnvironment.
     */
    private synchronized void addChangeListener(Event realmEvent) {
        if (this.realmEvent == null) {
            this.realmEvent = realmEvent;
            RealmInteractorImpl.addChangeListener(realmEvent, new RealmObjectChangeListener<Event>() {
                @Override
                public void onChange(@NonNull Event event, @Nullable ObjectChangeSet changeSet) {
                    updateSearchEnvironment();
                }
            });
        }
    }

    /**
     * Drops every listener on the observed event and resets the field, so the next
     * prepareSearchEnvironment can attach a fresh listener. It runs on detach and on
     * RemoveChangeListenerEvent.
     */
    private synchronized void removeChangeListener() {
        RealmInteractorImpl.removeAllChangeListeners(realmEvent);
        realmEvent = null;
    }

    public GlobalSearchToolbarPresenterImpl(EventInteractor eventInteractor, SessionInteractor sessionInteractor, ConnectionInteractor connectionInteractor, AttendeeInteractor attendeeInteractor) {
        this.eventInteractor = eventInteractor;
        this.sessionInteractor = sessionInteractor;
        this.connectionInteractor = connectionInteractor;
        this.attendeeInteractor = attendeeInteractor;
    }

    @Override
    public void attachView(GlobalSearchToolbarView view, CompositeDisposable subscriptions) {
        // Each attach opens a new default instance, and the close in detachView balances it.
        realm = Realm.getDefaultInstance();
        super.attachView(view, subscriptions);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The listener is removed while the Realm is still open. The instance is closed before the
        // base class detaches the view.
        removeChangeListener();
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);

        // The search container is cleared and then dropped, so a search still waiting out its
        // delay is cancelled and never reaches the detached view.
        if (compositeDisposableSearch != null) {
            compositeDisposableSearch.clear();
            compositeDisposableSearch = null;
        }
    }

    @Override
    public void addConnection(long userId) {
        Logger.debug(TAG, "addConnection() called with: userId = [" + userId + "]");

        // The result goes only to the generic worker observer. Nothing local changes here.
        addDisposable(connectionInteractor.addConnection(userId)
                .subscribeWith(new WorkerDisposableSingleObserver<>(view, true)));
    }

    @Override
    public void removeConnection(long userId) {
        Logger.debug(TAG, "removeConnection() called with: userId = [" + userId + "]");

        // When a stored Connection exists for the user, the remote removal is sent. Otherwise only
        // the attendee's connection state is updated locally through AttendeeHelper, and a false
        // result from it shows the retry snackbar.
        Connection connection = ConnectionHelper.getConnectionByUserId(realm, userId);
        boolean success;
        if (connection != null) {
            addDisposable(connectionInteractor.removeConnection(userId)
                    .subscribeWith(new WorkerDisposableCompletableObserver(view, true)));
        } else {
            success = AttendeeHelper.updateConnectionInteract(realm, eventBusManager, userId);

            if (!success) {
                view.showSnackbarError(R.string.please_try_again);
            }
        }

    }

    @Override
    public void findConnectionForDetail(Attendee item) {
        Logger.debug(TAG, "findConnectionForDetail() called with: item = [" + item + "]");

        // The id is null when the attendee has no connection. In that case the user sees a retry
        // snackbar instead of the detail screen.
        Long connectionId = item.getConnection() != null ? item.getConnection().getId() : null;

        if (connectionId == null) {
            view.showSnackbarError(R.string.please_try_again);
        } else {
            view.openConnectionDetail(connectionId);
        }
    }

    @Override
    public void contactAttendee(long eventId, long attendeeId, String message) {
        addDisposable(attendeeInteractor.contact(eventId, attendeeId, message)
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        // The base completion handling runs first, and the success snackbar is
                        // shown after it.
                        super.onComplete();

                        view.showSnackbar(R.string.contact_success_message);
                    }
                }));
    }

    @Override
    protected void clear() {
        // Resets the base list state and blanks the query. search depends on this order, setting
        // its new text only after calling clear.
        super.clear();
        setQuery("");
    }

    @Override
    protected Single<ArrayList<GlobalSearchItem>> getInitialLoadTask() {
        // Loads the attendee page for the current query and regroups it with headers in component
        // order. The track half of the pair is dropped here. An offline error becomes an empty
        // list, a no-connection snackbar and a count of 0. Any other error sets the count to 0 and
        // is passed on.
        return fetchAttendeeListTask(getQuery())
                .flatMap(globalSearchItems -> RealmInteractorImpl.getRealmInstance()
                        .flatMap(realm -> {
                            Pair<List<Track>, List<GlobalSearchItem>> pair =
                                    ComponentHelper.prepareListWithHeaderByComponentOrder(realm, globalSearchItems);
                            return Single.just(new ArrayList<>(pair.second));
                        }))
                .onErrorResumeNext(throwable -> {
                    if (OfflineErrorManager.isOfflineError(throwable)) {
                        ArrayList<GlobalSearchItem> globalSearchItems = new ArrayList<>();

                        view.showSnackbarError(R.string.error_no_connection);
                        // The list was just created empty, so the count shown is 0.
                        view.setAttendeeCount(globalSearchItems.size());
                        return Single.just(globalSearchItems);
                    } else {
                        view.setAttendeeCount(0);
                        return Single.error(throwable);
                    }
                });
    }

    @Override
    protected Single<ArrayList<GlobalSearchItem>> getLoadMoreTask() {
        // Later pages are fetched only while an attendee track is selected in the filter.
        // Otherwise the base is told loading has finished and an empty page is returned, which
        // stops further requests.
        return checkAttendeeComponentSelectionTask()
                .flatMap(selected -> {
                    if (selected) {
                        return fetchAttendeeListTask(getQuery());
                    } else {
                        setLoadMoreFinished(true);
                        return Single.just(new ArrayList<>());
                    }
                });
    }

    private Single<Boolean> checkAttendeeComponentSelectionTask() {
        // Reads the view's tracks when the Single is subscribed, then walks the selected ones and
        // returns true at the first whose stored component has the attendee type. It returns false
        // when none match, which includes an empty track list.
        return Single.fromCallable(() -> view.getTrackList())
                .flatMap(trackList -> RealmInteractorImpl.getRealmInstance()
                        .flatMap(realm -> {
                            for (Track track : trackList) {
                                if (!track.isNotSelected()) {
                                    Component component = ComponentHelper.getComponent(realm, track.getComponentId());
                                    // type id 3 is the attendee component
                                    if (component != null && 3 == component.getTypeId()) {
                                        return Single.just(true);
                                    }
                                }
                            }

                            return Single.just(false);
                        }));
    }

    private Single<ArrayList<GlobalSearchItem>> fetchAttendeeListTask(String searchText) {
        // A non-empty URL from getDynamicUrl is requested as is. Otherwise the first page is
        // requested with the search text. The attendee page is then re-wrapped as a
        // PaginationHolder of GlobalSearchItem that keeps its meta and links, passed to
        // handlePaginationData, and delivered on the main thread.
        return Single.fromCallable(() -> getDynamicUrl())
                .flatMap(dynamicUrl ->
                        fetchAttendeeComponentOfEventTask(eventId)
                                .flatMap(component -> {
                                    Logger.debug(TAG, "fetchAttendeeListTask: stepDynamicUrl: " + dynamicUrl);

                                    if (TextUtilsFrame.isNotEmpty(dynamicUrl)) {
                                        return eventInteractor.getAttendeeListPage(dynamicUrl, component.getEventId(), component.getId());
                                    } else {
                                        return getFirstAttendeeListPage(component, searchText);
                                    }
                                })
                                .flatMap(paginationHolder -> handlePaginationData(
                                        new PaginationHolder<List<GlobalSearchItem>>(new ArrayList<>(paginationHolder.getPaginatedData()),
                                                paginationHolder.getMetaJsonApi(), paginationHolder.getLinkJsonApi()))
                                        .observeOn(AndroidSchedulers.mainThread())));
    }

    private synchronized Single<Component> fetchAttendeeComponentOfEventTask(long eventId) {
        // The lookup runs at subscription time. A missing attendee component fails the Single with
        // NullPointerException, which aborts attendee fetches and the filter popup.
        return Single.create(emitter -> {
            Component component = AttendeeHelper.getAttendeeComponentOfEvent(eventId);
            if (component == null) {
                emitter.onError(new NullPointerException("couldn't fetch attendee component by eventId: " + eventId));
            } else {
                emitter.onSuccess(component);
            }
        });
    }

    private Single<PaginationHolder<List<Attendee>>> getFirstAttendeeListPage(Component component, String query) {
        // The first page is always requested with the search text as its query and with the event
        // and component ids taken from the attendee component.
        return eventInteractor.getAttendeeListPage(false, component.getEventId(), component.getId(), query);
    }

    private void updateSearchEnvironment() {
        // Waits 750 ms on the main thread, then rebuilds the environment for the stored eventId.
        // The work is tracked with list operations, not with search.
        addListOperationsDisposable(Completable.timer(750, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .andThen(Completable.fromAction(() -> prepareSearchEnvironment(eventId)))
                .subscribeWith(new FrameCompletableObserver()));
    }

    @Override
    public void prepareSearchEnvironment(long eventId) {
        // Stored before any asynchronous step, so fetches that start while components are still
        // loading already use the new event.
        this.eventId = eventId;

        addDisposable(Completable
                .fromAction(() -> {
                    // Uses the main-thread Realm field and runs on the thread that subscribes.
                    Event realmEvent = EventHelper.getEventFromRealm(realm, eventId);

                    // When the event is not stored, it gets neither a listener nor a timezone, but
                    // component loading still goes ahead.
                    if (realmEvent != null) {
                        addChangeListener(realmEvent);

                        EventLocation eventLocation = realmEvent.getEventLocation();

                        if (eventLocation != null) {
                            view.setTimezone(eventLocation.getTimezone());
                        }
                    }
                })
                .andThen(RealmInteractorImpl.getCopyOfRealmNeededList(new OnAsyncGetter<Single<RealmResults<Component>>, Realm>() {
                    @Override
                    public Single<RealmResults<Component>> onGet(Realm realm) {
                        return Single.just(eventInteractor
                                .getComponentsQuery(realm, eventId)
                                .in("typeId", sortedTypeList.toArray(new Integer[0])).or()
                                .beginGroup().equalTo("eventId", eventId).equalTo("settings.isHidden", true).equalTo("typeId", 11).endGroup()
                                .or()
                                .beginGroup().equalTo("eventId", eventId).equalTo("settings.isHidden", true).equalTo("typeId", 6)
                                .equalTo("name", ResourceHelper.getString(R.string.attachments_title)).endGroup()
                                .findAll());
                    }
                }))
                .flatMapCompletable(componentList -> {
                    // Rebuilt as a new array in the list's order. For example, three loaded
                    // components with ids 10, 12 and 30 give componentIds of 10, 12 and 30.
                    componentIds = new Long[componentList.size()];
                    setComponentList(componentList);
                    for (int i = 0, n = componentList.size(); i < n; i++) {
                        Component component = componentList.get(i);
                        componentIds[i] = component.getId();
                    }

                    return Completable.complete();
                })
                .andThen(Completable.fromAction(() -> setGlobalTrackList(getComponentList(), sortedTypeList)))
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true)));
    }

    @Override
    public void executeFetchingFilterPopUpProperties(ArrayList<Track> trackList) {
        // Before the filter popup opens, each track's count is set. The attendee component's track
        // gets the view's attendee count and all other tracks get 0. With 42 attendees, the
        // attendee track shows 42 and a sessions track shows 0. The popup then opens with the
        // attendee component id.
        addDisposable(fetchAttendeeComponentOfEventTask(eventId)
                .flatMap(component -> {
                    int attendeeCount = view.getAttendeeCount();
                    long attendeeComponentId = component.getId();
                    for (Track track : trackList) {
                        if (track.getComponentId() == attendeeComponentId) {
                            track.setCount(attendeeCount);
                        } else {
                            track.setCount(0);
                        }
                    }

                    return Single.just(component);
                })
                .subscribeWith(new WorkerDisposableSingleObserver<Component>(view, true) {
                    @Override
                    public void onSuccess(Component attendeeComponent) {
                        super.onSuccess(attendeeComponent);
                        view.showFilterWindow(trackList, attendeeComponent.getId());
                    }
                }));
    }

    @Override
    public void clearSearchHistory() {
        Logger.debug(TAG, "clearSearchHistory() called");

        // Deletes, inside one transaction, every SearchHistory row for the current eventId along
        // with what deleteCascade removes with it. When there are no rows, the delete is skipped.
        addDisposable(RealmInteractorImpl.continueWithRealmTransaction(new OnAsyncSetter<Realm>() {
            @Override
            public void onObjectResult(Realm realm) {
                RealmResults<SearchHistory> searchHistories = realm.where(SearchHistory.class)
                        .equalTo("eventId", eventId).findAll();

                if (ListUtils.isNotEmpty(searchHistories)) {
                    RealmInteractorImpl.deleteCascade(realm, searchHistories);
                }
            }
        }).subscribeWith(new WorkerDisposableCompletableObserver(view, true)));
    }

    @Override
    public void fetchMapDetail(long eventId, Region region) {
        // Map lookup and loading are left to MapHelper. Any error it reports becomes the retry
        // snackbar.
        MapHelper.fetchMapDetail(realm, eventId, region, new MapHelper.MapHelperCallback() {
            @Override
            public void onError() {
                view.showSnackbarError(R.string.please_try_again);
            }

            @Override
            public void openMapDetail(long eId, Region region, Map map, long componentId, String componentName) {
                view.openMapDetail(eId, region, map, componentId, componentName);
            }
        });
    }

    @Override
    public void findItemForAction(Attendee item, long eventId, boolean openUserDialog) {
        Logger.debug(TAG, "findItemForAction() called with: item = [" + item + "], eventId = [" + eventId + "], openUserDialog = [" + openUserDialog + "]");

        // With openUserDialog set, the user dialog opens with the attendee's id. Otherwise the
        // view chooses the action for the attendee.
        if (openUserDialog) {
            view.openUserDialog(item, item.getId());
        } else {
            view.checkAction(item);
        }
    }

    @Override
    public void setLoadMoreFinished(boolean moreFinished) {
        // Forwards the flag to the paginated base, which stops asking for more pages once it is
        // true.
        setMoreDataFinished(moreFinished);
    }

    /**
     * Always saves the query to history. The event-bus handlers below use this form, so each rerun
     * they trigger records the current query again.
     */
    private synchronized void search(long eventId, String query) {
        search(eventId, query, true);
    }

    @Override
    public synchronized void search(long eventId, String query, boolean saveQuery) {
        Logger.debug(TAG, "search() called with: eventId = [" + eventId + "], query = [" + query + "], saveQuery = [" + saveQuery + "]");

        // Clearing blanks both the list and the query. Resetting the first-request flag makes the
        // base treat the next load as the first page, and the new text is stored only after that.
        clear();
        setFirstRequestMade(false);

        setQuery(query);

        // Cancels the previous pending search, so only results for the latest text reach the view.
        clearSearchDisposable();

        // An empty query runs nothing. The already cleared list is shown in the content state.
        if (TextUtilsFrame.isNotEmpty(query)) {
            // Waits SEARCH_UPDATE_DELAY on the computation scheduler. A new search within that
            // delay disposes this one before any query runs.
            addSearchDisposable(Completable.timer(EventHelper.SEARCH_UPDATE_DELAY, TimeUnit.MILLISECONDS, Schedulers.computation())
                    .andThen(Single.<Pair<List<Track>, List<GlobalSearchItem>>>create(emitter -> {
                        List<Track> trackResultList = new ArrayList<>();
                        List<GlobalSearchItem> globalSearchItemResultList = new ArrayList<>();

                        // Opens its own instance because this runs on a computation thread.
                        // try-with-resources closes it, and results are copied out first so they
                        // outlive it.
                        try (Realm realm = Realm.getDefaultInstance()) {
                            // Finds sessions in searchable components whose name or overview
                            // contains the text, ignoring case. They are sorted by startTime and
                            // then reordered by SessionHelper.
                            List<Session> sessions = RealmInteractorImpl.copyArrayListProperties(realm, realm.where(Session.class)
                                    .in("componentId", componentIds)
                                    .and()
                                    .beginGroup()
                                    .contains("name", query, Case.INSENSITIVE)
                                    .or()
                                    .contains("overview", query, Case.INSENSITIVE)
                                    .endGroup()
                                    .sort("startTime")
                                    .findAll());

                            if (ListUtils.isNotEmpty(sessions)) {
                                SessionHelper.orderSessionList(sessions);

                                // Results are appended in a fixed order: sessions, announcements,
                                // items, social accounts, regions, and finally the remote
                                // attendees.
                                Pair<List<Track>, List<GlobalSearchItem>> trackAndItemPair =
                                        ComponentHelper.prepareListWithHeaderByComponentOrder(realm, sessions);

                                trackResultList.addAll(trackAndItemPair.first);
                                globalSearchItemResultList.addAll(trackAndItemPair.second);
                            }

                            // Announcements match on title or body and are sorted by postTime.
                            List<Announcement> announcements = RealmInteractorImpl.copyArrayListProperties(realm, realm.where(Announcement.class)
                                    .in("componentId", componentIds)
                                    .and()
                                    .beginGroup()
                                    .contains("title", query, Case.INSENSITIVE)
                                    .or()
                                    .contains("body", query, Case.INSENSITIVE)
                                    .endGroup()
                                    .sort("postTime")
                                    .findAll());

                            if (ListUtils.isNotEmpty(announcements)) {
                                Pair<List<Track>, List<GlobalSearchItem>> trackAndItemPair =
                                        ComponentHelper.prepareListWithHeaderByComponentOrder(realm, announcements);

                                trackResultList.addAll(trackAndItemPair.first);
                                globalSearchItemResultList.addAll(trackAndItemPair.second);
                            }

                            // Items match on name, info or overview and are sorted by orderValue.
                            List<Item> itemResults = RealmInteractorImpl.copyArrayListProperties(realm, realm.where(Item.class)
                                    .in("componentId", componentIds)
                                    .and()
                                    .beginGroup()
                                    .contains("name", query, Case.INSENSITIVE)
                                    .or()
                                    .contains("info", query, Case.INSENSITIVE)
                                    .or()
                                    .contains("overview", query, Case.INSENSITIVE)
                                    .endGroup()
                                    .sort("orderValue")
                                    .findAll());

                            if (ListUtils.isNotEmpty(itemResults)) {
                                Pair<List<Track>, List<GlobalSearchItem>> trackAndItemPair =
                                        ComponentHelper.prepareListWithHeaderByComponentOrder(realm, itemResults, true);

                                trackResultList.addAll(trackAndItemPair.first);
                                globalSearchItemResultList.addAll(trackAndItemPair.second);
                            }

                            // Account type ids are derived from the query text. An account matches
                            // either through its detail text or when its typeId is among these
                            // ids.
                            Integer[] typeIds = AccountHelper.getTypeIdsByTypeName(query);
                            List<SocialAccount> socialAccounts = RealmInteractorImpl.copyArrayListProperties(realm, realm.where(SocialAccount.class)
                                    .in("componentId", componentIds)
                                    .and()
                                    .beginGroup()
                                    .contains("detail", query, Case.INSENSITIVE)
                                    .or()
                                    .in("typeId", typeIds)
                                    .endGroup()
                                    .findAll());

                            if (ListUtils.isNotEmpty(socialAccounts)) {
                                Pair<List<Track>, List<GlobalSearchItem>> trackAndItemPair =
                                        ComponentHelper.prepareListWithHeaderByComponentOrder(realm, socialAccounts);

                                trackResultList.addAll(trackAndItemPair.first);
                                globalSearchItemResultList.addAll(trackAndItemPair.second);
                            }

                            // Regions match on name only.
                            List<Region> regions = RealmInteractorImpl.copyArrayListProperties(realm, realm.where(Region.class)
                                    .in("componentId", componentIds)
                                    .and()
                                    .beginGroup()
                                    .contains("name", query, Case.INSENSITIVE)
                                    .endGroup()
                                    .findAll());

                            if (ListUtils.isNotEmpty(regions)) {
                                Pair<List<Track>, List<GlobalSearchItem>> trackAndItemPair =
                                        ComponentHelper.prepareListWithHeaderByComponentOrder(realm, regions);

                                trackResultList.addAll(trackAndItemPair.first);
                                globalSearchItemResultList.addAll(trackAndItemPair.second);
                            }

                            // Only reached when every query succeeds. An exception in the lambda
                            // is passed to the observer as an error by Single.create.
                            emitter.onSuccess(new Pair<>(trackResultList, globalSearchItemResultList));
                        }
                    }))
                    .flatMap(pair -> getInitialLoadTask()
                            .flatMap(globalSearchItems -> {
                                pair.second.addAll(globalSearchItems);

                                return Single.just(pair);
                            }))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new WorkerDisposableSingleObserver<Pair<List<Track>, List<GlobalSearchItem>>>(view, true) {
                        @Override
                        protected void onStart() {
                            super.onStart();

                            Logger.debug(TAG, "onStart() searchGlobal called");
                        }

                        @Override
                        public void onSuccess(Pair<List<Track>, List<GlobalSearchItem>> pairResult) {
                            super.onSuccess(pairResult);

                            Logger.debug(TAG, "onSuccess() searchGlobal called with: pairResult = [" + pairResult.second.size() + "]");

                            // The query is saved only after a successful search, so cancelled or
                            // failed searches are not recorded.
                            if (saveQuery) {
                                saveSearchQuery(query);
                            }

                            // The view receives a new list holding the tracks from
                            // prepareSearchEnvironment. Later rebuilds of globalTrackList do not
                            // change it.
                            view.setTrackList(new ArrayList<>(getGlobalTrackList()));

                            // Passes a copy of the combined items to the base's pagination
                            // handling.
                            checkAndFillMore(new ArrayList<>(pairResult.second));
                        }
                    }));
        } else {
            view.onContentState();
        }
    }

    private void queryAttendeeList(String query, List<Track> trackResultList, List<GlobalSearchItem> globalSearchItemResultList) {
        synchronized (this) {
            try (Realm realm = Realm.getDefaultInstance()) {
                String[] queryParts = query.split(" ");
                RealmQuery<Attendee> nameQuery = realm.where(Attendee.class)
                        .in("componentId", componentIds)
                        .equalTo("isBanned", false)
                        .and()
                        .beginGroup();
                for (String queryPart : queryParts) {
                    nameQuery = nameQuery.contains("user.firstName", queryPart, Case.INSENSITIVE)
                            .or()
                            .contains("user.lastName", queryPart, Case.INSENSITIVE);
                }

                ArrayList<Attendee> attendees = new ArrayList<>(Collections2.filter(
                        RealmInteractorImpl.copyArrayListProperties(realm, nameQuery.endGroup().findAll()),
                        new Predicate<Attendee>() {
                            private final String lowerCaseQuery = query.toLowerCase(Locale.US);

                            @Override
                            public boolean apply(Attendee attendee) {
                                if (attendee != null) {
                                    return TextUtilsFrame.containsIgnoreCase(attendee.getUser().getFullName(), lowerCaseQuery);
                                }
                                return false;
                            }
                        }));

                List<Attendee> detailAttendees = RealmInteractorImpl.copyArrayListProperties(realm, realm.where(Attendee.class)
                        .in("componentId", componentIds)
                        .equalTo("isBanned", false)
                        .and()
                        .beginGroup()
                        .contains("user.title", query, Case.INSENSITIVE)
                        .or()
                        .contains("user.company", query, Case.INSENSITIVE)
                        .or()
                        .contains("user.placeAddress", query, Case.INSENSITIVE)
                        .or()
                        .contains("user.bio", query, Case.INSENSITIVE)
                        .endGroup()
                        .findAll());

                if (ListUtils.isNotEmpty(detailAttendees)) {
                    attendees.addAll(detailAttendees);
                }

                if (ListUtils.isNotEmpty(attendees)) {
                    ListUtils.removeDuplicates(attendees);
                    Collections.sort(attendees, (attendee, otherAttendee) ->
                            attendee.getUser().getLastName().compareTo(otherAttendee.getUser().getLastName()));

                    Pair<List<Track>, List<GlobalSearchItem>> trackAndItemPair =
                            ComponentHelper.prepareListWithHeaderByComponentOrder(realm, attendees);

                    trackResultList.addAll(trackAndItemPair.first);
                    globalSearchItemResultList.addAll(trackAndItemPair.second);
                }
            }
        }
    }

    @Override
    public void saveSearchQuery(String query) {
        // Records the query with the current eventId and the current time in seconds, and writes
        // it synchronously through copyToRealmOrUpdate.
        SearchHistory searchHistory = new SearchHistory();
        searchHistory.setEventId(eventId);
        searchHistory.setQuery(query);
        searchHistory.setSearchDate(DateHelper.nowSeconds());

        RealmInteractorImpl.copyToRealmOrUpdateSync(searchHistory);
    }

    @Subscribe
    protected synchronized void handleUpdate(UpdateAttendeeEvent updateAttendeeEvent) {
        // Single-item updates are patched into the view in place. An attendee update is applied
        // only when the object is a GlobalSearchItem.
        if (updateAttendeeEvent.getObject() instanceof GlobalSearchItem) {
            view.updateItem((GlobalSearchItem) updateAttendeeEvent.getObject());
        }
    }

    @Subscribe
    protected synchronized void handleUpdate(UpdateAttendeeListEvent updateAttendeeListEvent) {
        // A list-level change reruns the whole search with the current query, resetting the list
        // and saving the query.
        search(eventId, getQuery());
    }

    @Subscribe
    protected synchronized void handleUpdate(UpdateListItemEvent updateListItemEvent) {
        // Removals are ignored here, so a removed item stays in the list until the next full
        // search.
        if (!updateListItemEvent.isRemoved()) {
            view.updateItem(updateListItemEvent.getObject());
        }
    }

    @Subscribe
    protected synchronized void handleUpdate(UpdateItemListEvent updateItemListEvent) {
        search(eventId, getQuery());
    }

    @Subscribe
    protected synchronized void handleUpdate(UpdateSessionEvent updateSessionEvent) {
        if (!updateSessionEvent.isRemoved()) {
            view.updateItem(updateSessionEvent.getObject());
        }
    }

    @Subscribe
    protected synchronized void handleUpdate(UpdateSessionListEvent updateSessionListEvent) {
        search(eventId, getQuery());
    }

    @Subscribe
    protected synchronized void handleUpdate(UpdateAnnouncementEvent updateAnnouncementEvent) {
        if (!updateAnnouncementEvent.isRemoved()) {
            view.updateItem(updateAnnouncementEvent.getObject());
        }
    }

    @Subscribe
    protected synchronized void handleUpdate(UpdateAnnouncementListEvent updateAnnouncementListEvent) {
        search(eventId, getQuery());
    }

    @Subscribe
    protected synchronized void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        Logger.debug(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [" + removeChangeListenerEvent + "]");

        // Once dropped, event changes no longer trigger updateSearchEnvironment until
        // prepareSearchEnvironment attaches a listener again.
        removeChangeListener();
    }

    private synchronized void clearSearchDisposable() {
        // Checks for null because detachView drops the container. Calls after detach then do
        // nothing.
        if (compositeDisposableSearch != null) {
            compositeDisposableSearch.clear();
        }
    }

    private synchronized void addSearchDisposable(Disposable disposable) {
        if (compositeDisposableSearch != null) {
            compositeDisposableSearch.add(disposable);
        } else {
            Logger.error(TAG, "addSearchDisposable: ", new NullPointerException("compositeDisposableSearch is null"));
        }
    }

    public synchronized String getQuery() {
        return query;
    }

    public synchronized void setQuery(String query) {
        this.query = query;
    }

    public synchronized List<Component> getComponentList() {
        return componentList;
    }

    private synchronized void setComponentList(List<Component> componentList) {
        // Clears and refills the final list, so anyone holding the getComponentList reference sees
        // the new contents.
        this.componentList.clear();
        this.componentList.addAll(componentList);
    }

    public synchronized List<Track> getGlobalTrackList() {
        return globalTrackList;
    }

    private synchronized void setGlobalTrackList(List<Component> componentList, List<Integer> sortedTypeList) {
        this.globalTrackList.clear();
        // ComponentHelper builds the tracks and orders them by sortedTypeList before they replace
        // the old contents.
        this.globalTrackList.addAll(ComponentHelper.sortAndGetTrackListForGlobalSearch(componentList, sortedTypeList));
    }

    @Override
    public void updateJoinStatus(long eventId, Session session, @Nullable ReminderOption reminderOption) {
        // The request flips the current state: a session already joined is sent as a leave, and
        // one not joined as a join. The reminder offset is null when no option is given.
        final boolean toJoin = !SessionHelper.isJoined(session);
        Integer reminderOffsetValue = reminderOption != null ? reminderOption.getValue() : null;

        addDisposable(sessionInteractor.updateJoinStatusJsonApi(eventId, session.getComponentId(), session.getId(), toJoin, reminderOffsetValue)
                .subscribeWith(new FrameSingleObserver<Session>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // On any error the joining flag is cleared and the session is broadcast so
                        // listeners redraw it. An OnPurposeException holding a Session also
                        // broadcasts that session and shows the join error dialog. One holding a
                        // ConflictedSessionHolder shows the conflict dialog, and any other payload
                        // shows its message. Offline errors show the no-connection snackbar, and
                        // other errors show nothing extra here.
                        session.setJoining(false);
                        eventBusManager.post(
                                new UpdateSessionEvent(session));

                        if (e instanceof OnPurposeException) {
                            OnPurposeException onPurposeException = (OnPurposeException) e;

                            Object data = onPurposeException.getData();

                            if (data instanceof Session) {
                                eventBusManager.post(
                                        new UpdateSessionEvent((Session) data));
                                view.showSessionJoinErrorDialog(onPurposeException.getDetail(), onPurposeException.getMessage());
                            } else if (data instanceof ConflictedSessionHolder) {
                                view.showSessionConflictDialog(onPurposeException.getDetail(), onPurposeException.getMessage(), ((ConflictedSessionHolder) data).getConflictedSessionList());
                            } else {
                                view.showSnackbarError(e.getMessage());
                            }
                        } else if (OfflineErrorManager.isOfflineError(e)) {
                            view.showSnackbarError(R.string.error_no_connection);
                        }
                    }

                    @Override
                    public void onSuccess(Session onSuccessSession) {
                        super.onSuccess(onSuccessSession);

                        // Broadcasts the session returned by the server, so subscribers, including
                        // handleUpdate above, patch it into their lists.
                        eventBusManager.post(
                                new UpdateSessionEvent(onSuccessSession));
                    }
                }));
    }

    @Override
    public void openMeWithEdit() {
        // Inside HomeActivity the event is posted at once. From elsewhere the app goes home first
        // and the event is posted after a 750 ms wait on the main thread.
        if (view.getBaseActivity() instanceof HomeActivity) {
            eventBusManager.post(new OpenMePageWithEditEvent());
        } else {
            Completable.create(emitter -> {
                view.goToHome();
                emitter.onComplete();
            })
                    .andThen(Completable.timer(750L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()))
                    .andThen(Completable.create(emitter -> {
                        eventBusManager.post(new OpenMePageWithEditEvent());
                        emitter.onComplete();
                    }))
                    .subscribe(new WorkerDisposableCompletableObserver(view, true));
        }
    }

}
