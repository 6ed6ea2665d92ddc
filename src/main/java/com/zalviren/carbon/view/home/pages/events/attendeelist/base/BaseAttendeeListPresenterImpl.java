/*
 * Base presenter behind the attendee lists, built on the paged list presenter. Attaching a view
 * opens a Realm that every local lookup here relies on (the list's component, a user's connection,
 * the attendees to redraw), and detaching closes it, so those lookups only work while a view is
 * attached. Connection and contact requests run on the io scheduler and report back on the main
 * thread, where a still-attached view shows a snackbar. Loaded pages pass through fillItemList,
 * which sorts them when a subclass supplies a comparator. When the presenter is registered on a
 * Guava event bus, a connection update redraws every stored row of that connection's user.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist.base;

import com.google.common.eventbus.Subscribe;
import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.MiniAttendee;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.event.UpdateConnectionEvent;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.wall.WallUserActions;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.view.fragment.list.paginated.BasePaginatedListFragmentPresenterImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;

/**
 * Base presenter of the attendee lists: keeps the list's component, and connects to, disconnects
 * from or contacts the attendee of a row. Lists loaded page by page supply the page tasks.
 */
public abstract class BaseAttendeeListPresenterImpl<AttendeeType extends AttendeeItem,
        AttendeeListViewType extends BaseAttendeeListView<AttendeeType>>
        extends BasePaginatedListFragmentPresenterImpl<AttendeeType, AttendeeListViewType>
        implements BaseAttendeeListPresenter<AttendeeType, AttendeeListViewType> {

    protected final EventInteractor eventInteractor;
    protected final AttendeeInteractor attendeeInteractor;
    protected final ConnectionInteractor connectionInteractor;

    /**
     * Open while a view is attached.
     */
    protected Realm realm;
    /**
     * Set by executeAttendeeList; stays 0 until then.
     */
    protected long componentId;
    /**
     * Null until executeAttendeeList runs, and also null when it ran without an open Realm.
     */
    protected Component component;

    public BaseAttendeeListPresenterImpl(EventInteractor eventInteractor,
                                         AttendeeInteractor attendeeInteractor,
                                         ConnectionInteractor connectionInteractor) {
        this.eventInteractor = eventInteractor;
        this.attendeeInteractor = attendeeInteractor;
        this.connectionInteractor = connectionInteractor;
    }

    /**
     * The Realm is opened before the base attach, so it is ready if that call leads back into this
     * class; an instance still open from an earlier attach is reused instead of opening another.
     */
    @Override
    public void attachView(AttendeeListViewType view, CompositeDisposable compositeDisposable) {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The base detach runs first, and the Realm is closed only afterwards.
        super.detachView(retainInstance);
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        // Reset even when it was already closed, so the next attach opens a fresh instance and the
        // connection event handler, which checks for null, returns early meanwhile.
        realm = null;
    }

    /**
     * The rows are shown as loaded; a list that needs its own order returns a comparator.
     */
    protected Comparator<AttendeeType> initComparatorToSort() {
        return null;
    }

    /**
     * Remembers the component the list belongs to; the component is read from Realm at once.
     */
    @Override
    public void executeAttendeeList(long componentId) {
        this.componentId = componentId;
        // With no Realm open, that is with no view attached, component stays null instead of
        // failing, so code using component must allow for null.
        this.component = realm != null
                ? RealmInteractorImpl.getAndCopyFromRealmById(realm, Component.class, componentId)
                : null;
    }

    @Override
    public void refresh() {
        // Only reruns the base paged load; componentId and component are not reset here.
        executePaginatedList();
    }

    @Override
    protected Single<ArrayList<AttendeeType>> getInitialLoadTask() {
        // Each task is a Single of one empty list, so a subclass that keeps both defaults gets no
        // rows.
        return Single.just(new ArrayList<>());
    }

    @Override
    protected Single<ArrayList<AttendeeType>> getLoadMoreTask() {
        return Single.just(new ArrayList<>());
    }

    /**
     * Synchronized on the presenter, the same lock as handleUpdateConnectionEvent, so filling a
     * page and redrawing rows for a connection change never overlap.
     */
    @Override
    protected synchronized void fillItemList(ArrayList<AttendeeType> itemList) {
        // The comparator is asked for on every fill, so a subclass can switch the order between
        // loads.
        final Comparator<AttendeeType> comparator = initComparatorToSort();
        // Sorting is in place, so the caller's list object is reordered too; a name comparator
        // turns [Cole, Abe] into [Abe, Cole] before the base sees it. A null list reaches the base
        // unsorted.
        if (comparator != null && itemList != null) {
            Collections.sort(itemList, comparator);
        }
        super.fillItemList(itemList);
    }

    @Override
    public void addConnection(long userId) {
        // Success needs no handling here; only a failure reaches the view, as a retry snackbar,
        // and only if a view is attached when the main-thread result arrives.
        addDisposable(connectionInteractor.addConnection(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FrameSingleObserver<Connection>() {
                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "addConnection: ", e);
                        if (view != null) {
                            view.showSnackbarError(R.string.please_try_again);
                        }
                    }
                }));
    }

    @Override
    public void removeConnection(long userId) {
        // Same pattern as addConnection, but as a Completable with no result value.
        addDisposable(connectionInteractor.removeConnection(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FrameCompletableObserver() {
                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "removeConnection: ", e);
                        if (view != null) {
                            view.showSnackbarError(R.string.please_try_again);
                        }
                    }
                }));
    }

    @Override
    public void contactAttendee(long eventId, long attendeeId, String message) {
        // Unlike the connection calls, success is reported too, with a message-sent snackbar; a
        // failure shows the retry snackbar.
        addDisposable(attendeeInteractor.contact(eventId, attendeeId, message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FrameCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // The view is checked at delivery, since the call can end after the view
                        // is detached.
                        if (view != null) {
                            view.showSnackbar(R.string.contact_message_sent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "contactAttendee: ", e);
                        if (view != null) {
                            view.showSnackbarError(R.string.please_try_again);
                        }
                    }
                }));
    }

    /**
     * Opens the detail of the connection with the attendee's user; without one the user's dialog
     * opens instead.
     */
    @Override
    public void findConnectionForDetail(AttendeeItem attendee) {
        // Reads the presenter's Realm and calls view without checks, so it expects an attached
        // view; the connection is found through the attendee's user.
        final Connection connection = ConnectionHelper.getConnectionByUser(realm, attendee.getUser());
        if (connection != null) {
            // The connection id is passed as the request code.
            view.openConnectionDetail(connection.getId());
        } else {
            // The attendee's id is passed as the request code.
            view.openUserDialog(attendee, attendee.getId());
        }
    }

    /**
     * A tap on a row opens the user's dialog; the row's button (or the dialog's) runs the action
     * its connection state offers.
     */
    @Override
    public void findItemForAction(AttendeeItem attendee, long eventId, boolean isItemClick) {
        // view is used without a null check, so this also expects an attached view.
        if (isItemClick) {
            view.openUserDialog(attendee, attendee.getId());
        } else {
            view.checkAction(attendee);
        }
    }

    /**
     * Outside HomeActivity (a wall post's likers) the app goes home first, so the Me page shows.
     */
    @Override
    public void openMeWithEdit() {
        // view::goToHome is handed over as the way home, and view and its activity are read at
        // call time, so a view must be attached.
        WallUserActions.openMeWithEdit(view, view.getBaseActivity(), view::goToHome, eventBusManager);
    }

    /**
     * A changed connection redraws the rows of its user: the list matches its rows by attendee id,
     * so the user's stored attendees (and mini attendees, for the likers) are handed over.
     */
    @Subscribe
    protected synchronized void handleUpdateConnectionEvent(UpdateConnectionEvent updateConnectionEvent) {
        final Connection connection = updateConnectionEvent.getObject();
        // A null connection, or one without a user, is ignored.
        final User user = connection != null ? connection.getUser() : null;
        // Also stops when no view is attached or the Realm is gone, as the queries below need
        // both.
        if (view == null || realm == null || user == null) {
            return;
        }
        // Every stored Attendee whose user.id matches is redrawn: a user with id 42 stored as two
        // attendees gets two updateAttendee calls here, plus one per MiniAttendee with userId 42.
        for (Attendee attendee : realm.where(Attendee.class).equalTo("user.id", user.getId()).findAll()) {
            view.updateAttendee(attendee, false);
        }
        // MiniAttendee is matched on a plain userId field rather than the user.id path used for
        // Attendee.
        for (MiniAttendee miniAttendee : realm.where(MiniAttendee.class).equalTo("userId", user.getId()).findAll()) {
            view.updateAttendee(miniAttendee, false);
        }
    }

    /**
     * Replaces a page of rows or appends it, as the first page or a later one.
     */
    protected class ItemListPageObserver extends FrameSingleObserver<ArrayList<AttendeeType>> {
        private final boolean isFirstPage;

        public ItemListPageObserver(boolean isFirstPage) {
            this.isFirstPage = isFirstPage;
        }

        @Override
        public void onSuccess(ArrayList<AttendeeType> itemList) {
            // A result arriving with no view attached is dropped whole, page count included.
            if (view == null) {
                return;
            }
            // A first page resets the page count to 0 before checkAndFillMore, so counting starts
            // over after a reload.
            if (isFirstPage) {
                setPageCount(0);
            }
            checkAndFillMore(itemList);
        }

        @Override
        public void onError(Throwable e) {
            // The error is always logged; the view's error state is only updated while a view is
            // attached.
            Logger.error(TAG, "ItemListPageObserver: ", e);
            if (view != null) {
                updateViewOnError();
            }
        }
    }

    /**
     * Shows a list built from the rows already shown and a new page, as the whole list.
     */
    protected class MergeListObserver extends FrameSingleObserver<ArrayList<AttendeeType>> {

        public MergeListObserver() {
        }

        @Override
        public void onSuccess(ArrayList<AttendeeType> itemList) {
            // The merged list goes straight to view.fillItemList, bypassing this presenter's
            // fillItemList, so no comparator sort is applied to it.
            if (view != null) {
                view.fillItemList(itemList);
            }
        }

        @Override
        public void onError(Throwable e) {
            Logger.error(TAG, "MergeListObserver: ", e);
            if (view != null) {
                updateViewOnError();
            }
        }
    }
}
