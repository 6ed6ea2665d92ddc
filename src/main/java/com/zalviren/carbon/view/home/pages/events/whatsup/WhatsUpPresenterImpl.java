/*
 * Builds the card stack for an event's what's-up screen and handles the actions taken on its
 * cards. executeWhatsUp first checks that the event can be read through the Realm opened in
 * attachView, retrying once, and keeps it in the event field. Only after that check does
 * executeCardStack chain the generate steps, each merging local and remote results and appending
 * its chosen cards to one shared list. The list is shuffled before the refer card is appended, and
 * a welcome card is added if nothing was gathered. The public methods pass connection, contact,
 * announcement and profile-edit actions to interactors, the view or the event bus, and detachView
 * closes the Realm.
 */
package com.zalviren.carbon.view.home.pages.events.whatsup;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.ReferItem;
import com.zalviren.carbon.model.base.WelcomeItem;
import com.zalviren.carbon.model.base.WhatsUpItem;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.event.OpenMePageWithEditEvent;
import com.zalviren.carbon.model.event.UpdateAttendeeEvent;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.HomeActivity;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.observers.DisposableCompletableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;

public class WhatsUpPresenterImpl extends BaseListFragmentPresenterImpl<WhatsUpItem, WhatsUpView> implements WhatsUpPresenter {
    /**
     * Row cap applied to each source's attendee query before the friend and pending filter runs,
     * so at most this many attendees per source are candidates.
     */
    private static final int FRIEND_SUGGESTION_LIMIT = 2000;
    /**
     * Attendees per refer page: the count is divided by this and rounded up, and the refer card
     * appears only when that gives more than one page.
     */
    private static final int REFER_DIVIDER = 30;
    private static final int RETRY_DELAY = 7; //seconds
    /**
     * Retries allowed after the first failed lookup, so the event is read at most twice.
     */
    private static final int RETRY_COUNT = 1;
    /**
     * Used only to pick one friend suggestion and one sponsor from their merged lists.
     */
    private final Random random = new SecureRandom();
    private final EventInteractor eventInteractor;
    private final ConnectionInteractor connectionInteractor;
    private final AttendeeInteractor attendeeInteractor;
    /**
     * Set by checkEventExistence and read by generateSession and checkStackForWelcomeItem, so the
     * card stack must only be built after that check has completed.
     */
    private Event event;
    /**
     * Opened in attachView and closed in detachView; the event check, announcement navigation and
     * connection removal use it, while the generate steps use their own instances from
     * getRealmInstance.
     */
    private Realm realm;

    public WhatsUpPresenterImpl(EventInteractor eventInteractor,
                                ConnectionInteractor connectionInteractor,
                                AttendeeInteractor attendeeInteractor) {
        this.eventInteractor = eventInteractor;
        this.connectionInteractor = connectionInteractor;
        this.attendeeInteractor = attendeeInteractor;
    }

    /**
     * Reads the event into the field and completes, or errors when the result is null. On the
     * first error (retryCount 0) it waits RETRY_DELAY seconds on the main thread and calls itself
     * with retryCount 1. A second error sends the view home and passes the error on. Example: a
     * miss at once and another miss 7 seconds later end the chain.
     */
    private Completable checkEventExistence(long eventId, long retryCount) {
        return Completable
                .create(emitter -> {
                    //check event exists
                    event = RealmInteractorImpl.getAndCopyFromRealmById(realm, Event.class, eventId);
                    if (event != null) {
                        emitter.onComplete();
                    } else {
                        emitter.onError(new RuntimeException("executeWhatsUp: Unable to fetch event by eventId: " + eventId));
                    }
                })
                .onErrorResumeNext(throwable -> {
                    if (retryCount < RETRY_COUNT) {
                        return Completable.timer(WhatsUpPresenterImpl.RETRY_DELAY, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).andThen(checkEventExistence(eventId, retryCount + 1));
                    } else {
                        // Navigation happens here, before the error reaches the observer in
                        // executeWhatsUp.
                        view.goToHome();
                        return Completable.error(throwable);
                    }
                });
    }

    /**
     * Last step of the stack: an empty list gets a single welcome card named after the event
     * field, which checkEventExistence has set.
     */
    private Single<ArrayList<WhatsUpItem>> checkStackForWelcomeItem(ArrayList<WhatsUpItem> itemList) {
        if (ListUtils.isEmpty(itemList)) {
            itemList.add(new WelcomeItem(event.getName()));
        }
        return Single.just(itemList);
    }

    /**
     * Counts the attendees left after filterForRefer in one source; generateRefer calls it once
     * for each source and adds the two counts.
     */
    private Single<Long> countForRefer(Realm realm, long eventId, User userId, boolean fromRemote) {
        return eventInteractor
                .getEventAttendeesQuery(realm, eventId, fromRemote)
                .flatMap(realmQuery -> Single.just(filterForRefer(realmQuery, userId).count()));
    }

    /**
     * Order matters here. Sessions, one friend suggestion, the newest announcement and one sponsor
     * are gathered, then shuffled so their order varies, and only then is the refer card appended,
     * so when present it is always last. The welcome check runs on the final list. The work runs
     * on the io scheduler and the result arrives on the main thread.
     */
    private void executeCardStack(long eventId) {

        addDisposable(generateSession(eventId, new ArrayList<>())
                .flatMap(whatsUpItemList -> generateFriendSuggestion(eventId, whatsUpItemList))
                .flatMap(whatsUpItemList -> generateAnnouncement(eventId, whatsUpItemList))
                .flatMap(whatsUpItemList -> generateSponsor(eventId, whatsUpItemList))
                .flatMap(whatsUpItemList -> {
                    ListUtils.shuffleList(whatsUpItemList);
                    return Single.just(whatsUpItemList);
                })
                .flatMap(whatsUpItemList -> generateRefer(eventId, whatsUpItemList))
                .flatMap(this::checkStackForWelcomeItem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<WhatsUpItem>>(view, true) {
                    @Override
                    public void onSuccess(ArrayList<WhatsUpItem> whatsUpItemList) {
                        super.onSuccess(whatsUpItemList);
                        view.fillItemList(whatsUpItemList);
                        // The auto-scroll is scheduled only after the list has been handed to the
                        // view, so position 1 refers to these cards.
                        executeScrollToSecondWhatsUpItem();
                    }
                }));

    }

    /**
     * After three seconds on the main thread it moves to the second card, unless the view reports
     * that the user has already scrolled. Errors are only logged.
     */
    private void executeScrollToSecondWhatsUpItem() {
        addDisposable(Completable
                .timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        Logger.debug(TAG, "onComplete() called");
                        if (!view.isScrolled())
                            view.goToSelectedPosition(1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "onError: ", e);
                    }
                }));
    }

    /**
     * Narrows an attendee query to entries that have a user, are not the given user and whose user
     * is not a ghost; the refer count and the friend suggestions both use it.
     */
    private RealmQuery<Attendee> filterForRefer(RealmQuery<Attendee> realmQuery, User userId) {
        return realmQuery
                .isNotNull("user")
                .notEqualTo("user.id", userId.getId())
                .equalTo("user.isGhost", false);
    }

    /**
     * Joins local then remote announcements without removing duplicates, sorts them by postTime
     * descending and appends only the first, the most recent. Example: post times 100, 300 and 200
     * sort to 300, 200, 100, so the 300 card is added. An empty merged list adds nothing.
     */
    private Single<ArrayList<WhatsUpItem>> generateAnnouncement(long eventId, ArrayList<WhatsUpItem> itemList) {
        return RealmInteractorImpl.getRealmInstance()
                .flatMap(realm -> getEventAnnouncementList(realm, eventId, false)
                        .flatMap(localAnnouncementList -> getEventAnnouncementList(realm, eventId, true)
                                .map(serverAnnouncementList -> {
                                    localAnnouncementList.addAll(serverAnnouncementList);
                                    return localAnnouncementList;
                                }))
                        .flatMap(announcementList -> {
                            if (ListUtils.isNotEmpty(announcementList)) {

                                Collections.sort(announcementList, (o1, o2) -> Integer.compare(o2.getPostTime(), o1.getPostTime()));

                                itemList.add(announcementList.get(0));
                            }

                            return Single.just(itemList);
                        }));
    }

    /**
     * Reads the event again in its own Realm and returns the list unchanged when it is absent.
     * Otherwise it merges local and remote suggestions for the current user and appends one,
     * chosen by random.nextInt over the merged size. nextInt is only reached with a non-empty
     * list, since a bound of zero would throw.
     */
    private Single<ArrayList<WhatsUpItem>> generateFriendSuggestion(long eventId, ArrayList<WhatsUpItem> itemList) {
        return RealmInteractorImpl.getRealmInstance()
                .flatMap(realm -> {
                    Event event = RealmInteractorImpl.getAndCopyFromRealmById(realm, Event.class, eventId);

                    if (event != null) {
                        User user = SessionManager.getCurrentUser();
                        return getFriendSuggestionList(realm, eventId, user, false)
                                .flatMap(localFriendSuggestions -> getFriendSuggestionList(realm, eventId, user, true)
                                        .flatMap(serverFriendSuggestions -> {
                                            localFriendSuggestions.addAll(serverFriendSuggestions);
                                            return Single.just(localFriendSuggestions);
                                        }))
                                .flatMap(friendSuggestionList -> {
                                    if (ListUtils.isNotEmpty(friendSuggestionList)) {
                                        itemList.add(friendSuggestionList.get(random.nextInt(friendSuggestionList.size())));
                                    }
                                    return Single.just(itemList);
                                });
                    } else {
                        return Single.just(itemList);
                    }
                });
    }

    private Single<ArrayList<WhatsUpItem>> generateRefer(long eventId, ArrayList<WhatsUpItem> itemList) {
        // The refer card is skipped when no other card was gathered, when the event is missing or
        // when refer is not enabled for it.
        return RealmInteractorImpl.getRealmInstance()
                .flatMap(realm -> {
                    // validation
                    if (ListUtils.isNotEmpty(itemList)) {
                        Event event = RealmInteractorImpl.getAndCopyFromRealmById(realm, Event.class, eventId);

                        if (event != null && event.isReferEnabled()) {
                            User user = SessionManager.getCurrentUser();
                            // Local and remote counts are added together as they are, with no
                            // check for attendees found in both sources.
                            return countForRefer(realm, eventId, user, false)
                                    .flatMap(localAttendeeCount -> countForRefer(realm, eventId, user, true)
                                            .map(serverAttendeeCount -> localAttendeeCount + serverAttendeeCount))
                                    .flatMap(attendeeCount -> {
                                        if (attendeeCount > 0L) {
                                            // The count is divided as a float and then rounded up
                                            // to get the page count. Example: 45 attendees give
                                            // 1.5, rounded to 2, so ReferItem(2) is added; 30 give
                                            // exactly 1 and add no card; 31 give 2.
                                            double pageCount = Math.ceil(((float) attendeeCount / REFER_DIVIDER));

                                            if (pageCount > 1) {
                                                itemList.add(new ReferItem(((int) pageCount)));
                                            }
                                        }

                                        return Single.just(itemList);
                                    });
                        }
                    }

                    return Single.just(itemList);
                });
    }

    /**
     * Merges local then remote sessions. If the event field and its location are present, it
     * appends the sessions that share the earliest start time inside today's window; otherwise the
     * list passes through unchanged.
     */
    private Single<ArrayList<WhatsUpItem>> generateSession(long eventId, ArrayList<WhatsUpItem> arrayList) {
        return RealmInteractorImpl.getRealmInstance()
                .flatMap(realm -> getEventSessionList(realm, eventId, false)
                        .flatMap(localSessionList -> getEventSessionList(realm, eventId, true)
                                .map(serverSessionList -> {
                                    localSessionList.addAll(serverSessionList);
                                    return localSessionList;
                                }))
                        .flatMap(sessionList -> {
                            // Sorting by ascending start time is what lets the loop below stop at
                            // the first later start time.
                            if (ListUtils.isNotEmpty(sessionList) && event != null) {

                                // this routine is to show upcoming event cards
                                Collections.sort(sessionList, (o1, o2) -> Integer.compare(o1.getStartTime(), o2.getStartTime()));

                                EventLocation eventLocation = event.getEventLocation();
                                if (eventLocation != null) {
                                    String timezoneId = eventLocation.getTimezone();

                                    // Start of today for the event's timezone id, as epoch seconds
                                    // turned into a date time. The checks below compare instants
                                    // and millis, so the two zones used for conversion do not
                                    // change the result.
                                    BaseDateTime startOfToday = DateHelper.secondsToDefaultDateTime(DateHelper.startOfTodaySeconds(timezoneId));


                                    List<Session> filteredSessionList = new ArrayList<>();
                                    for (int i = 0, size = sessionList.size(); i < size; i++) {
                                        Session session = sessionList.get(i);
                                        DateTime startTime = DateHelper.secondsToDateTime(session.getStartTime(), timezoneId);

                                        // Keeps sessions that start strictly after the start of
                                        // today and less than 86400000 ms (24 hours) after it, so
                                        // a session starting exactly at that start is left out.
                                        if (startTime.isAfter(startOfToday) &&
                                                (startTime.getMillis() - startOfToday.getMillis()) < 86400000L) {

                                            // Example: sessions at 09:00, 09:00 and 11:00 today
                                            // keep both 09:00 entries and stop at 11:00. A session
                                            // from yesterday sorted before them fails the window
                                            // check and is skipped without ending the loop.
                                            if (ListUtils.isNotEmpty(filteredSessionList)) {
                                                Session firstSession = filteredSessionList.get(0);

                                                // stop at the first session starting later than the first kept one
                                                if (firstSession != null && firstSession.getStartTime() != session.getStartTime()) {
                                                    break;
                                                }
                                            }

                                            filteredSessionList.add(session);
                                        }
                                    }

                                    if (ListUtils.isNotEmpty(filteredSessionList)) {
                                        arrayList.addAll(filteredSessionList);
                                    }
                                }
                            }
                            return Single.just(arrayList);
                        }));
    }

    /**
     * Same merge as the other steps, then one sponsor item is picked at random; nothing is added
     * when both sources are empty.
     */
    private Single<ArrayList<WhatsUpItem>> generateSponsor(long eventId, ArrayList<WhatsUpItem> itemList) {
        return RealmInteractorImpl.getRealmInstance()
                .flatMap(realm -> getEventSponsorItemList(realm, eventId, false)
                        .flatMap(localSponsors -> getEventSponsorItemList(realm, eventId, true)
                                .map(serverSponsors -> {
                                    localSponsors.addAll(serverSponsors);
                                    return localSponsors;
                                }))
                        .flatMap(sponsorList -> {
                            if (ListUtils.isNotEmpty(sponsorList)) {
                                itemList.add(sponsorList.get(random.nextInt(sponsorList.size())));
                            }

                            return Single.just(itemList);
                        }));
    }

    /**
     * Each of the three loaders asks the event interactor for the source chosen by fromRemote and
     * passes the result through copyArrayListProperties with the given Realm before it joins the
     * card list.
     */
    private Single<List<Announcement>> getEventAnnouncementList(Realm realm, long eventId, boolean fromRemote) {
        return eventInteractor.getEventAnnouncements(realm, eventId, fromRemote)
                .flatMap(result -> Single.just(RealmInteractorImpl.copyArrayListProperties(realm, result)));
    }

    private Single<List<Session>> getEventSessionList(Realm realm, long eventId, boolean fromRemote) {
        return eventInteractor.getEventSessions(realm, eventId, fromRemote)
                .flatMap(result -> Single.just(RealmInteractorImpl.copyArrayListProperties(realm, result)));
    }

    private Single<List<Item>> getEventSponsorItemList(Realm realm, long eventId, boolean fromRemote) {
        return eventInteractor.getEventItems(realm, eventId, 8, fromRemote)
                .flatMap(result -> Single.just(RealmInteractorImpl.copyArrayListProperties(realm, result)));
    }

    /**
     * Applies filterForRefer, caps the rows at FRIEND_SUGGESTION_LIMIT sorted by id descending,
     * then streams the rows to drop attendees without a user, ones already friends and ones with a
     * pending request, and collects and copies the rest.
     */
    private Single<List<Attendee>> getFriendSuggestionList(Realm realm, long eventId, User userId, boolean fromRemote) {
        return eventInteractor.getEventAttendeesQuery(realm, eventId, fromRemote)
                .flatMap(realmQuery -> Single.just(filterForRefer(realmQuery, userId)
                        .limit(FRIEND_SUGGESTION_LIMIT)
                        .sort("id", Sort.DESCENDING)
                        .findAll()))
                .map(ArrayList::new)
                .toObservable()
                .flatMapIterable(linkedList -> linkedList)
                .filter(obj -> obj.getUser() != null && !obj.isFriend() && !obj.isPending())
                .toList()
                .flatMap(obj -> Single.just(RealmInteractorImpl.copyArrayListProperties(realm, obj)));
    }

    @Override
    public void addConnection(long userId) {
        Logger.debug(TAG, "addConnection() called with: userId = [" + userId + "]");

        // Result handling is left wholly to the base worker observer; no success message is shown
        // here.
        addDisposable(connectionInteractor.addConnection(userId)
                .subscribeWith(new WorkerDisposableSingleObserver<>(view, true)));
    }

    @Override
    public void contactAttendee(long eventId, long userId, String message) {

        addDisposable(attendeeInteractor
                .contact(eventId, userId, message)
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();

                        // The success snackbar is shown only after the base observer's onComplete
                        // has run.
                        view.showSnackbar(R.string.contact_success_message);
                    }
                }));
    }

    @Override
    public void detachView(boolean isDestroyed) {
        // The presenter's Realm is closed before the base detach, in reverse of attachView, which
        // opens it before the base attach.
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(isDestroyed);
    }

    @Override
    public void executeAnnouncementPage(Announcement announcement) {
        Logger.debug(TAG, "executeAnnouncementPage() called with: announcement = [" + announcement + "]");

        // Walks from the announcement to its component, event and location through the presenter's
        // Realm. If any link is null, nothing opens and the chain fails with one common message.
        addDisposable(Completable
                .create(emitter -> {
                    Component component = announcement.getComponent(realm);
                    if (component != null) {
                        Event event = component.getEvent(realm);
                        if (event != null) {
                            EventLocation eventLocation = event.getEventLocation();
                            if (eventLocation != null) {
                                view.openAnnouncementPage(component.getId(), eventLocation.getTimezone());
                                emitter.onComplete();
                                return;
                            }
                        }
                    }

                    emitter.onError(new RuntimeException("could not fetch announcement detail"));
                })
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true)));
    }

    @Override
    public void executeWhatsUp(long eventId) {
        Logger.debug(TAG, "executeWhatsUp() called with: eventId = [" + eventId + "]");

        // The stack is built only from onComplete, so a lookup that still fails after the retry
        // never reaches executeCardStack and leaves the event field null.
        addDisposable(checkEventExistence(eventId, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        executeCardStack(eventId);
                    }
                }));
    }

    /**
     * Guava event bus handler. Only attendee items that are also what's-up cards go to the view,
     * flagged for removal when the update is a removal or the attendee is banned.
     */
    @Subscribe
    protected synchronized void handleUpdateAttendeeEvent(UpdateAttendeeEvent updateAttendeeEvent) {
        Logger.debug(TAG, "handleUpdateAttendeeEvent() called with: updateAttendeeEvent = [" + updateAttendeeEvent + "]");

        AttendeeItem attendeeItem = updateAttendeeEvent.getObject();

        if (attendeeItem instanceof WhatsUpItem) {
            view.updateItem((WhatsUpItem) attendeeItem, updateAttendeeEvent.isRemoved() || attendeeItem.isBanned());
        }
    }

    @Override
    public void openMeWithEdit() {

        // On the home activity the event is posted at once. Otherwise the view goes home, 750 ms
        // pass on the main thread and then the same event is posted, each step starting only after
        // the one before completes. This second chain is subscribed directly rather than through
        // addDisposable.
        if (view.getBaseActivity() instanceof HomeActivity) {
            eventBusManager.post(new OpenMePageWithEditEvent());
        } else {
            Completable
                    .create(emitter -> {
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

    @Override
    public void removeConnection(long userId) {
        Logger.debug(TAG, "removeConnection() called with: userId = [" + userId + "]");

        // without a cached connection, the attendee is updated locally instead
        boolean canUpdate = true;
        // With a cached connection the remote removal runs and canUpdate stays true, so the error
        // snackbar can only come from the helper's result in the other branch.
        if (ConnectionHelper.getConnectionByUserId(realm, userId) != null) {
            addDisposable(connectionInteractor.removeConnection(userId)
                    .subscribeWith(new WorkerDisposableCompletableObserver(view, true)));
        } else {
            canUpdate = AttendeeHelper.updateConnectionInteract(realm, eventBusManager, userId);
        }

        if (!canUpdate) {
            view.showSnackbarError(R.string.please_try_again);
        }
    }

    @Override
    public void attachView(WhatsUpView view, CompositeDisposable disposables) {
        // Opened before the base attach so the field is already set when the view becomes
        // attached; detachView closes it.
        realm = Realm.getDefaultInstance();
        super.attachView(view, disposables);
    }
}
