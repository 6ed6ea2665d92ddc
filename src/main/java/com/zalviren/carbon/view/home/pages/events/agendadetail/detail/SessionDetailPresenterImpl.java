/*
 * A Realm is opened in attachView and closed in detachView, so prepareAndFillVideoRoomList and
 * fetchMapDetail, which read through it, only work between those two calls. executeFillItemList
 * fetches items off the main thread and falls back to stored items on error, and both paths end in
 * fillItemsAndRest. updateReminderTime reports success through an UpdateSessionEvent broadcast and
 * failure through a snackbar.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.detail;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.VideoRoom;
import com.zalviren.carbon.model.event.UpdateSessionEvent;
import com.zalviren.carbon.provider.enums.ReminderOption;
import com.zalviren.carbon.provider.helper.ComponentHelper;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.provider.helper.MapHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;

/**
 * Loads what a session's detail shows beyond the session itself: linked items, video rooms by
 * component and maps; and changes the user's reminder for it. Uses a Realm open while attached.
 */
public class SessionDetailPresenterImpl extends BaseFragmentPresenterImpl<SessionDetailView> implements SessionDetailPresenter {

    private final EventInteractor eventInteractor;
    private final SessionInteractor sessionInteractor;
    /**
     * Owned by this presenter: the default instance, opened on each attach and closed on each
     * detach. Realm instances are bound to the thread that opened them.
     */
    private Realm realm;

    public SessionDetailPresenterImpl(EventInteractor eventInteractor, SessionInteractor sessionInteractor) {
        this.eventInteractor = eventInteractor;
        this.sessionInteractor = sessionInteractor;
    }

    @Override
    public void attachView(SessionDetailView view, CompositeDisposable compositeDisposable) {
        // Opened before the base attach, so the realm exists by the time the view is set.
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Closed before the base detach; any call that uses realm after this point meets a closed
        // instance.
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }

    @Override
    public void executeFillItemList(long eventId, Session session) {
        final List<Long> itemIds = session.getItemIds();
        // When ListUtils reports no item ids, the fetch is skipped and the rest of the view is set
        // up with no item list filled.
        if (!ListUtils.isNotEmpty(itemIds)) {
            view.setupRestOfViews(session);
            return;
        }
        // The LinkedHashSet drops repeated ids and keeps first-seen order; for example, [7, 4, 7]
        // is requested as {7, 4}.
        addDisposable(eventInteractor.fetchItemList(eventId, new LinkedHashSet<>(itemIds))
                .map(items -> {
                    // Runs on the io scheduler, so both helper calls on the fetched list stay off
                    // the main thread.
                    final List<Item> list = ListItemHelper.updateItemListFromRealm(items);
                    ListItemHelper.orderItemList(list);
                    return list;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FrameSingleObserver<List<Item>>() {
                    @Override
                    public void onSuccess(List<Item> items) {
                        super.onSuccess(items);
                        fillItemsAndRest(items, session);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.error(TAG, "executeFillItemList: ", e);
                        // Offline or failed: the items already stored are shown instead.
                        final List<Item> storedItems = new ArrayList<>();
                        // Walks the original id list and keeps only ids that have a stored item,
                        // so a missing item is dropped rather than failing the screen.
                        for (Long itemId : itemIds) {
                            final Item item = ListItemHelper.getItem(itemId);
                            if (item != null) {
                                storedItems.add(item);
                            }
                        }
                        // Ordered the same way as the fetched list, so both paths show items
                        // alike.
                        ListItemHelper.orderItemList(storedItems);
                        fillItemsAndRest(storedItems, session);
                    }
                }));
    }

    /**
     * The shared end of both fetch paths: items are filled before the rest of the view, and
     * nothing happens if the view has detached in the meantime.
     */
    private void fillItemsAndRest(List<Item> items, Session session) {
        if (view != null) {
            view.fillItemList(items);
            view.setupRestOfViews(session);
        }
    }

    @Override
    public void prepareAndFillVideoRoomList(List<VideoRoom> videoRooms) {
        // When ListUtils reports no rooms, no room list is added.
        if (!ListUtils.isNotEmpty(videoRooms)) {
            return;
        }
        // Kept in the order the rooms come, grouped by the component each belongs to.
        final LinkedHashMap<Long, ArrayList<VideoRoom>> roomsByComponent = new LinkedHashMap<>();
        for (VideoRoom videoRoom : videoRooms) {
            // Example: rooms A(c1), B(c2) and C(c1) become {c1: [A, C], c2: [B]}, which gives two
            // fragments with c1 first.
            ArrayList<VideoRoom> rooms = roomsByComponent.get(videoRoom.getComponentId());
            if (rooms == null) {
                rooms = new ArrayList<>();
                roomsByComponent.put(videoRoom.getComponentId(), rooms);
            }
            rooms.add(videoRoom);
        }
        for (java.util.Map.Entry<Long, ArrayList<VideoRoom>> entry : roomsByComponent.entrySet()) {
            // Read through the attach-time realm on the calling thread; a component absent from
            // storage drops its whole group of rooms.
            final Component component = ComponentHelper.getComponent(realm, entry.getKey());
            if (component != null) {
                view.addVideoRoomListFragment(component, entry.getValue());
            }
        }
    }

    @Override
    public void fetchMapDetail(long eventId, Region region) {
        // MapHelper reads through this presenter's realm and reports back by callback. A failure
        // is shown as a retry snackbar, and the map to open is passed to the view unchanged.
        MapHelper.fetchMapDetail(realm, eventId, region, new MapHelper.MapHelperCallback() {
            @Override
            public void onError() {
                view.showSnackbarError(R.string.please_try_again);
            }

            @Override
            public void openMapDetail(long componentId, Region region, Map map, long eventId, String timezone) {
                view.openMapDetail(componentId, region, map, eventId, timezone);
            }
        });
    }

    /**
     * The reminder is stored on the server with the user's agenda entry (the session stays
     * joined); the updated session is broadcast so every screen showing it refreshes.
     */
    @Override
    public void updateReminderTime(long eventId, Session session, ReminderOption reminderOption) {
        final Component component = session.getComponent();
        // Without a component there is no id to send, so no request is made.
        if (component == null) {
            view.showSnackbarError(R.string.please_try_again);
            return;
        }
        // Sends toJoin as true every time, with the option's value as the offset; reminderOption
        // must not be null here.
        addDisposable(sessionInteractor.updateJoinStatusJsonApi(eventId, component.getId(), session.getId(), true, reminderOption.getValue())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FrameSingleObserver<Session>() {
                    @Override
                    public void onSuccess(Session updatedSession) {
                        super.onSuccess(updatedSession);
                        eventBusManager.post(new UpdateSessionEvent(updatedSession));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Failures are logged and shown as a retry message; no event is posted, so
                        // other screens keep their current state.
                        Logger.error(TAG, "updateReminderTime: ", e);
                        if (view != null) {
                            view.showSnackbarError(R.string.please_try_again);
                        }
                    }
                }));
    }
}
