package com.zalviren.carbon.provider.network.interactor.event;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Comment;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.ComponentNotify;
import com.zalviren.carbon.model.entity.CustomTab;
import com.zalviren.carbon.model.entity.Description;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.LiveStream;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SocialAccount;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.model.entity.WebItem;
import com.zalviren.carbon.model.entity.realtime.BadgeIdsRealtime;
import com.zalviren.carbon.model.entity.realtime.CommentCreatedAtRealtime;
import com.zalviren.carbon.model.entity.realtime.CreatedAtRealtime;
import com.zalviren.carbon.model.entity.realtime.PostComment;
import com.zalviren.carbon.model.entity.realtime.PostLike;
import com.zalviren.carbon.model.entity.realtime.RealTime;
import com.zalviren.carbon.model.entity.realtime.SessionDetailRealtime;
import com.zalviren.carbon.model.entity.realtime.SessionJoin;
import com.zalviren.carbon.model.entity.realtime.SessionRating;
import com.zalviren.carbon.model.event.CommentTimestampEvent;
import com.zalviren.carbon.model.event.PostTimestampEvent;
import com.zalviren.carbon.model.event.UpdateComponentEvent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.google.firebase.database.DatabaseReference;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class EventInteractorImpl implements EventInteractor {

    // ----------------------------------------------------------------------------
    // Private

    private synchronized List<Single<Boolean>> initChangeListenerList(long eventId, boolean bindNewestOnly) {
        // There is one Single per realtime node. The caller gets them all and decides how to
        // subscribe. The synchronized keyword keeps two callers from building lists for the same
        // instance at once.
        List<Single<Boolean>> list = new ArrayList<>();

        // Declare DatabaseReferences
        DatabaseReference databaseReferenceEventDependentEventId = getDatabaseReferenceEventDependentEventId(eventId);
        // These listeners use the "v4" child of the event path: post, comment, likes, post
        // comments, session, session join and item. All the others use the plain event path.
        DatabaseReference databaseReferenceV4 = getDatabaseReferenceEventDependentEventId(eventId, "v4");

        // Announcement
        addSingleList(list, eventId, Announcement.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceEventDependentEventId
                        .child("announcement"), Announcement.class,
                        new OnAsyncGetter<RealTime, Completable>() {
                            @Override
                            public Completable onGet(RealTime input) {
                                // A list-level change reloads every announcement of the component.
                                return getAnnouncements(input.getEventId(), input.getComponentId())
                                        .ignoreElement();
                            }
                        },
                        new OnAsyncGetter<RealTime, Completable>() {
                            @Override
                            public Completable onGet(RealTime input) {
                                // A single-item change reloads only that announcement, by its id.
                                return getAnnouncement(input.getEventId(), input.getComponentId(), input.getId())
                                        .ignoreElement();
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Post
        addSingleList(list, eventId, Post.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceV4
                        .child("post"), Post.class, CreatedAtRealtime.class,
                        new OnAsyncGetter<CreatedAtRealtime, Completable>() {
                            @Override
                            public Completable onGet(CreatedAtRealtime input) {
                                // Only the post component is removed with its members, and only
                                // before the post list is fetched again. If the two steps ran the
                                // other way round, the fresh list would be wiped, or stale posts
                                // could stay next to new ones.
                                return removeComponentWithItsMembers(input.getComponentId())
                                        .andThen(getPostList("", input.getEventId(), input.getComponentId()))
                                        .ignoreElement();
                            }
                        },
                        new OnAsyncGetter<CreatedAtRealtime, Completable>() {
                            @Override
                            public Completable onGet(final CreatedAtRealtime input) {
                                // Nothing is stored for a single post change. Only a timestamp
                                // event is posted to the bus, and the completable ends at once so
                                // the listener chain is not held up.
                                return Completable.create(new CompletableOnSubscribe() {
                                    @Override
                                    public void subscribe(final CompletableEmitter emitter) {
                                        postBusEvent(new PostTimestampEvent(input));
                                        emitter.onComplete();
                                    }
                                });
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Comment
        addSingleList(list, eventId, Comment.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceV4
                        .child("comment"), Comment.class, CommentCreatedAtRealtime.class,
                        null,
                        new OnAsyncGetter<CommentCreatedAtRealtime, Completable>() {
                            @Override
                            public Completable onGet(final CommentCreatedAtRealtime input) {
                                // A single comment change works the same way as a post change. It
                                // only posts a timestamp event to the bus and ends at once.
                                return Completable.create(new CompletableOnSubscribe() {
                                    @Override
                                    public void subscribe(final CompletableEmitter emitter) {
                                        postBusEvent(new CommentTimestampEvent(input));
                                        emitter.onComplete();
                                    }
                                });
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Post Comment
        addSingleList(list, eventId, PostComment.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceV4
                        .child("post_comment"), Post.class, PostComment.class,
                        null,
                        new OnAsyncGetter<PostComment, Completable>() {
                            @Override
                            public Completable onGet(final PostComment input) {
                                return RealmInteractorImpl.continueWithRealm(new OnAsyncSetter<Realm>() {
                                    @Override
                                    public void onObjectResult(Realm realm) {
                                        // Only the comment count is copied onto the cached post. A
                                        // post that is not cached yet is skipped, so nothing is
                                        // created from the count alone.
                                        Post post = RealmInteractorImpl.getAndCopyFromRealmById(realm, Post.class, input.getId());
                                        if (post != null) {
                                            post.setCommentCount(input.getCommentCount());
                                            RealmInteractorImpl.copyToRealmOrUpdateSync(post);
                                        }
                                    }
                                });
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Post Like
        addSingleList(list, eventId, PostLike.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceV4
                        .child("post_like"), Post.class, PostLike.class,
                        null,
                        new OnAsyncGetter<PostLike, Completable>() {
                            @Override
                            public Completable onGet(final PostLike input) {
                                return RealmInteractorImpl.continueWithRealm(new OnAsyncSetter<Realm>() {
                                    @Override
                                    public void onObjectResult(Realm realm) {
                                        // Only the like count is updated on the post, and only
                                        // when that post already exists locally.
                                        Post post = RealmInteractorImpl.getAndCopyFromRealmById(realm, Post.class, input.getId());
                                        if (post != null) {
                                            post.setLikeCount(input.getLikeCount());
                                            RealmInteractorImpl.copyToRealmOrUpdateSync(post);
                                        }
                                    }
                                });
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Session
        addSingleList(list, eventId, Session.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceV4
                        .child("session"), Session.class, BadgeIdsRealtime.class,
                        null,
                        new OnAsyncGetter<BadgeIdsRealtime, Completable>() {
                            @Override
                            public Completable onGet(BadgeIdsRealtime input) {
                                // Session badge changes are passed on with the type value 2. The
                                // item listener passes 6 to the same handler.
                                return handleBadgeIdsRealtimeTask(input, 2);
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Session Join
        addSingleList(list, eventId, SessionJoin.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceV4
                        .child("session_join"), Session.class, SessionJoin.class,
                        null,
                        new OnAsyncGetter<SessionJoin, Completable>() {
                            @Override
                            public Completable onGet(final SessionJoin sessionJoin) {
                                return RealmInteractorImpl.continueWithRealm(new OnAsyncSetter<Realm>() {
                                    @Override
                                    public void onObjectResult(Realm realm) {
                                        // A join change updates only the attendee count of an
                                        // already cached session. A missing session is ignored.
                                        Session session = RealmInteractorImpl.getAndCopyFromRealmById(realm, Session.class, sessionJoin.getId());
                                        if (session != null) {
                                            session.setAttendeeCount(sessionJoin.getAttendeeCount());
                                            RealmInteractorImpl.copyToRealmOrUpdateSync(session);
                                        }
                                    }
                                });
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Session Rating
        addSingleList(list, eventId, SessionRating.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceEventDependentEventId
                                .child("session_rating"),
                        Session.class, SessionRating.class,
                        null,
                        new OnAsyncGetter<SessionRating, Completable>() {
                            @Override
                            public Completable onGet(final SessionRating input) {
                                return RealmInteractorImpl.continueWithRealm(new OnAsyncSetter<Realm>() {
                                    @Override
                                    public void onObjectResult(Realm realm) {
                                        // The average and the count are written together so that
                                        // the stored rating stays consistent. A session that is
                                        // not cached is left alone.
                                        Session session = RealmInteractorImpl.getAndCopyFromRealmById(realm, Session.class, input.getId());
                                        if (session != null) {
                                            session.setAverageRating(input.getAverageRating());
                                            session.setRatingCount(input.getRatingCount());
                                            RealmInteractorImpl.copyToRealmOrUpdateSync(session);
                                        }
                                    }
                                });
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Session Detail
        addSingleList(list, eventId, SessionDetailRealtime.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceEventDependentEventId
                                .child("session_detail"), Session.class,
                        SessionDetailRealtime.class, null,
                        new OnAsyncGetter<SessionDetailRealtime, Completable>() {
                            @Override
                            public Completable onGet(final SessionDetailRealtime input) {
                                return RealmInteractorImpl.continueWithRealm(new OnAsyncSetter<Realm>() {
                                    @Override
                                    public void onObjectResult(Realm realm) {
                                        // Chat, polling and Q&A flags are copied as they come.
                                        // Custom tabs go through the check below, and a missing
                                        // session is skipped.
                                        Session session = RealmInteractorImpl.getAndCopyFromRealmById(realm, Session.class, input.getId());
                                        if (session != null) {
                                            session.setChatEnabled(input.isChatEnabled());
                                            session.setPollingEnabled(input.isPollingEnabled());
                                            session.setQaEnabled(input.isQaEnabled());

                                            // Custom tabs are only kept when enabled and non-empty
                                            boolean isCustomTabEnabled = input.isCustomTabEnabled();
                                            List<CustomTab> customTabList = input.getCustomTabData();
                                            // Both rules must hold for tabs to be kept: the flag
                                            // must be on and the list non-empty. A null or empty
                                            // list with the flag on still clears the tabs. This
                                            // way the session never stores enabled with no tabs.
                                            if (!isCustomTabEnabled || !ListUtils.isNotEmpty(customTabList)) {
                                                session.setCustomTabEnabled(false);
                                                session.setCustomTabs(null);
                                            } else {
                                                session.setCustomTabEnabled(true);
                                                session.setCustomTabs(customTabList);
                                            }

                                            RealmInteractorImpl.copyToRealmOrUpdateSync(session);
                                        }
                                    }
                                });
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Component
        addSingleList(list, eventId, Component.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceEventDependentEventId
                                .child("component"), Component.class,
                        new OnAsyncGetter<RealTime, Completable>() {
                            @Override
                            public Completable onGet(RealTime input) {
                                // A change to the list of components reloads every component of
                                // the event, then fetches again those that point to an Event.
                                return getComponents(input.getEventId())
                                        .flatMapCompletable(new Function<List<Component>, CompletableSource>() {
                                            @Override
                                            public CompletableSource apply(List<Component> componentList) {

                                                List<Single<Component>> singleList = new ArrayList<>();
                                                for (Component component : componentList) {
                                                    int typeId = component.getTypeId();
                                                    if (13 == typeId) {
                                                        Event event = component.getEvent();
                                                        if (event != null) {
                                                            singleList.add(executeFetchingComponent(event, component));
                                                        }
                                                    }
                                                }
                                                if (ListUtils.isNotEmpty(singleList)) {
                                                    // Only components whose type id is 13 and that carry
                                                    // an Event get a follow-up fetch; with none, the
                                                    // completable finishes without any fetch.
                                                    return Single.d(singleList).h().o();
                                                }
                                                return Completable.complete();
                                            }
                                        });
                            }
                        },
                        new OnAsyncGetter<RealTime, Completable>() {
                            @Override
                            public Completable onGet(RealTime input) {
                                return getComponent(input.getEventId(), input.getId())
                                        .flatMap(new Function<Component, SingleSource<Component>>() {
                                            @Override
                                            public SingleSource<Component> apply(Component component) {
                                                int typeId = component.getTypeId();
                                                if (13 == typeId) {
                                                    Event event = component.getEvent();
                                                    if (event != null) {
                                                        // A type-13 component that carries an Event is
                                                        // fetched again through that Event. Every other
                                                        // component, or one without an Event, passes through
                                                        // unchanged so the chain still emits it.
                                                        return executeFetchingComponent(event, component);
                                                    }
                                                }
                                                return Single.just(component);
                                            }
                                        })
                                        .ignoreElement();
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Component Notify
        addSingleList(list, eventId, ComponentNotify.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceEventDependentEventId
                                .child("notify_user").child("component"),
                        ComponentNotify.class,
                        new OnAsyncGetter<RealTime, Completable>() {
                            @Override
                            public Completable onGet(RealTime input) {
                                return getComponents(input.getEventId())
                                        .ignoreElement();
                            }
                        },
                        new OnAsyncGetter<RealTime, Completable>() {
                            @Override
                            public Completable onGet(final RealTime input) {
                                return getComponent(input.getEventId(), input.getId())
                                        .flatMapCompletable(new Function<Component, CompletableSource>() {
                                            @Override
                                            public CompletableSource apply(Component component) {
                                                // The component is fetched again in every case. A
                                                // bus update is posted only when the change asks for
                                                // the user to be notified.
                                                if (input.isNotifyUser()) {
                                                    postBusEvent(new UpdateComponentEvent(component, false, true));
                                                }
                                                return Completable.complete();
                                            }
                                        });
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Item
        addSingleList(list, eventId, Item.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceV4
                        .child("item"), Item.class, BadgeIdsRealtime.class,
                        null,
                        new OnAsyncGetter<BadgeIdsRealtime, Completable>() {
                            @Override
                            public Completable onGet(BadgeIdsRealtime input) {
                                // Item badge changes use 6, where sessions use 2. Keep the two
                                // values distinct when changing either listener.
                                return handleBadgeIdsRealtimeTask(input, 6);
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Track
        addSingleList(list, eventId, Track.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceEventDependentEventId
                        .child("track"), Track.class,
                        null,
                        new OnAsyncGetter<RealTime, Completable>() {
                            @Override
                            public Completable onGet(RealTime input) {
                                // A single-track change needs no work here, so the completable
                                // ends at once.
                                return Completable.complete();
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Region
        addSingleList(list, eventId, Region.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceEventDependentEventId
                        .child("region"), Region.class,
                        new OnAsyncGetter<RealTime, Completable>() {
                            @Override
                            public Completable onGet(RealTime input) {
                                return getRegions(input.getEventId(), input.getComponentId())
                                        .ignoreElement();
                            }
                        },
                        new OnAsyncGetter<RealTime, Completable>() {
                            @Override
                            public Completable onGet(RealTime input) {
                                return getRegion(input.getEventId(), input.getComponentId(), input.getId())
                                        .ignoreElement();
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Description
        addSingleList(list, eventId, Description.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceEventDependentEventId
                        .child("description"), Description.class,
                        null,
                        new OnAsyncGetter<RealTime, Completable>() {
                            @Override
                            public Completable onGet(RealTime input) {
                                // An event description change fetches the event detail again and
                                // then builds its overview from it. The overview needs the detail
                                // as its input.
                                return getEventDetail(input.getEventId())
                                        .flatMap(EventInteractorImpl.this::getEventOverview).ignoreElement();
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Social Account
        addSingleList(list, eventId, SocialAccount.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceEventDependentEventId
                        .child("social_account"), SocialAccount.class,
                        new OnAsyncGetter<RealTime, Completable>() {
                            @Override
                            public Completable onGet(RealTime input) {
                                return getSocialAccounts(input.getEventId(), input.getComponentId())
                                        .ignoreElement();
                            }
                        },
                        new OnAsyncGetter<RealTime, Completable>() {
                            @Override
                            public Completable onGet(RealTime input) {
                                return getSocialAccount(input.getEventId(), input.getComponentId(), input.getId())
                                        .ignoreElement();
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Web Item
        addSingleList(list, eventId, WebItem.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceEventDependentEventId
                        .child("web_item"), WebItem.class,
                        null,
                        new OnAsyncGetter<RealTime, Completable>() {
                            @Override
                            public Completable onGet(RealTime input) {
                                return getWebItem(input.getEventId(), input.getComponentId())
                                        .ignoreElement();
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Live Stream
        addSingleList(list, eventId, LiveStream.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceEventDependentEventId
                        .child("live_stream"), LiveStream.class,
                        null,
                        new OnAsyncGetter<RealTime, Completable>() {
                            @Override
                            public Completable onGet(RealTime input) {
                                return getLiveStream(input.getEventId(), input.getComponentId())
                                        .ignoreElement();
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Map
        addSingleList(list, eventId, Map.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceEventDependentEventId
                        .child("map"), Map.class,
                        new OnAsyncGetter<RealTime, Completable>() {
                            @Override
                            public Completable onGet(RealTime input) {
                                return getMaps(input.getEventId(), input.getComponentId())
                                        .ignoreElement();
                            }
                        },
                        new OnAsyncGetter<RealTime, Completable>() {
                            @Override
                            public Completable onGet(RealTime input) {
                                return getMap(input.getEventId(), input.getComponentId(), input.getId())
                                        .ignoreElement();
                            }
                        }
                        , getUser(), bindNewestOnly));

        // The list order follows the declarations above. Callers should not rely on any one order
        // of completion.
        return list;
    }

}
