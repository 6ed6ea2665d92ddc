package com.zalviren.carbon.provider.network.interactor.event;
import androidx.annotation.Nullable;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Description;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.LiveStream;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.QrItem;
import com.zalviren.carbon.model.entity.Question;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SocialAccount;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.model.entity.WebItem;
import com.zalviren.carbon.model.entity.jsonapi.ItemJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.MidiEventJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.PaginationHolder;
import com.zalviren.carbon.model.entity.jsonapi.QuestionJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.SessionJsonApi;
import com.zalviren.carbon.model.entity.realtime.BadgeIdsRealtime;
import com.zalviren.carbon.model.entity.realtime.RealTime;
import com.zalviren.carbon.model.response.CarbonArrayDocument;
import com.zalviren.carbon.model.response.EventListResponse;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.provider.helper.ReminderHelper;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.attendeeholder.AttendeeHolderInteractor;
import com.zalviren.carbon.provider.network.service.EventService;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class EventInteractorImpl implements EventInteractor {

    protected final String TAG = getClass().getSimpleName();

    private final Single<EventService> eventServiceSingle;

    private final AttendeeHolderInteractor attendeeHolderInteractor;

    private OnAsyncGetter<Single<CarbonArrayDocument<MidiEventJsonApi>>, String> getEventListJsonApiPageAsyncGetter() {
        return new OnAsyncGetter<Single<CarbonArrayDocument<MidiEventJsonApi>>, String>() {
            @Override
            public Single<CarbonArrayDocument<MidiEventJsonApi>> onGet(String path) {
                return getEventListJsonApiPage(path);
            }
        };
    }

    /**
     * Narrows the plain event query with the location/end-time restriction from
     * toEventLocationEndTimeQuery, so every query built on this one inherits that filter.
     */
    private Single<RealmQuery<Event>> getEventLocationEndTimeQuery(Realm realm) {
        return getEventQuery(realm)
                .flatMap(realmQuery -> toEventLocationEndTimeQuery(realmQuery));
    }

    private Single<RealmQuery<Event>> getEventQuery(Realm realm) {
        // Only records whose gathering type is "event" are queried here; other gathering types
        // need getEventQueryByGatheringType with their own value.
        return getEventQueryByGatheringType(realm, "event");
    }

    private Single<RealmQuery<Event>> getEventQueryByGatheringType(Realm realm, String gatheringType) {
        // The query is built lazily inside Single.create, so nothing touches the Realm until a
        // subscriber arrives, and the query is used on whatever thread subscribes.
        return Single.create(emitter -> emitEventQueryByGatheringType(realm, gatheringType, emitter));
    }

    private OnAsyncGetter<Completable, RealTime> getEventsAsyncGetter() {
        return new OnAsyncGetter<Completable, RealTime>() {
            @Override
            public Completable onGet(RealTime input) {
                // The refreshed event list is discarded; only completion or error reaches the
                // caller, so a realtime signal just triggers a reload.
                return getEvents().ignoreElement();
            }
        };
    }

    private Single<List<Event>> getFeaturedEventsSingle() {
        return eventServiceSingle.<EventListResponse>flatMap(service -> requestFeaturedEvents(service))
                .flatMap(response -> toFeaturedEventList(response));
    }

    /**
     * Handles a realtime badge-ids message by removing the matching local record. Only component
     * types 2 (sessions) and 6 (list items) are looked up; any other type deletes nothing.
     */
    private OnAsyncSetter<Realm> getHandleBadgeIdsRealTimeAsyncSetter(BadgeIdsRealtime badgeIdsRealtime, int componentType) {
        return new OnAsyncSetter<Realm>() {
            @Override
            public void onObjectResult(Realm input) {
                long itemId = badgeIdsRealtime.getId();
                RealmModel realmModel = null;

                if (2 == componentType) {
                    realmModel = SessionHelper.getSessionFromRealm(input, itemId);
                } else if (6 == componentType) {
                    realmModel = ListItemHelper.getItemFromRealm(input, itemId);
                }

                // The lookup returns null when the record is not stored locally, so a message for
                // an unknown id is ignored instead of deleting anything.
                if (realmModel != null) {
                    RealmInteractorImpl.deleteCascade(realmModel);
                }
            }
        };
    }

    private Single<CarbonArrayDocument<ItemJsonApi>> getItemListJsonApiPage(String path) {
        return eventServiceSingle.flatMap(service -> requestItemListJsonApiPage(path, service));
    }

    private OnAsyncGetter<Single<CarbonArrayDocument<ItemJsonApi>>, String> getItemListJsonApiPageAsyncGetter(long eventId, long componentId) {
        return new OnAsyncGetter<Single<CarbonArrayDocument<ItemJsonApi>>, String>() {
            @Override
            public Single<CarbonArrayDocument<ItemJsonApi>> onGet(String path) {
                // Each fetched page is passed through handleResponseForDifference with the "item"
                // type, the event id and the component id before the pager sees it.
                return getItemListJsonApiPage(path).flatMap(document -> EventHelper.handleResponseForDifference(document, "item", eventId, componentId));
            }
        };
    }

    private Single<CarbonArrayDocument<MidiEventJsonApi>> getMyEventListJsonApiPage(String path) {
        return eventServiceSingle.flatMap(service -> requestMyEventListJsonApiPage(path, service));
    }

    private OnAsyncGetter<Single<CarbonArrayDocument<MidiEventJsonApi>>, String> getMyEventListJsonApiPageAsyncGetter() {
        return new OnAsyncGetter<Single<CarbonArrayDocument<MidiEventJsonApi>>, String>() {
            @Override
            public Single<CarbonArrayDocument<MidiEventJsonApi>> onGet(String path) {
                return getMyEventListJsonApiPage(path);
            }
        };
    }

    /**
     * Past events are derived from the location/end-time query, not the plain event query, so both
     * filters apply before the past-event condition is added.
     */
    private Single<RealmQuery<Event>> getPastEventQuery(Realm realm) {
        return getEventLocationEndTimeQuery(realm)
                .flatMap(realmQuery -> toPastEventQuery(realmQuery));
    }

    private OnAsyncGetter<Single<CarbonArrayDocument<QuestionJsonApi>>, String> getQaListJsonApiAsyncGetter() {
        return new OnAsyncGetter<Single<CarbonArrayDocument<QuestionJsonApi>>, String>() {
            @Override
            public Single<CarbonArrayDocument<QuestionJsonApi>> onGet(String url) {
                // The service call's result is converted with I() before flatMap can chain it;
                // what I() does is not shown here.
                return eventServiceSingle.flatMap(service -> service.getQaListJsonApi(url).I());
            }
        };
    }

    private Single<PaginationHolder<List<Question>>>
    getQuestionListPage(String path, long eventId, long questionId, @Nullable Long total, @Nullable Long page) {
        // total and page may be null; they go unchanged to requestQuestionListPage along with
        // eventId, questionId and path.
        return eventServiceSingle.<CarbonArrayDocument>flatMap(service -> requestQuestionListPage(total, eventId, questionId, page, path, service))
                .flatMap(document -> toQuestionListPage(document));
    }

    /**
     * Deletes every stored Item of the component so a later fetch can fill it from scratch; the
     * deletion cascades to the items' dependents.
     */
    private OnAsyncSetter<Realm> getRefreshItemComponentAsyncSetter(long componentId) {
        return new OnAsyncSetter<Realm>() {
            @Override
            public void onObjectResult(Realm input) {
                RealmInteractorImpl.deleteCascade(input,
                        getComponentItemsQuery(Item.class, input, componentId).findAll()
                );
            }
        };
    }

    /**
     * Same as the item refresh, but for the component's Session records.
     */
    private OnAsyncSetter<Realm> getRefreshSessionComponentAsyncSetter(long componentId) {
        return new OnAsyncSetter<Realm>() {
            @Override
            public void onObjectResult(Realm input) {
                RealmInteractorImpl.deleteCascade(input,
                        getComponentItemsQuery(Session.class, input, componentId).findAll()
                );
            }
        };
    }

    /**
     * removeFollows is passed through unchanged; the member cleanup for type 3 always passes true.
     */
    private OnAsyncSetter<Realm> getRemoveComponentAttendeesAsyncSetter(long componentId, boolean removeFollows) {
        return new OnAsyncSetter<Realm>() {
            @Override
            public void onObjectResult(Realm input) {
                removeComponentAttendees(input, componentId, removeFollows);
            }
        };
    }

    // Deletes the locally stored content of a component, chosen by its type id.
    private OnAsyncSetter<Realm> getRemoveComponentMembersAsyncSetter(long componentId) {
        return new OnAsyncSetter<Realm>() {
            @Override
            public void onObjectResult(Realm input) {
                Component component = RealmInteractorImpl.getRealmObjectById(input, Component.class, componentId);

                // A missing component is logged and skipped instead of throwing, so removing an
                // already deleted component does nothing.
                if (component == null) {
                    Logger.log(TAG, "removeComponentMembers: component is null with id: " + componentId);
                    return;
                }

                int componentType = component.getTypeId();
                // Content is looked up by the stored component's id, not the componentId argument.
                long id = component.getId();

                switch (componentType) {
                    case 1:
                        RealmResults<Description> descriptions = getComponentItemsQuery(Description.class, input, id).findAll();

                        // The isNotEmpty checks skip deleteCascade when nothing matches; every
                        // case below follows the same pattern.
                        if (ListUtils.isNotEmpty(descriptions)) {
                            RealmInteractorImpl.deleteCascade(input, descriptions);
                        }
                        break;

                    case 3:
                        removeComponentAttendees(input, id, true);
                        break;

                    // Types 6, 8 and 14 hold the same kind of content: tracks plus Items.
                    case 6:
                    case 8:
                    case 14:
                        // Rows with isNoTrack set to true are not deleted here; only real tracks
                        // are removed before the items.
                        RealmResults<Track> itemTracks = getComponentItemsQuery(Track.class, input, id).equalTo("isNoTrack", false).findAll();

                        if (ListUtils.isNotEmpty(itemTracks)) {
                            RealmInteractorImpl.deleteCascade(input, itemTracks);
                        }

                        RealmResults<Item> items = getComponentItemsQuery(Item.class, input, id).findAll();

                        if (ListUtils.isNotEmpty(items)) {
                            RealmInteractorImpl.deleteCascade(input, items);
                        }
                        break;

                    case 7:
                        RealmResults<Post> posts = getComponentItemsQuery(Post.class, input, id).findAll();

                        if (ListUtils.isNotEmpty(posts)) {
                            RealmInteractorImpl.deleteCascade(input, posts);
                        }

                        // Posts also own a list of mini attendees, which must be removed
                        // separately or they stay behind after the posts are gone.
                        List postAttendees = AttendeeHelper.getComponentMiniAttendeeListFromRealm(input, id);

                        if (ListUtils.isNotEmpty(postAttendees)) {
                            RealmInteractorImpl.deleteCascade(input, postAttendees);
                        }
                        break;

                    case 5:
                        RealmResults<SocialAccount> socialAccounts = getComponentItemsQuery(SocialAccount.class, input, id).findAll();

                        if (ListUtils.isNotEmpty(socialAccounts)) {
                            RealmInteractorImpl.deleteCascade(input, socialAccounts);
                        }
                        break;

                    case 15:
                        RealmResults<LiveStream> liveStreams = getComponentItemsQuery(LiveStream.class, input, id).findAll();

                        if (ListUtils.isNotEmpty(liveStreams)) {
                            RealmInteractorImpl.deleteCascade(input, liveStreams);
                        }
                        break;

                    // Sessions carry the most dependents. Tracks (except no-track rows), sessions,
                    // reminders and attendee holders are all cleared, so none of them point to a
                    // component that no longer has content.
                    case 2:
                        RealmResults<Track> tracks = getComponentItemsQuery(Track.class, input, id).equalTo("isNoTrack", false).findAll();

                        if (ListUtils.isNotEmpty(tracks)) {
                            RealmInteractorImpl.deleteCascade(input, tracks);
                        }

                        RealmResults<Session> sessions = getComponentItemsQuery(Session.class, input, id).findAll();

                        if (ListUtils.isNotEmpty(sessions)) {
                            RealmInteractorImpl.deleteCascade(input, sessions);
                        }

                        // Reminders are removed by component id, not through the sessions, so this
                        // still works after the sessions above are deleted.
                        ReminderHelper.deleteRemindersByComponent(input, id);

                        // This is the only case that uses the injected attendee holder interactor;
                        // it runs in the same Realm passed to this setter.
                        attendeeHolderInteractor.removeWholeComponentAttendeeHolders(input, id);
                        break;

                    case 4:
                        RealmResults<Announcement> infoItems = getComponentItemsQuery(Announcement.class, input, id).findAll();

                        if (ListUtils.isNotEmpty(infoItems)) {
                            RealmInteractorImpl.deleteCascade(input, infoItems);
                        }
                        break;

                    case 9:
                        RealmResults<WebItem> webItems = getComponentItemsQuery(WebItem.class, input, id).findAll();

                        if (ListUtils.isNotEmpty(webItems)) {
                            RealmInteractorImpl.deleteCascade(input, webItems);
                        }
                        break;

                    case 13:
                        RealmResults<QrItem> qrItems = getComponentItemsQuery(QrItem.class, input, id).findAll();

                        if (ListUtils.isNotEmpty(qrItems)) {
                            RealmInteractorImpl.deleteCascade(input, qrItems);
                        }
                        break;

                    case 10:
                        RealmResults<com.zalviren.carbon.model.entity.Map> maps = getComponentItemsQuery(com.zalviren.carbon.model.entity.Map.class, input, id).findAll();

                        if (ListUtils.isNotEmpty(maps)) {
                            RealmInteractorImpl.deleteCascade(input, maps);
                        }
                        break;

                    case 11:
                        RealmResults<Region> regions = getComponentItemsQuery(Region.class, input, id).findAll();

                        if (ListUtils.isNotEmpty(regions)) {
                            RealmInteractorImpl.deleteCascade(input, regions);
                        }
                        break;

                    // Unknown type ids leave stored data in place; a new type id needs its own
                    // case here, or its content stays after removal.
                    default:
                        Logger.debug(TAG, "removeComponentMembers: componentType was not handled: " + componentType);
                        break;
                }
            }
        };
    }

    private Single<CarbonArrayDocument<SessionJsonApi>> getSessionListJsonApiPage(String path) {
        return eventServiceSingle.flatMap(service -> requestSessionListJsonApiPage(path, service));
    }

    private OnAsyncGetter<Single<CarbonArrayDocument<SessionJsonApi>>, String> getSessionListJsonApiPageAsyncGetter(long eventId, long componentId) {
        return new OnAsyncGetter<Single<CarbonArrayDocument<SessionJsonApi>>, String>() {
            @Override
            public Single<CarbonArrayDocument<SessionJsonApi>> onGet(String v) {
                // Session pages get the same difference handling as item pages, tagged "session".
                return getSessionListJsonApiPage(v).flatMap(document -> EventHelper.handleResponseForDifference(document, "session", eventId, componentId));
            }
        };
    }

    private RealmQuery<Session> getSessionsQuery(Realm realm) {
        // Sessions come back in ascending start time order. Callers that add filters keep this
        // order unless they sort again.
        return realm.where(Session.class).sort("startTime", Sort.ASCENDING);
    }

    private OnAsyncGetter<String, Void> getStringFormatterAsyncGetter(String str, long id) {
        return new OnAsyncGetter<String, Void>() {
            @Override
            public String onGet() {
                // str must be a format string that takes one long argument, for example "%d",
                // which turns id 42 into "42". A mismatched format such as "%s%s" throws at call
                // time.
                return String.format(str, id);
            }
        };
    }
}
