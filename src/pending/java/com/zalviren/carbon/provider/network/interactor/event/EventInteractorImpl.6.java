package com.zalviren.carbon.provider.network.interactor.event;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Description;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.LiveStream;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.SocialAccount;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.model.entity.WebItem;
import com.zalviren.carbon.model.entity.jsonapi.ComponentJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.EventJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.PaginationHolder;
import com.zalviren.carbon.model.event.UpdateComponentListEvent;
import com.zalviren.carbon.model.response.CarbonArrayDocument;
import com.zalviren.carbon.model.response.CarbonObjectDocument;
import com.zalviren.carbon.model.response.EventOverviewResponse;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.helper.ChatHelper;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.attendeeholder.AttendeeHolderInteractor;
import com.zalviren.carbon.provider.network.service.EventService;
import com.drarerex.frame.provider.manager.OfflineErrorManager;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.StringJoinerFrame;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventInteractorImpl implements EventInteractor {
    private final AttendeeHolderInteractor attendeeHolderInteractor;

    private static SingleSource attendeeFromRealmSingle(Attendee attendee) throws Throwable {
        return Single.just(AttendeeHelper.updateAttendeeFromRealm(attendee));
    }

    // ── Attendee list ────────────────────────────────────────────────

    private static SingleSource<ArrayList<Badge>> copyBadgesSingle(Realm realm, RealmResults<Badge> results)
            throws Throwable {
        return Single.just(RealmInteractorImpl.copyArrayListProperties(realm, results));
    }

    private SingleSource<ArrayList<Badge>> eventBadgesCopySingle(long eventId, Realm realm) throws Throwable {
        return getEventBadges(realm, eventId).k(results -> copyBadgesSingle(realm, results));
    }

    private static int compareBadgeIds(Badge badge1, Badge badge2) {
        return Long.compare(badge1.getId(), badge2.getId());
    }

    // v4 paginated attendee list. Builds the sort/order fields and
    // comma-joins the badge filter, then runs the request.
    private static SingleSource requestAttendeeList(long eventId, String attendeeType, String sortOrder,
                                                    boolean includeNoTracks, List<Badge> checkedBadges, int sortBy,
                                                    EventService eventService, ArrayList<Badge> allEventBadges)
            throws Throwable {
        StringBuilder filter = new StringBuilder();
        String sort = null;
        String order = null;
        String type = null;
        Boolean noTracks = null;

        // The path is "v4/events/<eventId>/attendees" followed by attendeeType exactly as given,
        // with no separator added; for example eventId 12 with type "/speakers" gives
        // "v4/events/12/attendees/speakers".
        String url = filter.append(
                String.format("v4/events/%1$s/attendees", eventId))
                .append(TextUtilsFrame.isStringNotEmpty(attendeeType) ? attendeeType : "")
                .toString();

        // The path, order, type, sort and noTracks are set only when attendeeType is empty; with a
        // type suffix in the path the request carries all four query values as null, so any badge
        // filter and sort choice are dropped.
        if (!TextUtilsFrame.isStringNotEmpty(attendeeType)) {
            order = sortOrder;
            // An empty sortOrder is turned into null, so the request sends no order value rather
            // than an empty one.
            if (!TextUtilsFrame.isStringNotEmpty(order)) {
                order = null;
            }

            // includeNoTracks takes priority over the badge check: noTracks is sent as true, type
            // stays null, and checkedBadges is ignored completely.
            if (includeNoTracks) {
                noTracks = true;

            } else if (ListUtils.isNotEmpty(checkedBadges)) {
                // Filter by badge only when some badge of the event is not checked;
                // the no-track badge counts as checked when any checked badge is a no-track one.
                boolean needsBadgeFilter = false;

                // This loop sets needsBadgeFilter as soon as one event badge is missing from
                // checkedBadges. If every badge is checked, no filter is sent, which asks for the
                // same attendees as having no filter at all.
                for (Badge badge : allEventBadges) {
                    // The event's no-track badge counts as covered when checkedBadges holds any
                    // no-track badge, even if that badge is not equal to this one.
                    if (badge.isNoTrack()) {
                        boolean noTrackChecked = false;
                        for (Badge checkedBadge : checkedBadges) {
                            if (checkedBadge.isNoTrack()) {
                                noTrackChecked = true;
                                break;
                            }
                        }
                        if (noTrackChecked) {
                            continue;
                        }
                    }

                    // contains() depends on Badge.equals; checked badges that match only by id are
                    // counted as missing unless equals compares ids.
                    if (!checkedBadges.contains(badge)) {
                        needsBadgeFilter = true;
                        break;
                    }
                }

                if (needsBadgeFilter) {
                    StringJoinerFrame joiner = new StringJoinerFrame(",");
                    // This sorts the caller's list in place, so the caller sees checkedBadges
                    // reordered by id afterwards. Sorting keeps the joined string the same for the
                    // same set of badges.
                    Collections.sort(checkedBadges, (badge1, badge2) -> compareBadgeIds(badge1, badge2));

                    for (Badge badge : checkedBadges) {
                        // A no-track badge is sent as -1 in place of its id; for example checked
                        // badges with ids 7 and 3 plus a no-track badge give "-1,3,7" when the
                        // no-track id is the lowest, and otherwise that id's position in the sort
                        // decides where -1 appears.
                        joiner.add(String.valueOf(badge.isNoTrack() ? -1L : badge.getId()));
                    }

                    String joined = joiner.toString();

                    // checkedBadges is non-empty at this point, so the string is never empty here;
                    // the check only guards against a joiner that returns an empty string.
                    if (TextUtilsFrame.isStringNotEmpty(joined)) {
                        noTracks = null;
                        type = joined;
                    }
                }
            }

            // sortBy picks the sort field
            switch (sortBy) {
                case 1:
                    sort = "first_name";
                    break;
                case 3:
                    sort = "title";
                    break;
                case 4:
                    sort = "company";
                    break;
                default:
                    break;
            }
        }

        return eventService.getAttendeeListJsonApi(url, order, type, sort, noTracks).I();
    }

    private SingleSource attendeeListSingle(long eventId, String attendeeType, String sortOrder,
                                            boolean includeNoTracks, List<Badge> checkedBadges, int sortBy,
                                            EventService eventService) throws Throwable {
        // All event badges are loaded and copied out of Realm before the request, because the
        // badge filter compares the checked badges against the full set.
        return RealmInteractorImpl.getRealmInstance()
                .k(realm -> eventBadgesCopySingle(eventId, realm))
                .k(allEventBadges -> requestAttendeeList(eventId, attendeeType, sortOrder, includeNoTracks,
                        checkedBadges, sortBy, eventService, allEventBadges));
    }

    private static SingleSource<List<Attendee>> attendeeListFromRealmSingle(List attendees) throws Throwable {
        return Single.just(AttendeeHelper.updateAttendeeListFromRealm(attendees));
    }

    private SingleSource<List<Attendee>> removeHolderAttendeesIfNeeded(boolean overwrite, long eventId,
                                                                       List attendees) throws Throwable {
        // Holder attendees of type 1 are cleared only when overwrite is true, before the new page
        // is inserted; otherwise pages add to the existing holder list.
        if (overwrite) {
            return attendeeHolderInteractor.removeHolderAttendeesAsync(1, eventId)
                    .e(Single.just(attendees));
        }

        return Single.just(attendees);
    }

    private SingleSource<List<Attendee>> insertHolderAttendees(long eventId, List attendees) throws Throwable {
        return attendeeHolderInteractor.insertHolderAttendeesAsync(1, eventId, attendees, false)
                .e(Single.just(attendees));
    }

    private static SingleSource paginationHolderSingle(CarbonArrayDocument doc, List attendees) throws Throwable {
        return Single.just(new PaginationHolder<>(attendees, doc.getMetaJsonApi(), doc.getLinkJsonApi()));
    }

    private SingleSource attendeeListPageSingle(boolean overwrite, long eventId, CarbonArrayDocument doc)
            throws Throwable {
        // The order matters: the parsed page is merged with local Realm state, the holder is
        // cleared if requested, the attendees are inserted, and then the list is wrapped with the
        // page's meta and links.
        return Single.just(Attendee.fromJsonApi(doc))
                .k(attendees -> attendeeListFromRealmSingle(attendees))
                .k(attendees -> removeHolderAttendeesIfNeeded(overwrite, eventId, attendees))
                .k(attendees -> insertHolderAttendees(eventId, attendees))
                .k(attendees -> paginationHolderSingle(doc, attendees));
    }

    private static SingleSource communityListSingle(RealmQuery query) throws Throwable {
        return Single.just(query.findAll());
    }

    // ── Component ────────────────────────────────────────────────────

    private static SingleSource fetchComponent(long eventId, long componentId, EventService eventService)
            throws Throwable {
        return eventService.getComponent(eventId, componentId).I();
    }

    private static SingleSource saveComponent(CarbonObjectDocument res) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(Component.fromJsonApi((ComponentJsonApi) res.get()));
    }

    // Emitters for the cached items of one component.

    private void emitComponentAnnouncements(Realm realm, long componentId, SingleEmitter<RealmResults<Announcement>> emitter)
            throws Throwable {
        RealmQuery<Announcement> query = getComponentItemsQuery(Announcement.class, realm, componentId)
                .sort("postTime", Sort.DESCENDING);
        // A separate default Realm is opened here only to read the component's event timezone, and
        // it is closed before the query runs on the realm passed in.
        try (Realm realm1 = Realm.getDefaultInstance()) {
            Component component = RealmInteractorImpl.getAndCopyFromRealmById(realm1, Component.class, componentId);

            if (component != null) {
                Event event = component.getEvent(realm1);
                EventLocation eventLocation = event == null ? null : event.getEventLocation();
                String timezone = eventLocation == null ? null : eventLocation.getTimezone();
                if (TextUtilsFrame.isStringNotEmpty(timezone)) {
                    // With a known timezone, only announcements posted before the start of today
                    // in that timezone are shown; without a timezone, every announcement is shown.
                    query = query.lessThan("postTime", DateHelper.startOfTodaySeconds(timezone));
                }
            }
        }
        emitter.onSuccess(query.findAll());
    }

    private void emitComponentAttendees(Realm realm, long componentId, SingleEmitter<RealmResults<Attendee>> emitter)
            throws Throwable {
        emitter.onSuccess(getComponentItemsQuery(Attendee.class, realm, componentId)
                .equalTo("isBanned", false)
                .findAll());
    }

    private void emitComponentItems(Realm realm, long componentId, SingleEmitter<RealmResults<Item>> emitter)
            throws Throwable {
        emitter.onSuccess(getComponentItemsQuery(Item.class, realm, componentId)
                .sort("orderValue", Sort.ASCENDING)
                .findAll());
    }

    private void emitComponentLiveStreams(Realm realm, long componentId, SingleEmitter<RealmResults<LiveStream>> emitter)
            throws Throwable {
        emitter.onSuccess(getComponentItemsQuery(LiveStream.class, realm, componentId)
                .findAll());
    }

    private void emitComponentMaps(Realm realm, long componentId, SingleEmitter<RealmResults<Map>> emitter)
            throws Throwable {
        emitter.onSuccess(getComponentItemsQuery(Map.class, realm, componentId)
                .sort("orderValue", Sort.ASCENDING)
                .findAll());
    }

    private void emitComponentPosts(Realm realm, long componentId, int count, long requestTime, SingleEmitter<RealmResults<Post>> emitter)
            throws Throwable {
        RealmQuery<Post> query = getComponentItemsQuery(Post.class, realm, componentId)
                .equalTo("isReporting", false)
                .sort("createdAt", Sort.DESCENDING);

        // A count of 0 or less means no limit, and a requestTime of 0 or less means no upper bound
        // on createdAt. The limit is applied before the createdAt filter in this chain.
        if (count > 0) {
            query = query.limit(count);
        }

        if (requestTime > 0) {
            query = query.lessThan("createdAt", requestTime);
        }

        emitter.onSuccess(query.findAll());
    }

    private void emitComponentRegions(Realm realm, long componentId, SingleEmitter<RealmResults<Region>> emitter)
            throws Throwable {
        emitter.onSuccess(getComponentItemsQuery(Region.class, realm, componentId)
                .findAll());
    }

    private void emitComponentSessions(Realm realm, long componentId, SingleEmitter emitter)
            throws Throwable {
        emitter.onSuccess(getSessionsQuery(realm)
                .equalTo("componentId", componentId)
                .findAll());
    }

    private void emitComponentSocialAccounts(
            Realm realm, long componentId, SingleEmitter<RealmResults<SocialAccount>> emitter
    ) throws Throwable {
        emitter.onSuccess(getComponentItemsQuery(SocialAccount.class, realm, componentId)
                .sort("id", Sort.ASCENDING)
                .findAll());
    }

    private void emitComponentTracks(Realm realm, long componentId, SingleEmitter<RealmResults<Track>> emitter)
            throws Throwable {
        emitter.onSuccess(getComponentItemsQuery(Track.class, realm, componentId)
                .findAll());
    }

    private void emitComponentWebItems(Realm realm, long componentId, SingleEmitter<RealmResults<WebItem>> emitter)
            throws Throwable {
        emitter.onSuccess(getComponentItemsQuery(WebItem.class, realm, componentId)
                .findAll());
    }

    private void emitComponents(Realm realm, long eventId, SingleEmitter<RealmResults<Component>> emitter)
            throws Throwable {
        emitter.onSuccess(getComponentsQuery(realm, eventId)
                .findAll());
    }

    // ── Components list ──────────────────────────────────────────────

    private static SingleSource fetchComponents(long eventId, EventService eventService) throws Throwable {
        return eventService.getComponents(eventId).I();
    }

    private static SingleSource saveComponents(CarbonArrayDocument res) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(Component.fromJsonApi(res));
    }

    private static SingleSource postComponentListUpdate(long eventId, List list) throws Throwable {
        // The bus event is posted only when components were actually returned, so an empty
        // response does not set off a list refresh.
        if (ListUtils.isNotEmpty(list)) {
            postBusEvent(new UpdateComponentListEvent(eventId));
        }

        return Single.just(list);
    }

    private static SingleSource currentAndUpcomingEventListSingle(RealmQuery<Event> query) throws Throwable {
        return Single.just(query.findAll());
    }

    // Keeps the events that have not ended yet.
    private static SingleSource<RealmQuery<Event>> currentAndUpcomingEventQuerySingle(RealmQuery<Event> query)
            throws Throwable {
        // An event is kept while any of its locations ends at or after the current time given by
        // ChatHelper.getNowForChat().
        return Single.just(query.greaterThanOrEqualTo("eventLocations.endTime", ChatHelper.getNowForChat()));
    }

    // ── Event announcements ──────────────────────────────────────────

    private void emitEventAnnouncements(
            Realm realm1, long eventId, boolean isEvent, SingleEmitter<RealmResults<Component>> emitter)
            throws Throwable {
        // typeId 4 picks the components whose announcements are collected here.
        emitter.onSuccess(getComponentsQuery(realm1, eventId, isEvent)
                .equalTo("typeId", 4)
                .findAll());
    }

    private SingleSource<RealmResults<Announcement>> announcementsSingle(
            Realm realm, long eventId, RealmResults<Component> result) throws Throwable {

        RealmQuery<Announcement> query = realm.where(Announcement.class)
                .sort("postTime", Sort.DESCENDING);

        try (Realm realm1 = Realm.getDefaultInstance()) {
            Event event = RealmInteractorImpl.getAndCopyFromRealmById(realm1, Event.class, eventId);
            EventLocation eventLocation = event == null ? null : event.getEventLocation();
            String timezone = eventLocation == null ? null : eventLocation.getTimezone();
            if (TextUtilsFrame.isStringNotEmpty(timezone)) {
                query = query.lessThan("postTime", DateHelper.startOfTodaySeconds(timezone));
            }
        }

        return Single.just(filterByComponentId(result, query).findAll());
    }

    // ── Event attendees ──────────────────────────────────────────────

    private static SingleSource eventAttendeesSingle(RealmQuery<Attendee> query) throws Throwable {
        return Single.just(query.findAll());
    }

    private RealmResults<Component> eventAttendeesResults(
            Realm realm1, long eventId, boolean isEvent) throws Exception {
        return getComponentsQuery(realm1, eventId, isEvent)
                .equalTo("typeId", 3)
                .findAll();
    }

    private SingleSource<RealmQuery<Attendee>> eventAttendeesFilter(
            Realm realm1, RealmResults<Component> components) throws Throwable {
        return Single.just(filterByComponentId(components, realm1.where(Attendee.class))
                .equalTo("isBanned", false));
    }

    // ── Badges ───────────────────────────────────────────────────────
    // Emits the event's badges plus its no-track badge. If the event is not
    // cached yet, falls back to this event's badges sorted by id.
    private static void emitEventBadges(Realm realm, long eventId, SingleEmitter<RealmResults<Badge>> emitter)
            throws Throwable {
        // The event is read through a copy, so its badge list is detached; only the ids are used
        // to query live results from the realm.
        Event event = RealmInteractorImpl.getAndCopyFromRealmById(realm, Event.class, eventId);

        if (event != null) {
            List<Long> ids = new ArrayList<>();

            List<Badge> badges = event.getBadges();
            if (ListUtils.isNotEmpty(badges)) {
                for (int i = 0, size = badges.size(); i < size; i++) {
                    Badge badge = badges.get(i);
                    if (badge != null) {
                        ids.add(badge.getId());
                    }
                }
            }

            // The no-track badge is not part of event.getBadges() and is looked up separately by
            // eventId; if the event has none, only the listed badges are emitted.
            Badge noTrackBadge = (Badge) realm.where(Badge.class)
                    .equalTo("eventId", event.getId())
                    .equalTo("isNoTrack", true).findFirst();
            if (noTrackBadge != null) {
                ids.add(noTrackBadge.getId());
            }

            emitter.onSuccess(RealmInteractorImpl.getRealmResultsByIds(realm, Badge.class, ids));

        } else {
            // When the event is not cached, all badges stored for this eventId are returned sorted
            // by id, which includes any no-track badge.
            emitter.onSuccess(
                    realm.where(Badge.class)
                            .equalTo("eventId", eventId)
                            .sort("id", Sort.ASCENDING)
                            .findAll());
        }
    }

    // ── Event detail ─────────────────────────────────────────────────
    // Fetches the event over the network, refreshes it from Realm and
    // falls back to the cached event on an offline error.

    private static SingleSource fetchEventSingle(long eventId, EventService eventService) throws Throwable {
        return eventService.getEventJsonApi(eventId).I();
    }

    private static SingleSource<Event> eventFromJsonApi(long eventId, CarbonObjectDocument res) throws Throwable {
        Event event = Event.fromJsonApi((EventJsonApi) res.get());
        if (event != null) {
            return Single.just(event);
        }
        // A null parse result becomes an error, so the chain never emits a null event.
        return Single.error(new NullPointerException("Could not fetch event by id: " + eventId));
    }

    private static SingleSource<Event> eventDetailFromRealmSingle(Event event) throws Throwable {
        return Single.just(EventHelper.updateEventDetailFromRealm(event));
    }

    private static SingleSource<Event> eventDetailFallback(long eventId, Throwable err) throws Throwable {
        // Only offline errors fall back to the cached event. Other errors, and offline errors when
        // nothing is cached, are passed on unchanged.
        if (OfflineErrorManager.isOfflineError(err)) {
            try (Realm realm1 = Realm.getDefaultInstance()) {
                Event event = RealmInteractorImpl.getAndCopyFromRealmById(realm1, Event.class, eventId);
                if (event != null) {
                    return Single.just(event);
                }
            }
        }
        return Single.error(err);
    }

    private SingleSource eventAfterCommunityCheck(Event event) throws Throwable {
        return checkHasCommunity().e(Single.just(event));
    }

    // ── Event items ──────────────────────────────────────────────────

    private void emitEventItems(
            Realm realm1, long eventId, boolean isEvent, int componentType,
            SingleEmitter<RealmResults<Component>> emitter) throws Throwable {
        emitter.onSuccess(getComponentsQuery(realm1, eventId, isEvent)
                .equalTo("typeId", componentType)
                .findAll());
    }

    private SingleSource<RealmResults<Item>> eventItemsSingle(
            Realm realm, RealmResults<Component> result) throws Throwable {
        return Single.just(filterByComponentId(result, realm.where(Item.class)
                        .sort("orderValue", Sort.ASCENDING))
                .findAll());
    }

    private static SingleSource fetchEventListPage(
            String eventUrl, EventService eventService) throws Throwable {
        return eventService.getEventListJsonApi(eventUrl).I();
    }

    private static SingleSource<RealmQuery<Event>> eventsWithEndTimeQuery(
            RealmQuery<Event> query) throws Throwable {
        return Single.just(query.isNotEmpty("eventLocations")
                .isNotNull("eventLocations.endTime"));
    }

    // ── Event overview ───────────────────────────────────────────────

    private static SingleSource fetchEventOverview(
            Event event, EventService eventService) throws Throwable {
        return eventService.getEventOverview(event.getId()).I();
    }

    private static SingleSource<Description> overviewDescriptionSingle(
            EventOverviewResponse res) throws Throwable {
        return Single.just(res.getDescription());
    }

    // Stores the description and attaches it to the event, copying the event in when it is not cached.
    private static void updateEventDescription(Description description, Event event, Realm transactionRealm) {
        Description netInDesc =
                RealmInteractorImpl.copyToRealmOrUpdateSync(transactionRealm, description);
        // The event is linked only if the description was stored. An event that is not yet cached
        // is copied in so the link can be made.
        if (netInDesc != null) {
            Event realmEvent = (Event) transactionRealm.where(Event.class)
                    .equalTo("id", event.getId()).findFirst();
            if (realmEvent == null) {
                realmEvent = RealmInteractorImpl.copyToRealmOrUpdateSync(transactionRealm, event);
            }
            if (realmEvent != null) {
                realmEvent.setDescription(netInDesc);
            }
        }
    }

    private static SingleSource<Description> saveOverviewDescription(
            Event event, Description description) throws Throwable {
        // Synchronous Realm write; blocks until the transaction commits.
        try (Realm realm1 = Realm.getDefaultInstance()) {
            // executeTransaction runs on the calling thread and commits before returning, so the
            // description is stored by the time it is emitted.
            realm1.executeTransaction(transactionRealm -> updateEventDescription(description, event, transactionRealm));
        }

        return Single.just(description);
    }

    private static SingleSource<Description> eventOverviewFallback(
            Event event, Throwable err) throws Throwable {
        if (OfflineErrorManager.isOfflineError(err)) {
            try (Realm realm1 = Realm.getDefaultInstance()) {
                RealmResults<Event> items = RealmInteractorImpl.getRealmResultsById(realm1, Event.class, event.getId());

                if (ListUtils.isNotEmpty(items)) {
                    // getRealmResultsById may return more than one row; the last one is used.
                    Event cursorItem = items.last();
                    Description description = cursorItem == null ? null : cursorItem.getDescription();
                    if (description != null) {
                        // The description is copied out before the realm closes, so the caller
                        // gets an object it can still use after this method returns.
                        Description netInDesc = RealmInteractorImpl.copyObjectProperties(realm1, description);
                        if (netInDesc != null) {
                            return Single.just(netInDesc);
                        }
                    }
                }
            }
        }

        return Single.error(err);
    }
}
