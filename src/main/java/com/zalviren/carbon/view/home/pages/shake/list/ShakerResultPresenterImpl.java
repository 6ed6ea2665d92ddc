/*
 * Presenter behind the shake results list. It works out what a tapped user, item or event should
 * lead to by reading local Realm data, then either calls back into the view or posts an event-bus
 * message. A Realm instance is opened in attachView and closed in detachView, and every lookup
 * here reads from it. Connection changes go through ConnectionInteractor, whose results are
 * observed by worker observers bound to the view. Guava event-bus subscriptions refresh the rows
 * of changed users and unbind the adapter.
 */
package com.zalviren.carbon.view.home.pages.shake.list;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.ShakerResultItem;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.event.OpenEventLandingFromConnectionEvent;
import com.zalviren.carbon.model.event.OpenMePageWithEditEvent;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.model.event.UpdateConnectionEvent;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.view.home.HomeActivity;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.realm.Realm;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ShakerResultPresenterImpl extends BaseListFragmentPresenterImpl<ShakerResultItem, ShakerResultView>
        implements ShakerResultPresenter {

    /**
     * Performs connection changes over the network; it is supplied through the constructor.
     */
    private final ConnectionInteractor connectionInteractor;

    /**
     * Opened on each attachView and shared by all the lookups below; it is null before the first
     * attach.
     */
    private Realm realm;

    public ShakerResultPresenterImpl(ConnectionInteractor connectionInteractor) {
        this.connectionInteractor = connectionInteractor;
    }

    @Override
    public void attachView(ShakerResultView view, CompositeDisposable compositeDisposable) {
        // Opened before super.attachView, so the instance is already set when the base attach
        // runs.
        this.realm = Realm.getDefaultInstance();

        super.attachView(view, compositeDisposable);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Closes this presenter's Realm before the base detach runs.
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }

    @Override
    public void executeUser(User user, boolean isDetail) {
        Logger.debug(TAG, "executeUser() called with: user = [" + user + "], isDetail = [" + isDetail + "]");
        // A missing Connection leaves all three flags false, so the user is treated as
        // unconnected: checkUser shows the dialog, and checkAction sends a request unless the user
        // is the current user.
        Connection connection = ConnectionHelper.getConnectionByUser(realm, user);
        boolean isFriend = false;
        boolean isPending = false;
        boolean isSourceMyself = false;
        if (connection != null) {
            isFriend = connection.isFriend();
            isPending = connection.isPending();
            isSourceMyself = connection.isSourceMyself();
        }

        // isDetail chooses which view callback gets the flags: it is true from a row tap and false
        // from the add action.
        if (isDetail)
            view.checkUser(user, isFriend, isPending, isSourceMyself);
        else
            view.checkAction(user, isFriend, isPending, isSourceMyself);
    }

    @Override
    public void executeCustomItemDetail(Item item) {
        Logger.debug(TAG, "executeCustomItemDetail() called with: item = [" + item + "]");

        // Walks from the component to its event and then to the event's location. If any step
        // finds nothing, the method falls through to the retry error.
        Component component = realm.where(Component.class).equalTo("id", item.getComponentId()).findFirst();
        if (component != null) {
            Event event = component.getEvent(realm);
            if (event != null) {
                EventLocation location = event.getEventLocation();
                if (location != null) {
                    view.openCustomItemDetail(item, event.getId(), location.getTimezone());
                    return;
                }
            }
        }
        view.showSnackbarError(R.string.please_try_again);
    }

    @Override
    public void openEvent(Event event) {
        // Reads the last stored RealmMyEvents. A tapped event found in its list opens the landing
        // page; otherwise the overview opens, including when no RealmMyEvents exists or its list
        // is empty.
        RealmMyEvents myEvents = RealmInteractorImpl.getLastObject(realm, RealmMyEvents.class);
        if (myEvents != null) {
            List<Event> myEventList = myEvents.getEvents();
            // contains relies on Event.equals to match the tapped event against the stored list.
            if (ListUtils.isNotEmpty(myEventList) && myEventList.contains(event)) {
                openEventLanding(event);
                return;
            }
        }
        view.openEventOverview(event);
    }

    private void openEventLanding(Event event) {
        // Inside HomeActivity the landing event is posted at once; anywhere else, home is
        // restarted first.
        if (view.getBaseActivity() instanceof HomeActivity) {
            eventBusManager.post(new OpenEventLandingFromConnectionEvent(event.getId()));
        } else {
            // Chains three steps in order: restart home, wait 750 ms on the Android main thread,
            // then post the event. The post therefore always comes after goToHome has been called.
            Completable.create(emitter -> {
                view.goToHome();
                emitter.onComplete();
            }).andThen(Completable.timer(750, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()))
                    .andThen(Completable.create(emitter -> {
                        eventBusManager.post(new OpenEventLandingFromConnectionEvent(event.getId()));
                        emitter.onComplete();
                    })).subscribe(new WorkerDisposableCompletableObserver(view, true));
        }
    }

    @Override
    public void openMeWithEdit() {
        // Follows the same pattern as openEventLanding, but posts the request to open the user's
        // own page in edit mode.
        if (view.getBaseActivity() instanceof HomeActivity) {
            eventBusManager.post(new OpenMePageWithEditEvent());
        } else {
            Completable.create(emitter -> {
                view.goToHome();
                emitter.onComplete();
            }).andThen(Completable.timer(750, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()))
                    .andThen(Completable.create(emitter -> {
                        eventBusManager.post(new OpenMePageWithEditEvent());
                        emitter.onComplete();
                    })).subscribe(new WorkerDisposableCompletableObserver(view, true));
        }
    }

    @Override
    public void removeConnection(long userId) {
        Logger.debug(TAG, "removeConnection() called with: userId = [" + userId + "]");

        boolean success = false;
        // With a local Connection, the removal is sent to the network and counts as a success
        // straight away, without waiting for the call to finish. Without one, AttendeeHelper
        // handles the update and reports whether it succeeded.
        Connection connection = ConnectionHelper.getConnectionByUserId(realm, userId);
        if (connection != null) {
            addDisposable(connectionInteractor.removeConnection(userId)
                    .subscribeWith(new WorkerDisposableCompletableObserver(view, true)));
            success = true;
        } else {
            success = AttendeeHelper.updateConnectionInteract(realm, eventBusManager, userId);
        }

        // Only the branch without a local Connection can leave success false.
        if (!success) {
            view.showSnackbarError(R.string.please_try_again);
        }
    }

    @Override
    public void addConnection(long userId) {
        Logger.debug(TAG, "addConnection() called with: userId = [" + userId + "]");

        // Subscribes an observer bound to the view and registers the subscription through
        // addDisposable.
        addDisposable(connectionInteractor.addConnection(userId).subscribeWith(new WorkerDisposableSingleObserver<>(view, true)));
    }

    /**
     * Event-bus handler that refreshes the row of the user whose connection changed, and skips
     * events that carry no connection.
     */
    @Subscribe
    protected synchronized void handleUpdateConnectionEvent(UpdateConnectionEvent updateConnectionEvent) {
        Logger.debug(TAG, "handleUpdateConnectionEvent() called with: updateConnectionEvent = [" + updateConnectionEvent + "]");

        Connection connection = updateConnectionEvent.getObject();
        if (connection != null) {
            view.updateItem(connection.getUser());
        }
    }

    /**
     * Forwards the request to the view, which unbinds its adapter.
     */
    @Subscribe
    protected synchronized void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        Logger.debug(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [" + removeChangeListenerEvent + "]");
        view.unbindRealm();
    }
}
