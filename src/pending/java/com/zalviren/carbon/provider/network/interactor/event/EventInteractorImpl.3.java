package com.zalviren.carbon.provider.network.interactor.event;

import com.zalviren.carbon.model.entity.CommentedPostIds;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.LikedPostIds;
import com.zalviren.carbon.model.entity.ReportedPostIds;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.jsonapi.ItemJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.MidiEventJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.PostJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.SessionJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.WallUserSpecificJsonApi;
import com.zalviren.carbon.model.entity.realtime.BadgeIdsRealtime;
import com.zalviren.carbon.model.response.CarbonArrayDocument;
import com.zalviren.carbon.model.response.CarbonBaseDocumentResponse;
import com.zalviren.carbon.model.response.CarbonObjectDocument;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.helper.WallHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.service.EventService;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.AsyncSetterNotifier;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EventInteractorImpl implements EventInteractor {
    private final Single<EventService> eventServiceSingle;

    /**
     * The service is obtained lazily from eventServiceSingle, so no request is built until the
     * returned Single is subscribed.
     */
    private Single<CarbonArrayDocument<ItemJsonApi>> getUnknownItemListJsonApi(
            String encodedDynamicUrl) {
        return eventServiceSingle.flatMap(service -> EventInteractorImpl.fetchUnknownItemList(encodedDynamicUrl, service));
    }

    private OnAsyncGetter<Single<CarbonArrayDocument<ItemJsonApi>>, String>
    getUnknownItemListJsonApiAsyncGetter() {
        return dynamicUrlsString -> EventInteractorImpl.this.getUnknownItemListJsonApi(dynamicUrlsString);
    }

    private Single<CarbonArrayDocument<SessionJsonApi>> getUnknownSessionListJsonApi(
            String dynamicUrlsString) {
        return eventServiceSingle.flatMap(service -> EventInteractorImpl.fetchUnknownSessionList(dynamicUrlsString, service));
    }

    private OnAsyncGetter<Single<CarbonArrayDocument<SessionJsonApi>>, String>
    getUnknownSessionListJsonApiAsyncGetter() {
        return EventInteractorImpl.this::getUnknownSessionListJsonApi;
    }

    /**
     * Synchronized so that concurrent callers read the current user one at a time.
     */
    private synchronized User getUser() {
        return SessionManager.getCurrentUser();
    }

    /**
     * Fetches which posts this user has reported, liked or commented on for the event and saves
     * them locally. Failures are routed through handleUserSpecificForWallError rather than
     * surfacing directly.
     */
    private Completable getUserSpecificForWall(long eventId, long userId) {
        return eventServiceSingle.flatMap(service -> EventInteractorImpl.fetchUserSpecificForWall(eventId, userId, service))
                .flatMapCompletable(response -> EventInteractorImpl.this.saveUserSpecificForWall(eventId, response))
                .onErrorResumeNext(error -> EventInteractorImpl.this.handleUserSpecificForWallError(error));
    }

    /**
     * Only onObjectResult does work of its own here. The other callbacks just forward to
     * AsyncSetterNotifier.
     */
    private OnAsyncSetter<Realm> getUserSpecificForWallAsyncSetter(
            CarbonObjectDocument<WallUserSpecificJsonApi> wallUserSpecificResponse,
            long eventId) {
        return new OnAsyncSetter<Realm>() {
            @Override
            public void onVoid() {
                AsyncSetterNotifier.notifyVoid(this);
            }

            @Override
            public void onBooleanResult(boolean boolResult) {
                AsyncSetterNotifier.notifyBoolean(this, boolResult);
            }

            @Override
            public void onIntegerResult(int intResult) {
                AsyncSetterNotifier.notifyInteger(this, intResult);
            }

            @Override
            public void onStringResult(String stringResult) {
                AsyncSetterNotifier.notifyString(this, stringResult);
            }

            @Override
            public void onListResult(ArrayList listResult) {
                AsyncSetterNotifier.notifyList(this, listResult);
            }

            @Override
            public void onObjectResult(Realm realm) {
                // Writes for one wall response are serialized on this setter instance. A second
                // onObjectResult on the same setter waits until the first has persisted all three
                // holders.
                synchronized (this) {
                    WallUserSpecificJsonApi wallJsonApi = wallUserSpecificResponse.get();
                    // An empty document body means nothing is persisted, and the existing
                    // reported, liked and commented holders are left untouched.
                    if (wallJsonApi == null) {
                        return;
                    }

                    List interactedPostIdList;
                    ReportedPostIds reportedPostIds;
                    LikedPostIds likedPostIds;
                    CommentedPostIds commentedPostIds;

                    // The same steps repeat for reported, liked and commented ids. A list only
                    // reaches storage when ListUtils.allNotEmpty accepts it, so an empty list adds
                    // nothing to a holder.
                    interactedPostIdList = Arrays.asList(wallJsonApi.getReportedPostIds());
                    if (ListUtils.allNotEmpty(interactedPostIdList)) {
                        reportedPostIds = WallHelper.getInteractedPostHolder(realm,
                                ReportedPostIds.class, eventId);
                        // A holder is stored once per event id. When none exists yet, a new one
                        // keyed by eventId is created, and the ids are then merged into it rather
                        // than replacing it.
                        if (reportedPostIds == null) {
                            reportedPostIds = new ReportedPostIds(eventId);
                        }
                        reportedPostIds.addInteractedPostIdList(interactedPostIdList);
                        // Saving goes through copyToRealmOrUpdate, so an existing holder for the
                        // same event is updated in place instead of duplicated.
                        RealmInteractorImpl.copyToRealmOrUpdateSync(reportedPostIds);
                    }

                    interactedPostIdList = Arrays.asList(wallJsonApi.getLikedPostIds());
                    if (ListUtils.allNotEmpty(interactedPostIdList)) {
                        likedPostIds = WallHelper.getInteractedPostHolder(realm,
                                LikedPostIds.class, eventId);
                        if (likedPostIds == null) {
                            likedPostIds = new LikedPostIds(eventId);
                        }
                        likedPostIds.addInteractedPostIdList(interactedPostIdList);
                        RealmInteractorImpl.copyToRealmOrUpdateSync(likedPostIds);
                    }

                    interactedPostIdList = Arrays.asList(wallJsonApi.getCommentedPostIds());
                    if (ListUtils.allNotEmpty(interactedPostIdList)) {
                        commentedPostIds = WallHelper.getInteractedPostHolder(realm,
                                CommentedPostIds.class, eventId);
                        if (commentedPostIds == null) {
                            commentedPostIds = new CommentedPostIds(eventId);
                        }
                        commentedPostIds.addInteractedPostIdList(interactedPostIdList);
                        RealmInteractorImpl.copyToRealmOrUpdateSync(commentedPostIds);
                    }
                }
            }

            @Override
            public void onObjectResultWithException(Realm realm) throws IOException {
                AsyncSetterNotifier.notifyObjectOrThrow(this, realm);
            }
        };
    }

    /**
     * The parsed document is discarded by ignoreElement, so callers only learn about completion or
     * the mapped error.
     */
    private Completable getUserSpecificItemExchangeList(long eventId, long userId) {
        return eventServiceSingle.flatMap(service -> EventInteractorImpl.fetchUserSpecificItemExchangeList(eventId, userId, service))
                .flatMap(response -> EventInteractorImpl.handleUserSpecificItemExchangeListDocument(response)).ignoreElement()
                // handle err response
                .onErrorResumeNext(error -> EventInteractorImpl.this.handleUserSpecificItemExchangeListError(error));
    }

    private Single<CarbonArrayDocument<PostJsonApi>> getWallPostListJsonApiPage(String dynamicUrlsString,
                                                                                long eventId, long userId) {
        return eventServiceSingle.flatMap(service -> EventInteractorImpl.fetchWallPostListPage(eventId, userId, dynamicUrlsString, service));
    }

    private Single<List<MidiEventJsonApi>> getWholeEventListJsonApi() {
        return Single.fromCallable(() -> EventInteractorImpl.buildEventListUrl())
                .flatMap(dynamicUrl -> EventInteractorImpl.this.fetchEventList(dynamicUrl));
    }

    /**
     * Builds the first-page URL from eventId and eventUpdate and fetches it using itemUpdate. Any
     * remaining pages are then fetched, and all pages are returned as one list.
     */
    private Single<List<ItemJsonApi>> getWholeItemListJsonApi(long eventId, long eventUpdate,
                                                              long itemUpdate) {
        return Single.fromCallable(() -> EventInteractorImpl.buildItemListUrl(eventId, eventUpdate))
                .flatMap(dynamicUrl -> EventInteractorImpl.fetchItemList(itemUpdate, dynamicUrl))
                .flatMap(jsonApiList -> EventInteractorImpl.this.fetchRemainingItemList(eventId, eventUpdate, jsonApiList));
    }

    private Single<List<MidiEventJsonApi>> getWholeMyEventListJsonApi() {
        return Single.fromCallable(() -> EventInteractorImpl.buildMyEventListUrl())
                .flatMap(dynamicUrl -> EventInteractorImpl.this.fetchMyEventList(dynamicUrl));
    }

    /**
     * Works like getWholeItemListJsonApi, but for sessions, with sessionUpdate passed to the first
     * fetch.
     */
    private Single<List<SessionJsonApi>> getWholeSessionListJsonApi(long eventId, long eventUpdate,
                                                                    long sessionUpdate) {
        return Single.fromCallable(() -> EventInteractorImpl.buildSessionListUrl(eventId, eventUpdate))
                .flatMap(dynamicUrl -> EventInteractorImpl.fetchSessionList(sessionUpdate, dynamicUrl))
                .flatMap(jsonApiList -> EventInteractorImpl.this.fetchRemainingSessionList(eventId, eventUpdate, jsonApiList));
    }

    /**
     * The format string receives eventId as its first argument. For example, eventId 42 produces
     * the path "v4/events/42/items". EventHelper combines this path with the unknown-id URL
     * string.
     */
    private Single<List<ItemJsonApi>> getWholeUnknownItemListJsonApi(long eventId,
                                                                     String dynamicUrlsString) {
        return EventHelper.getWholeUnknownChildListJsonApi(dynamicUrlsString,
                getStringFormatterAsyncGetter("v4/events/%1$s/items",
                        eventId), getUnknownItemListJsonApiAsyncGetter());
    }

    private Single<List<SessionJsonApi>> getWholeUnknownSessionListJsonApi(long eventId,
                                                                           String dynamicUrlsString) {
        return EventHelper.getWholeUnknownChildListJsonApi(dynamicUrlsString,
                getStringFormatterAsyncGetter("v4/events/%1$s/sessions",
                        eventId), getUnknownSessionListJsonApiAsyncGetter());
    }

    /**
     * The decision rests only on the first error meta entry. If one is present, the ret code,
     * title and message become an OnPurposeException. Otherwise the attempt counts as successful.
     */
    private Completable handleAccessAttemptResponse(CarbonBaseDocumentResponse errorResponse) {
        if (errorResponse.getFirstErrorMetaJsonApi() != null) {
            return Completable.error(new OnPurposeException(errorResponse.getRetCode(),
                    errorResponse.getRetTitle(), errorResponse.getRetMessage()));
        } else {
            return Completable.complete();
        }
    }

    /**
     * The realtime payload is prepared inside fromCallable, so an exception there becomes an error
     * of the returned Completable instead of being thrown to the caller.
     */
    private Completable handleBadgeIdsRealtimeTask(BadgeIdsRealtime badgeIdsRealtime,
                                                   int badgeType) {
        return Single.fromCallable(() -> EventInteractorImpl.prepareBadgeIdsRealtime(badgeIdsRealtime))
                .flatMapCompletable(realtime -> EventInteractorImpl.this.applyBadgeIdsRealtime(badgeType, realtime));
    }

    /**
     * Passes -1 as the second argument, the default used when no specific value applies.
     */
    private Single<List<Item>> handleItemListResponse(List<ItemJsonApi> jsonApiList) {
        return handleItemListResponse(jsonApiList, -1);
    }

    /**
     * Passes -1 and false as the defaults for the extra arguments of the full overload.
     */
    private Single<List<Session>> handleSessionListResponse(List<SessionJsonApi> jsonApiList) {
        return handleSessionListResponse(jsonApiList, -1, false);
    }

}
