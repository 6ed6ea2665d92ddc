/*
 * Upgrades a stored Realm database to the newest layout, one schema version at a time. migrate
 * checks oldVersion against each threshold in ascending order. Each step whose threshold is above
 * the current value wraps its schema edits in an OnAsyncGetter and hands it, with oldVersion, to
 * RealmMigrationHelper.migrateAsync. Every step except the last then advances oldVersion, so the
 * following check sees the next version. All steps edit the one RealmSchema taken from the
 * DynamicRealm, and a few also create or delete objects through that realm, so each step relies on
 * the classes and fields left by the ones before it. Type changes follow one pattern: add a new
 * field, copy values with transform, remove the old field, then rename the new one.
 */
package com.zalviren.carbon.provider.helper;

import static io.realm.FieldAttribute.PRIMARY_KEY;
import static io.realm.FieldAttribute.REQUIRED;

import androidx.annotation.NonNull;

import com.zalviren.carbon.provider.enums.ReminderOption;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncGetter;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmList;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Realm calls migrate when the schema version stored in the file is lower than the one configured.
 * Each version step below turns the stored layout into the next one, so the order of the blocks is
 * the order of the schema history.
 */
public class RealmMigrations implements RealmMigration {
    /**
     * Taken from the runtime class, so a subclass would log under its own simple name. The lambdas
     * below reach it through the instance.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * The steps are bounded only by the fixed thresholds up to 44, never by newVersion, which is
     * only logged. On entry to a block that runs, oldVersion is exactly one below its threshold,
     * because each earlier block ends by leaving oldVersion at its own threshold. The exceptions
     * are the first block, which jumps straight to 15, and the block for 18, which covers 16 and
     * 17.
     */
    @Override
    public void migrate(@NonNull DynamicRealm realm, long oldVersion, long newVersion) {
        // Logged before any schema edit, so the log shows the versions even when a step fails.
        Logger.debug(
                TAG,
                "migrate() called with: realm = ["
                        + realm
                        + "], oldVersion = ["
                        + oldVersion
                        + "], newVersion = ["
                        + newVersion
                        + "]");
        // Any exception in any step is logged and thrown on, so the steps after the failing one do
        // not run and Realm cancels the whole migration instead of storing the new version.
        try {
            // DynamicRealm exposes an editable schema
            RealmSchema schema = realm.getSchema();
            // Any version below 15 gets this one step and is then set straight to 15. A file at
            // version 9, for example, skips from 9 to 15 with only these edits applied.
            if (oldVersion < 15) {
                // oldVersion is reassigned between steps, so it is not effectively final and the
                // anonymous getters cannot capture it. Each step therefore passes it as an
                // argument, while schema is captured directly. Each getter returns true once its
                // edits are done.
                RealmMigrationHelper.migrateAsync(
                        new OnAsyncGetter<>() {
                            @Override
                            public Boolean onGet() {
                                // The four rating flags are primitive booleans, so existing
                                // Component rows get false. Step 27 later moves them into a
                                // separate Settings object.
                                RealmObjectSchema component = schema.get("Component");
                                if (component != null) {
                                    component
                                            .addField("isRatingsEnabled", boolean.class)
                                            .addField("showAverageRating", boolean.class)
                                            .addField("isReviewEnabled", boolean.class)
                                            .addField("isAnonymousReviewEnabled", boolean.class);
                                }
                                // Existing sessions start with averageRating 0.0 and ratingCount
                                // 0. Item below gets the same pair.
                                RealmObjectSchema session = schema.get("Session");
                                if (session != null) {
                                    session.addField("averageRating", float.class)
                                            .addField("ratingCount", long.class);
                                }
                                RealmObjectSchema item = schema.get("Item");
                                if (item != null) {
                                    item.addField("averageRating", float.class)
                                            .addField("ratingCount", long.class);
                                }

                                // review is a nullable String and starts null on existing
                                // exchanges, while rating starts at 0.0 and isRatingAnonymous at
                                // false. ItemExchange receives the identical three fields.
                                RealmObjectSchema sessionExchange = schema.get("SessionExchange");
                                if (sessionExchange != null) {
                                    sessionExchange
                                            .addField("rating", float.class)
                                            .addField("review", String.class)
                                            .addField("isRatingAnonymous", boolean.class);
                                }
                                RealmObjectSchema itemExchange = schema.get("ItemExchange");
                                if (itemExchange != null) {
                                    itemExchange
                                            .addField("rating", float.class)
                                            .addField("review", String.class)
                                            .addField("isRatingAnonymous", boolean.class);
                                }

                                // removeField fails on a field that is absent. User must therefore
                                // still hold all three fields at this point, which is why step 16
                                // guards its own uid removal with hasField.
                                RealmObjectSchema user = schema.get("User");
                                if (user != null) {
                                    user.removeField("notificationKey")
                                            .removeField("appId")
                                            .removeField("uid");
                                }

                                return true;
                            }
                        },
                        oldVersion);

                // Assigned rather than incremented, so every starting version below 15 lands on 15
                // here.
                oldVersion = 15;
            }
            // A file that starts at 15 skipped the removal above, so its User may still carry uid.
            if (oldVersion < 16) {
                RealmMigrationHelper.migrateAsync(
                        new OnAsyncGetter<>() {
                            @Override
                            public Boolean onGet() {
                                RealmObjectSchema user = schema.get("User");
                                // The hasField guard keeps this step from failing after step 15
                                // has already dropped uid.
                                if (user != null && user.hasField("uid")) {
                                    user.removeField("uid");
                                }

                                return true;
                            }
                        },
                        oldVersion);

                // Always goes from 15 to 16 here, since step 15 leaves any lower value at 15.
                oldVersion += 1;
            }
            // Handles both 16 and 17 and ends on 18. Starting at 16 gives SearchHistory plus the
            // isNoTrack flags; starting at 17 gives SearchHistory only.
            if (oldVersion < 18) {
                // Only the path from 16 adds the Filter, Track and Badge fields. A file at 17 is
                // treated as already having them, and adding them again would fail on the existing
                // fields.
                if (oldVersion == 16) {
                    RealmMigrationHelper.migrateAsync(
                            new OnAsyncGetter<>() {
                                @Override
                                public Boolean onGet() {
                                    // query is the primary key, so there is one SearchHistory row
                                    // per distinct query string. eventId and searchDate are plain
                                    // longs.
                                    RealmObjectSchema searchHistory = schema.create("SearchHistory");
                                    if (searchHistory != null) {
                                        searchHistory
                                                .addField("query", String.class, PRIMARY_KEY)
                                                .addField("eventId", long.class)
                                                .addField("searchDate", long.class);
                                    }

                                    // Filter also gains a nullable name. Existing Filter, Track
                                    // and Badge rows start with isNoTrack false.
                                    RealmObjectSchema filter = schema.get("Filter");
                                    if (filter != null) {
                                        filter.addField("isNoTrack", boolean.class)
                                                .addField("name", String.class);
                                    }
                                    RealmObjectSchema track = schema.get("Track");
                                    if (track != null) {
                                        track.addField("isNoTrack", boolean.class);
                                    }
                                    RealmObjectSchema badge = schema.get("Badge");
                                    if (badge != null) {
                                        badge.addField("isNoTrack", boolean.class);
                                    }

                                    return true;
                                }
                            },
                            oldVersion);

                } else {
                    // Reached only when oldVersion is 17, because the block needs a value below 18
                    // and the branch above took 16.
                    RealmMigrationHelper.migrateAsync(
                            new OnAsyncGetter<>() {
                                @Override
                                public Boolean onGet() {
                                    RealmObjectSchema searchHistory = schema.create("SearchHistory");
                                    if (searchHistory != null) {
                                        searchHistory
                                                .addField("query", String.class, PRIMARY_KEY)
                                                .addField("eventId", long.class)
                                                .addField("searchDate", long.class);
                                    }

                                    return true;
                                }
                            },
                            oldVersion);
                }
                // Assigned so that both branches end on the same value.
                oldVersion = 18;
            }
            // Preference rows carry linkType, linkId, key and value strings. Step 40 scans them to
            // pick each event's home layout.
            if (oldVersion < 19) {
                RealmMigrationHelper.migrateAsync(
                        new OnAsyncGetter<>() {
                            @Override
                            public Boolean onGet() {
                                RealmObjectSchema preference = schema.create("Preference");
                                if (preference != null) {
                                    preference
                                            .addField("id", long.class, PRIMARY_KEY)
                                            .addField("linkType", String.class)
                                            .addField("linkId", long.class)
                                            .addField("key", String.class)
                                            .addField("value", String.class);
                                }

                                // orderValue starts at 0 for any new banner. targetType, targetId
                                // and targetUrl describe where a banner points.
                                RealmObjectSchema banner = schema.create("Banner");
                                if (banner != null) {
                                    banner.addField("id", long.class, PRIMARY_KEY)
                                            .addField("eventId", long.class)
                                            .addField("pictureUrl", String.class)
                                            .addField("targetType", String.class)
                                            .addField("targetId", long.class)
                                            .addField("targetUrl", String.class)
                                            .addField("orderValue", int.class);
                                }
                                // Event gets both link lists only when both new classes exist, so
                                // it never references a missing class.
                                if (banner != null && preference != null) {
                                    RealmObjectSchema event = schema.get("Event");
                                    if (event != null) {
                                        event.addRealmListField("preferences", preference)
                                                .addRealmListField("banners", banner);
                                    }
                                }

                                return true;
                            }
                        },
                        oldVersion);

                oldVersion += 1;
            }
            // Replaces the Session region list with a single region link that takes the first
            // listed region.
            if (oldVersion < 20) {
                RealmMigrationHelper.migrateAsync(
                        new OnAsyncGetter<>() {
                            @Override
                            public Boolean onGet() {
                                RealmObjectSchema region = schema.get("Region");
                                RealmObjectSchema session = schema.get("Session");
                                if (session != null && region != null) {
                                    // transform runs over every Session while regions still
                                    // exists, and regions is removed only afterwards. A session
                                    // whose regions hold [A, B] ends with region A; one with an
                                    // empty list keeps a null region.
                                    session.addRealmObjectField("region", region)
                                            .transform(
                                                    session2 -> {
                                                        RealmList<DynamicRealmObject> regions =
                                                                session2.getList("regions");
                                                        if (ListUtils.isNotEmpty(regions)) {
                                                            DynamicRealmObject region1 = regions.get(0);
                                                            if (region1 != null) {
                                                                session2.set("region", region1);
                                                            }
                                                        }
                                                    })
                                            .removeField("regions");
                                }

                                return true;
                            }
                        },
                        oldVersion);

                oldVersion += 1;
            }
            // Brings back uid on User, this time as a nullable String that starts null on existing
            // rows.
            if (oldVersion < 21) {
                RealmMigrationHelper.migrateAsync(
                        new OnAsyncGetter<>() {
                            @Override
                            public Boolean onGet() {
                                RealmObjectSchema meeting = schema.get("Meeting");
                                if (meeting != null) {
                                    meeting.addField("isResponded", boolean.class);
                                }
                                RealmObjectSchema user = schema.get("User");
                                if (user != null) {
                                    user.addField("uid", String.class);
                                }

                                return true;
                            }
                        },
                        oldVersion);

                oldVersion += 1;
            }
            // This step makes three separate migrateAsync calls, all passed the same oldVersion of
            // 21. oldVersion is incremented only once, after the third call.
            if (oldVersion < 22) {
                RealmMigrationHelper.migrateAsync(
                        new OnAsyncGetter<>() {
                            @Override
                            public Boolean onGet() {

                                // The class is looked up first and created only when absent,
                                // because create fails for a class name that already exists.
                                RealmObjectSchema qrItem = schema.get("QrItem");
                                if (qrItem == null) {
                                    qrItem = schema.create("QrItem");
                                    // componentId is the primary key, so there is at most one QR
                                    // entry per component. eventId is indexed for lookups by
                                    // event.
                                    qrItem.addField("componentId", long.class, PRIMARY_KEY)
                                            .addField("eventId", long.class, FieldAttribute.INDEXED)
                                            .addField("code", String.class)
                                            .addField("qrImage", String.class);
                                }
                                return true;
                            }
                        },
                        oldVersion);

                RealmMigrationHelper.migrateAsync(
                        new OnAsyncGetter<>() {
                            @Override
                            public Boolean onGet() {

                                RealmObjectSchema session = schema.get("Session");
                                if (session != null) {
                                    // Both timestamps are added as nullable strings; step 25
                                    // removes them again.
                                    session.addField("createdAt", String.class)
                                            .addField("updatedAt", String.class);
                                }
                                return true;
                            }
                        },
                        oldVersion);

                RealmMigrationHelper.migrateAsync(
                        new OnAsyncGetter<>() {
                            @Override
                            public Boolean onGet() {
                                RealmObjectSchema component = schema.get("Component");
                                if (component != null) {
                                    // Turns Component.eventId from int into an indexed long. The
                                    // value is copied into a temporary field, the old field is
                                    // removed, and the temporary field takes the old name. A row
                                    // with eventId 42 ends with the long 42. getInt must run
                                    // before removeField, which is why transform sits between the
                                    // two.
                                    component
                                            .addField("newEventId", long.class, FieldAttribute.INDEXED)
                                            .transform(c -> c.setLong("newEventId", c.getInt("eventId")))
                                            .removeField("eventId")
                                            .renameField("newEventId", "eventId");
                                }

                                return true;
                            }
                        },
                        oldVersion);

                oldVersion += 1;
            }
            if (oldVersion < 23) {
                RealmMigrationHelper.migrateAsync(
                        new OnAsyncGetter<>() {
                            @Override
                            public Boolean onGet() {
                                // reportedPostIds is a list of plain Long values, not links to
                                // Post objects. The list is held by a row keyed by a string id.
                                RealmObjectSchema reportedPostIds = schema.create("ReportedPostIds");
                                if (reportedPostIds != null) {
                                    reportedPostIds
                                            .addField("id", String.class, PRIMARY_KEY)
                                            .addRealmListField("reportedPostIds", Long.class);
                                }

                                return true;
                            }
                        },
                        oldVersion);
                oldVersion += 1;
            }
            if (oldVersion < 24) {
                RealmMigrationHelper.migrateAsync(
                        new OnAsyncGetter<>() {
                            @Override
                            public Boolean onGet() {
                                // A minimal class keyed by a string id with a long timestamp.
                                RealmObjectSchema userBoard = schema.create("UserBoard");
                                if (userBoard != null) {
                                    userBoard
                                            .addField("id", String.class, PRIMARY_KEY)
                                            .addField("timestamp", long.class);
                                }

                                return true;
                            }
                        },
                        oldVersion);

                oldVersion += 1;
            }
            if (oldVersion < 25) {
                RealmMigrationHelper.migrateAsync(
                        new OnAsyncGetter<>() {
                            @Override
                            public Boolean onGet() {
                                // Drops the two Session timestamps that step 22 added. removeField
                                // would fail if either were missing.
                                RealmObjectSchema session = schema.get("Session");
                                if (session != null) {
                                    session.removeField("createdAt").removeField("updatedAt");
                                }
                                return true;
                            }
                        },
                        oldVersion);

                oldVersion += 1;
            }
            // Splits User.info into title and company, reshapes a few other classes, and converts
            // Post.createdAt from string to long.
            if (oldVersion < 26) {
                RealmMigrationHelper.migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet() {
                        RealmObjectSchema user = schema.get("User");
                        if (user != null) {
                            // transform reads info before removeField drops it, so the split must
                            // run between the two calls.
                            user.addField("title", String.class)
                                    .addField("company", String.class)
                                    .transform(u -> {
                                        String info = u.getString("info");
                                        if (TextUtilsFrame.isNotBlank(info)) {
                                            // Splits on any single one of the characters star,
                                            // slash, at sign, comma or hyphen, or on the
                                            // standalone lowercase word at. For example, "Engineer
                                            // at Acme" gives "Engineer " and " Acme", which are
                                            // trimmed to title Engineer and company Acme. A word
                                            // such as "Data" is not split, because its inner "at"
                                            // has no word boundary before it.
                                            String[] data = info.split("([*/@,-])|(\\bat\\b)");
                                            // split drops trailing empty pieces, so an info of
                                            // just "-" yields zero pieces and sets neither title
                                            // nor company.
                                            if (data.length == 1) {
                                                u.setString("title", data[0].trim());
                                            } else if (data.length > 1) {
                                                u.setString("title", data[0].trim());
                                                u.setString("company", data[1].trim());
                                            }
                                        }
                                    }).removeField("info");
                        }
                        // webPlatform starts null and forwardData starts false on existing
                        // banners.
                        RealmObjectSchema banner = schema.get("Banner");
                        if (banner != null) {
                            banner.addField("webPlatform", String.class)
                                    .addField("forwardData", boolean.class);
                        }
                        // Existing tracks get orderValue 0.
                        RealmObjectSchema track = schema.get("Track");
                        if (track != null) {
                            track.addField("orderValue", int.class);
                        }

                        RealmObjectSchema post = schema.get("Post");
                        if (post != null) {
                            // Same add, transform, remove, rename pattern, turning createdAt from
                            // string into an indexed long. A value that Long.parseLong rejects,
                            // such as "abc" or null, is logged and leaves the new field at 0
                            // instead of stopping the migration.
                            post.addField("newCreatedAt", long.class, FieldAttribute.INDEXED)
                                    .transform(p -> {
                                        try {
                                            p.setLong("newCreatedAt", Long.parseLong(p.getString("createdAt")));
                                        } catch (Exception e) {
                                            Logger.error(TAG, "apply: dynamicPost created at migration", e);
                                        }
                                    })
                                    .removeField("createdAt")
                                    .renameField("newCreatedAt", "createdAt");
                            // The boolean keeps its type and value; the copy-and-rename only
                            // rebuilds it with an index.
                            post.addField("newIsReporting", boolean.class, FieldAttribute.INDEXED)
                                    .transform(p -> {
                                        try {
                                            p.setBoolean("newIsReporting", p.getBoolean("isReporting"));
                                        } catch (Exception e) {
                                            Logger.error(TAG, "apply: dynamicPost isReporting at migration", e);
                                        }
                                    })
                                    .removeField("isReporting")
                                    .renameField("newIsReporting", "isReporting");
                        }

                        return true;
                    }
                }, oldVersion);

                oldVersion += 1;
            }
            // Sets announcement targets, moves Component flags into a linked Settings object, adds
            // reminder times to session exchanges, and creates Reminder.
            if (oldVersion < 27) {
                RealmMigrationHelper.migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet() {
                        RealmObjectSchema announcement = schema.get("Announcement");
                        if (announcement != null) {
                            // targetType becomes "external" when url is non-empty and "no_target"
                            // otherwise. targetId is never set here and stays 0.
                            announcement.addField("targetType", String.class)
                                    .addField("targetId", long.class)
                                    .transform(a -> {
                                        try {
                                            a.setString("targetType", TextUtilsFrame.isStringNotEmpty(a.getString("url")) ? "external" : "no_target");
                                        } catch (Exception e) {
                                            Logger.error(TAG, "apply: dynamicAnnouncement targetType at migration", e);
                                        }
                                    });
                        }

                        // One Settings object is later created for each Component, so this class
                        // must exist before the Component transform below runs.
                        RealmObjectSchema settings = schema.create("Settings");
                        if (settings != null) {
                            settings.addField("id", long.class, PRIMARY_KEY)
                                    .addField("isHidden", boolean.class)
                                    .addField("isRatingsEnabled", boolean.class)
                                    .addField("showAverageRating", boolean.class)
                                    .addField("isReviewEnabled", boolean.class)
                                    .addField("isAnonymousReviewEnabled", boolean.class)
                                    .addField("showParticipantsOnAgenda", boolean.class)
                                    .addField("isSessionReminderEnabled", boolean.class);

                            RealmObjectSchema component = schema.get("Component");
                            if (component != null) {
                                // For each Component, the transform creates a Settings row through
                                // the DynamicRealm. That row uses the component's id as its
                                // primary key, so each Settings shares its Component's id, and
                                // createObject fails if that key already exists.
                                component.addRealmObjectField("settings", settings)
                                        .transform(c -> {
                                            DynamicRealmObject dynamicRealmObject = realm.createObject("Settings", c.getLong("id"));
                                            if (dynamicRealmObject != null) {
                                                // The five flags are copied while the Component
                                                // still has them. The removeField calls come only
                                                // after transform has visited every row.
                                                dynamicRealmObject.setBoolean("isHidden", c.getBoolean("isHidden"));
                                                dynamicRealmObject.setBoolean("isRatingsEnabled", c.getBoolean("isRatingsEnabled"));
                                                dynamicRealmObject.setBoolean("showAverageRating", c.getBoolean("showAverageRating"));
                                                dynamicRealmObject.setBoolean("isReviewEnabled", c.getBoolean("isReviewEnabled"));
                                                dynamicRealmObject.setBoolean("isAnonymousReviewEnabled", c.getBoolean("isAnonymousReviewEnabled"));
                                                // showParticipantsOnAgenda and
                                                // isSessionReminderEnabled have no source on
                                                // Component, so every migrated component gets true
                                                // for both.
                                                dynamicRealmObject.setBoolean("showParticipantsOnAgenda", true);
                                                dynamicRealmObject.setBoolean("isSessionReminderEnabled", true);

                                                c.set("settings", dynamicRealmObject);
                                            }
                                        })
                                        .removeField("isHidden")
                                        .removeField("isRatingsEnabled")
                                        .removeField("showAverageRating")
                                        .removeField("isReviewEnabled")
                                        .removeField("isAnonymousReviewEnabled");
                            }
                        }

                        RealmObjectSchema sessionExchange = schema.get("SessionExchange");
                        if (sessionExchange != null) {
                            // Exchanges marked attending get the value of
                            // ReminderOption.NO_REMINDER. All others keep the int default of 0.
                            sessionExchange.addField("reminderTime", int.class)
                                    .transform(s -> {
                                        if (s.getBoolean("isAttending")) {
                                            s.setInt("reminderTime", ReminderOption.NO_REMINDER.getValue());
                                        }
                                    });
                        }

                        // Unlike the other creations in this file, the result is used without a
                        // null check.
                        RealmObjectSchema reminder = schema.create("Reminder");
                        reminder.addField("id", long.class, PRIMARY_KEY)
                                .addField("reminderOption", int.class)
                                .addField("sessionId", long.class)
                                .addField("sessionName", String.class)
                                .addField("sessionStartTime", long.class)
                                .addField("eventId", long.class)
                                .addField("componentId", long.class);

                        return true;
                    }
                }, oldVersion);

                oldVersion += 1;
            }
            // Adds meeting-link and contact-email fields to Item. The strings start null and
            // isContactEmailExist starts false.
            if (oldVersion < 28) {
                RealmMigrationHelper.migrateAsync(
                        new OnAsyncGetter<>() {
                            @Override
                            public Boolean onGet() {
                                RealmObjectSchema item = schema.get("Item");
                                if (item != null) {
                                    item
                                            .addField("meetingLink", String.class)
                                            .addField("meetingLinkButtonTitle", String.class)
                                            .addField("isContactEmailExist", boolean.class)
                                            .addField("contactEmailButtonTitle", String.class);
                                }
                                return true;
                            }
                        },
                        oldVersion);

                oldVersion += 1;
            }
            // Adds event and gathering types, and builds the streaming classes and their links
            // from Session.
            if (oldVersion < 29) {
                RealmMigrationHelper.migrateAsync(
                        new OnAsyncGetter<>() {
                            @Override
                            public Boolean onGet() {
                                RealmObjectSchema event = schema.get("Event");
                                if (event != null) {
                                    // Every existing Event is given eventType "in_person" and
                                    // gatheringType "event", with no regard to its other fields.
                                    event.addField("eventType", String.class)
                                            .addField("gatheringType", String.class)
                                            .transform(e -> {
                                                e.setString("eventType", "in_person");
                                                e.setString("gatheringType", "event");
                                            });
                                }
                                // LiveStream is created inside this check because its
                                // streamProviderData field links to ProviderData.
                                RealmObjectSchema providerData = schema.create("ProviderData");
                                if (providerData != null) {
                                    providerData.addField("id", long.class, PRIMARY_KEY)
                                            .addField("streamProviderType", String.class)
                                            .addField("url", String.class)
                                            .addField("code", String.class);
                                    RealmObjectSchema liveStream = schema.create("LiveStream");
                                    if (liveStream != null) {
                                        liveStream.addField("id", long.class, PRIMARY_KEY)
                                                .addField("componentId", long.class)
                                                .addRealmObjectField("streamProviderData", providerData);
                                    }
                                }
                                // StreamLiveData and StreamReplayData have the same fields as
                                // ProviderData but are separate classes, each with its own id key.
                                RealmObjectSchema liveData = schema.create("StreamLiveData");
                                if (liveData != null) {
                                    liveData.addField("id", long.class, PRIMARY_KEY)
                                            .addField("streamProviderType", String.class)
                                            .addField("url", String.class)
                                            .addField("code", String.class);
                                }
                                RealmObjectSchema replayData = schema.create("StreamReplayData");
                                if (replayData != null) {
                                    replayData.addField("id", long.class, PRIMARY_KEY)
                                            .addField("streamProviderType", String.class)
                                            .addField("url", String.class)
                                            .addField("code", String.class);
                                }
                                // StreamData and the Session fields are added only when the live
                                // and replay classes both exist. Existing sessions start with
                                // isStreamEnabled false and a null streamData link.
                                RealmObjectSchema streamData = schema.create("StreamData");
                                if (streamData != null && liveData != null && replayData != null) {
                                    streamData.addField("id", long.class, PRIMARY_KEY).addRealmObjectField("live", liveData)
                                            .addRealmObjectField("replay", replayData);
                                    RealmObjectSchema session = schema.get("Session");
                                    if (session != null) {
                                        session.addField("isStreamEnabled", boolean.class).addRealmObjectField("streamData", streamData);
                                    }
                                }
                                return true;
                            }
                        },
                        oldVersion);

                oldVersion += 1;
            }
            // isRecording uses the boxed Boolean, so Realm makes it nullable and existing
            // ProviderData rows start null rather than false.
            if (oldVersion < 30) {
                RealmMigrationHelper.migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet() {
                        RealmObjectSchema providerData = schema.get("ProviderData");
                        if (providerData != null) {
                            providerData.addField("isRecording", Boolean.class);
                        }
                        return true;
                    }
                }, oldVersion);

                oldVersion += 1;
            }
            // Converts EventLocation start and end times from strings to nullable indexed Long
            // fields, and adds Filter.isFavorite.
            if (oldVersion < 31) {
                RealmMigrationHelper.migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet() {
                        RealmObjectSchema eventLocation = schema.get("EventLocation");
                        if (eventLocation != null) {
                            eventLocation.addField("newStartTime", Long.class, FieldAttribute.INDEXED)
                                    .addField("newEndTime", Long.class, FieldAttribute.INDEXED)
                                    .transform(el -> {
                                        // Both parses share one try. With startTime "120" and
                                        // endTime "abc", newStartTime becomes 120 but newEndTime
                                        // stays null. If startTime fails, endTime is not attempted
                                        // at all.
                                        try {
                                            el.setLong("newStartTime", Long.parseLong(el.getString("startTime")));
                                            el.setLong("newEndTime", Long.parseLong(el.getString("endTime")));
                                        } catch (Exception e) {
                                            Logger.error(TAG, "apply: eventLocation startTime or endTime migration", e);
                                        }
                                    })
                                    .removeField("startTime")
                                    .renameField("newStartTime", "startTime")
                                    .removeField("endTime")
                                    .renameField("newEndTime", "endTime");
                        }
                        RealmObjectSchema filter = schema.get("Filter");
                        if (filter != null) {
                            filter.addField("isFavorite", boolean.class);
                        }

                        return true;
                    }
                }, oldVersion);

                oldVersion += 1;
            }
            // Existing sessions and live streams start with chat disabled.
            if (oldVersion < 32) {
                RealmMigrationHelper.migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet() {
                        RealmObjectSchema session = schema.get("Session");
                        if (session != null) {
                            session.addField("isChatEnabled", boolean.class);
                        }
                        RealmObjectSchema liveStream = schema.get("LiveStream");
                        if (liveStream != null) {
                            liveStream.addField("isChatEnabled", boolean.class);
                        }

                        return true;
                    }
                }, oldVersion);

                oldVersion += 1;
            }
            // Adds Q&A and polling classes and flags, plus webPlatform on the stream classes.
            if (oldVersion < 33) {
                RealmMigrationHelper.migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet() {
                        // targetId is a nullable Long, while id is the primitive primary key.
                        RealmObjectSchema qa = schema.create("QuestionAndAnswer");
                        if (qa != null) {
                            qa.addField("id", long.class, PRIMARY_KEY)
                                    .addField("targetId", Long.class)
                                    .addField("targetType", String.class)
                                    .addField("isEnabled", boolean.class)
                                    .addField("isModerationEnabled", boolean.class)
                                    .addField("isAnonymousEnabled", boolean.class);
                        }
                        // attendeeId is a nullable Long here; step 40 replaces it with a link to
                        // User.
                        RealmObjectSchema question = schema.create("Question");
                        if (question != null) {
                            question.addField("id", long.class, PRIMARY_KEY)
                                    .addField("attendeeId", Long.class)
                                    .addField("body", String.class)
                                    .addField("status", String.class)
                                    .addField("updatedAt", long.class);
                        }

                        RealmObjectSchema session = schema.get("Session");
                        if (session != null) {
                            session.addField("isQaEnabled", boolean.class)
                                    .addField("isPollingEnabled", boolean.class);
                        }

                        RealmObjectSchema liveStream = schema.get("LiveStream");
                        if (liveStream != null) {
                            liveStream.addField("isQaEnabled", boolean.class)
                                    .addField("isPollingEnabled", boolean.class)
                                    .addField("webPlatform", String.class);
                        }
                        RealmObjectSchema liveData = schema.get("StreamLiveData");
                        if (liveData != null) {
                            liveData.addField("webPlatform", String.class);
                        }
                        RealmObjectSchema replayData = schema.get("StreamReplayData");
                        if (replayData != null) {
                            replayData.addField("webPlatform", String.class);
                        }

                        // Keyed by optionId, so each poll option has at most one result row.
                        RealmObjectSchema pollResult = schema.create("PollResult");
                        // Poll Result
                        if (pollResult != null) {
                            pollResult.addField("optionId", long.class, PRIMARY_KEY)
                                    .addField("count", int.class)
                                    .addField("percentage", float.class);
                        }
                        // PollOption
                        RealmObjectSchema pollOption = schema.create("PollOption");
                        if (pollOption != null) {
                            // value is REQUIRED, so Realm rejects null for it. The same holds for
                            // question and choiceType on Poll.
                            pollOption.addField("id", long.class, PRIMARY_KEY)
                                    .addField("value", String.class, REQUIRED)
                                    .addField("isAnswered", boolean.class)
                                    .addField("optionSelected", boolean.class)
                                    .addField("optionSelectionActive", boolean.class)
                                    .addField("percentage", float.class);
                        }
                        // Poll
                        RealmObjectSchema poll = schema.create("Poll");
                        // Poll is given fields and its options and results lists only when both
                        // linked classes were created.
                        if (poll != null && pollOption != null && pollResult != null) {
                            poll.addField("id", long.class, PRIMARY_KEY)
                                    .addField("question", String.class, REQUIRED)
                                    .addField("isShareResults", boolean.class)
                                    .addField("choiceType", String.class, REQUIRED)
                                    .addField("orderValue", int.class)
                                    .addRealmListField("options", pollOption)
                                    .addRealmListField("results", pollResult);
                        }
                        RealmObjectSchema pollAnswer = schema.create("PollAnswer");
                        // Poll Answer
                        if (pollAnswer != null) {
                            // pollId is the primary key, so at most one stored answer exists per
                            // poll, holding a single optionId.
                            pollAnswer.addField("pollId", long.class, PRIMARY_KEY)
                                    .addField("optionId", long.class);
                        }

                        RealmObjectSchema componentNotify = schema.create("ComponentNotify");
                        if (componentNotify != null) {
                            // ComponentNotify holds only an id key, one row per component id.
                            componentNotify.addField("id", long.class, PRIMARY_KEY);
                        }

                        return true;
                    }
                }, oldVersion);

                oldVersion += 1;
            }
            // Moves webPlatform from LiveStream onto the ProviderData each stream links to.
            if (oldVersion < 34) {
                RealmMigrationHelper.migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet() {
                        RealmObjectSchema providerData = schema.get("ProviderData");
                        // Nothing moves unless ProviderData exists. In that case LiveStream keeps
                        // its webPlatform field.
                        if (providerData != null) {
                            providerData.addField("webPlatform", String.class);
                            RealmObjectSchema liveStream = schema.get("LiveStream");
                            if (liveStream != null) {
                                // move webPlatform from LiveStream to its provider data
                                liveStream.transform(l -> {
                                    final String webPlatform = l.getString("webPlatform");
                                    // A stream with no linked provider loses its webPlatform
                                    // value, because the field is removed after the transform with
                                    // nowhere to copy the value.
                                    if (!l.isNull("streamProviderData")) {
                                        Object object = l.get("streamProviderData");
                                        // The value is read before the link is checked, so it is
                                        // taken from every stream but written only through a
                                        // linked provider.
                                        if (object instanceof DynamicRealmObject dro) {
                                            dro.setString("webPlatform", webPlatform);
                                        }
                                    }
                                }).removeField("webPlatform");
                            }
                        }

                        return true;
                    }
                }, oldVersion);

                oldVersion += 1;
            }
            // Adds ConnectionV2, which links to User and indexes sourceId and targetId for lookups
            // on either side.
            if (oldVersion < 35) {
                RealmMigrationHelper.migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet() {
                        RealmObjectSchema user = schema.get("User");
                        RealmObjectSchema connection2 = schema.create("ConnectionV2");
                        // Nothing is added unless User exists, because the class links to it.
                        if (user != null && connection2 != null) {
                            connection2.addField("id", long.class, PRIMARY_KEY)
                                    .addField("status", String.class)
                                    .addField("sourceId", long.class, FieldAttribute.INDEXED)
                                    .addField("targetId", long.class, FieldAttribute.INDEXED)
                                    .addField("connectedAt", long.class)
                                    .addRealmObjectField("user", user)
                                    .addField("note", String.class)
                                    .addField("bookmark", boolean.class)
                                    .addField("hasNote", boolean.class);
                        }

                        return true;
                    }
                }, oldVersion);

                oldVersion += 1;
            }
            // Existing banners start with a null name.
            if (oldVersion < 36) {
                RealmMigrationHelper.migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet() {
                        RealmObjectSchema banner = schema.get("Banner");
                        if (banner != null) {
                            banner.addField("name", String.class);
                        }
                        return true;
                    }
                }, oldVersion);

                oldVersion += 1;
            }
            // Adds Settings.displayMethod, Item content fields with a ContentData link, and a
            // nullable Component.featureTypeId.
            if (oldVersion < 37) {
                RealmMigrationHelper.migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet() {
                        RealmObjectSchema settings = schema.get("Settings");
                        if (settings != null) {
                            settings.addField("displayMethod", String.class);
                        }
                        RealmObjectSchema item = schema.get("Item");
                        RealmObjectSchema contentData = schema.create("ContentData");
                        // The Item fields and the contentData link are added only when both Item
                        // and ContentData are present.
                        if (item != null && contentData != null) {
                            contentData.addField("id", long.class, PRIMARY_KEY)
                                    .addField("name", String.class)
                                    .addField("videoProviderType", String.class)
                                    .addField("videoEmbedCode", String.class);
                            item.addField("boothSize", String.class)
                                    .addField("coverUrl", String.class)
                                    .addField("isChatEnabled", boolean.class)
                                    .addField("contentType", String.class)
                                    .addRealmObjectField("contentData", contentData);
                        }
                        RealmObjectSchema component = schema.get("Component");
                        if (component != null) {
                            // The boxed Integer makes featureTypeId nullable, so existing
                            // components start null.
                            component.addField("featureTypeId", Integer.class);
                        }
                        return true;
                    }
                }, oldVersion);

                oldVersion += 1;
            }
            // Adds a viewer-count setting, caption fields on the three stream provider classes,
            // and User.isUnknownUser.
            if (oldVersion < 38) {
                RealmMigrationHelper.migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet() {
                        RealmObjectSchema settings = schema.get("Settings");
                        if (settings != null) {
                            settings.addField("isViewerCountEnabled", boolean.class);
                        }
                        RealmObjectSchema providerData = schema.get("ProviderData");
                        if (providerData != null) {
                            // isCcEnabled is a boxed Boolean and starts null. The two widget code
                            // strings also start null. The same three fields are added to the live
                            // and replay data classes.
                            providerData.addField("isCcEnabled", Boolean.class)
                                    .addField("ccWidgetTextCode", String.class)
                                    .addField("ccWidgetAudioCode", String.class);
                        }
                        RealmObjectSchema liveData = schema.get("StreamLiveData");
                        if (liveData != null) {
                            liveData.addField("isCcEnabled", Boolean.class)
                                    .addField("ccWidgetTextCode", String.class)
                                    .addField("ccWidgetAudioCode", String.class);
                        }
                        RealmObjectSchema replayData = schema.get("StreamReplayData");
                        if (replayData != null) {
                            replayData.addField("isCcEnabled", Boolean.class)
                                    .addField("ccWidgetTextCode", String.class)
                                    .addField("ccWidgetAudioCode", String.class);
                        }
                        RealmObjectSchema user = schema.get("User");
                        if (user != null) {
                            user.addField("isUnknownUser", boolean.class);
                        }

                        return true;
                    }
                }, oldVersion);

                oldVersion += 1;
            }
            // Creates VideoRoom and its participant class. VideoRoom gets its fields only when
            // VideoRoomParticipant was also created.
            if (oldVersion < 39) {
                RealmMigrationHelper.migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet() {
                        RealmObjectSchema videoRoom = schema.create("VideoRoom");
                        if (videoRoom != null) {

                            RealmObjectSchema roomParticipant = schema.create("VideoRoomParticipant");
                            if (roomParticipant != null) {
                                roomParticipant
                                        .addField("id", long.class, PRIMARY_KEY)
                                        .addField("userId", long.class, REQUIRED)
                                        .addField("pictureUrl", String.class);
                                // moderators and participants are both lists of the same
                                // VideoRoomParticipant class. capacity is a nullable Integer, and
                                // status is a required string.
                                videoRoom
                                        .addField("id", long.class, PRIMARY_KEY)
                                        .addField("componentId", long.class, FieldAttribute.INDEXED)
                                        .addField("name", String.class)
                                        .addField("description", String.class)
                                        .addField("capacity", Integer.class)
                                        .addField("status", String.class, REQUIRED)
                                        .addField("pictureUrl", String.class)
                                        .addField("orderValue", int.class)
                                        .addField("isFull", boolean.class)
                                        .addRealmListField("moderators", roomParticipant)
                                        .addRealmListField("participants", roomParticipant);
                            }
                        }
                        return true;
                    }
                }, oldVersion);

                oldVersion += 1;
            }
            // This step reshapes many classes at once. Later parts reuse the session and item
            // schemas fetched earlier in the same getter, so their order within this step matters.
            if (oldVersion < 40) {
                RealmMigrationHelper.migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet() {
                        // AttendeeHolder gets fields only when Attendee exists, since attendeeList
                        // links to it. id is a required string key.
                        RealmObjectSchema attendeeHolder = schema.create("AttendeeHolder");
                        if (attendeeHolder != null) {
                            RealmObjectSchema attendee = schema.get("Attendee");
                            if (attendee != null) {
                                attendeeHolder
                                        .addField("id", String.class, PRIMARY_KEY, REQUIRED)
                                        .addField("attendeeHolderType", int.class, FieldAttribute.INDEXED)
                                        .addField("componentId", long.class, FieldAttribute.INDEXED)
                                        .addField("relationId", long.class, FieldAttribute.INDEXED)
                                        .addRealmListField("attendeeList", attendee);
                            }
                        }
                        RealmObjectSchema question = schema.get("Question");
                        if (question != null) {
                            RealmObjectSchema user = schema.get("User");
                            if (user != null) {
                                // attendeeId is dropped without copying its values, so existing
                                // questions start with a null user link.
                                question.removeField("attendeeId").addRealmObjectField("user", user);
                            }
                        }
                        RealmObjectSchema connection = schema.get("Connection");
                        if (connection != null) {
                            RealmObjectSchema event = schema.get("Event");
                            if (event != null) {
                                // Existing connections start with an empty eventsTogether list.
                                connection.addRealmListField("eventsTogether", event);
                            }
                        }
                        RealmObjectSchema session = schema.get("Session");
                        if (session != null) {
                            // transform runs before attendeeIds is removed, so the count is taken
                            // from the old list. A session with ids [3, 7, 9] gets attendeeCount
                            // 3. An empty or missing list gives 0.
                            session.addField("attendeeCount", long.class, FieldAttribute.INDEXED)
                                    .transform(s -> {
                                        RealmList<Long> attendeeIds = s.getList("attendeeIds", Long.class);
                                        s.setLong("attendeeCount", ListUtils.isNotEmpty(attendeeIds) ? attendeeIds.size() : 0);
                                    })
                                    .removeField("attendeeIds");
                        }
                        RealmObjectSchema track = schema.get("Track");
                        if (track != null) {
                            // Track badges are dropped without migrating their contents.
                            track.removeField("badges");
                        }
                        RealmObjectSchema mapRegion = schema.get("MapRegion");
                        if (mapRegion != null) {
                            // Widens mapId and regionId from int to long through temporary fields.
                            // A mapId of 7 becomes the long 7. Each old field is removed before
                            // its replacement takes its name.
                            mapRegion.addField("mapIdNew", long.class)
                                    .addField("regionIdNew", long.class)
                                    .transform(mr -> {
                                        mr.setLong("mapIdNew", mr.getInt("mapId"));
                                        mr.setLong("regionIdNew", mr.getInt("regionId"));
                                    })
                                    .removeField("mapId")
                                    .renameField("mapIdNew", "mapId")
                                    .removeField("regionId")
                                    .renameField("regionIdNew", "regionId");
                        }
                        RealmObjectSchema item = schema.get("Item");
                        if (item != null) {
                            item.removeField("displayUrl");
                        }

                        RealmObjectSchema comment = schema.get("Comment");
                        if (comment != null) {
                            // createdAt is replaced by a fresh long field whose values are not
                            // copied, and a userId of 0 is added.
                            comment.addField("createdAtTemp", long.class)
                                    .removeField("createdAt")
                                    .renameField("createdAtTemp", "createdAt")
                                    .addField("userId", long.class);

                            // Every stored Comment is deleted right after the reshaping, so no row
                            // keeps the zeroed createdAt or userId.
                            realm.delete("Comment");
                        }
                        RealmObjectSchema miniAttendee = schema.create("MiniAttendee");
                        if (miniAttendee != null) {
                            miniAttendee.addField("id", String.class, PRIMARY_KEY)
                                    .addField("parentType", String.class, FieldAttribute.INDEXED)
                                    .addField("componentId", long.class, FieldAttribute.INDEXED)
                                    .addField("parentId", long.class, FieldAttribute.INDEXED)
                                    .addField("attendeeId", long.class, FieldAttribute.INDEXED)
                                    .addField("userId", long.class, FieldAttribute.INDEXED);

                            RealmObjectSchema post = schema.get("Post");
                            if (post != null) {
                                // Post is reshaped only when MiniAttendee was created, because
                                // likerAttendees links to it. likerIds is removed without
                                // conversion.
                                post.addField("commentCount", long.class)
                                        .addField("likeCount", long.class)
                                        .addField("userId", long.class)
                                        .addField("isLiked", boolean.class, FieldAttribute.INDEXED)
                                        .addField("isCommented", boolean.class, FieldAttribute.INDEXED)
                                        .removeField("likerIds")
                                        .addRealmListField("likerAttendees", miniAttendee);

                                // All Post rows are deleted, so no post keeps zero counts or an
                                // empty likerAttendees list left by the reshaping.
                                realm.delete("Post");
                            }
                        }
                        // Each call creates a new class keyed by a string id with a list of post
                        // ids.
                        migrateInteractionPostIds(schema, "LikedPostIds");
                        migrateInteractionPostIds(schema, "CommentedPostIds");

                        RealmObjectSchema eventApp = schema.create("EventApp");
                        if (eventApp != null) {
                            // EventApp receives values that the Event transform below reads from
                            // Event fields, before those fields are removed or renamed.
                            eventApp.addField("id", long.class, PRIMARY_KEY)
                                    .addField("eventId", long.class)
                                    .addField("appId", long.class)
                                    .addField("referEnabled", boolean.class)
                                    .addField("passType", String.class)
                                    .addField("homeLayout", String.class);

                            RealmObjectSchema event = schema.get("Event");
                            if (event != null) {
                                // move fields to EventApp and create object
                                event.addRealmObjectField("eventApp", eventApp)
                                        .transform(e -> {
                                            // The EventApp uses the event's id as its primary key,
                                            // so each Event gets exactly one EventApp sharing its
                                            // id.
                                            long eventId = e.getLong("id");
                                            DynamicRealmObject dro = realm.createObject("EventApp", eventId);
                                            dro.setLong("eventId", eventId);
                                            // appId is taken from CarbonAppInfoHelper.getAppId(),
                                            // not from the Event. referEnabled and passType are
                                            // copied from the Event.
                                            dro.setLong("appId", CarbonAppInfoHelper.getAppId());
                                            dro.setBoolean("referEnabled", e.getBoolean("referEnabled"));
                                            dro.setString("passType", e.get("passType"));
                                            // get home layout from preferences
                                            RealmList<DynamicRealmObject> preferences = e.getList("preferences");
                                            // Used when the event has no matching preference; the
                                            // check further down also applies it when the match
                                            // has an empty value.
                                            String homeLayout = "smart-feed";
                                            if (ListUtils.isNotEmpty(preferences)) {
                                                ArrayList<DynamicRealmObject> prefList = new ArrayList<>(preferences);
                                                // sort by id
                                                Collections.sort(prefList, (o1, o2) -> Long.compare(o1.getLong("id"), o2.getLong("id")));
                                                // Preferences are scanned in ascending id order.
                                                // Only those with linkType "Event" and key
                                                // "home-layout" count, and the first one with a
                                                // non-empty value wins.
                                                int size = prefList.size();
                                                for (int i = 0; i < size; i++) {
                                                    DynamicRealmObject pref = prefList.get(i);
                                                    // For example, matching preferences with id 9 and
                                                    // value "grid" and id 5 with an empty value are
                                                    // sorted to 5, then 9. Id 5 sets an empty value
                                                    // without breaking, and id 9 sets "grid" and breaks.
                                                    if (pref != null && "Event".equals(pref.getString("linkType")) && "home-layout".equals(pref.getString("key"))) {
                                                        homeLayout = pref.getString("value");
                                                        if (TextUtilsFrame.isStringNotEmpty(homeLayout)) {
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            // fallback for empty values
                                            if (!TextUtilsFrame.isStringNotEmpty(homeLayout)) {
                                                // Covers a matching preference whose value was empty
                                                // and was the last one found.
                                                homeLayout = "smart-feed";
                                            }
                                            dro.setString("homeLayout", homeLayout);

                                            // The new link is set while preferences, passType and
                                            // referEnabled still exist. After the transform,
                                            // referEnabled and updatedAt are removed, and a
                                            // nullable referEnabledV3 starts null. passType and
                                            // preferences are renamed, so their old values survive
                                            // under the V3 names.
                                            e.set("eventApp", dro);
                                        })
                                        .removeField("updatedAt")
                                        .removeField("referEnabled")
                                        .addField("referEnabledV3", Boolean.class)
                                        .renameField("passType", "passTypeV3")
                                        .renameField("preferences", "preferencesV3");
                            }
                        }
                        // Each Region gains two Long id lists, which
                        // RealmMigrationHelper.prepareItemIdsListByObjectList fills. It is given
                        // the source object-list field and the target id-list field. The object
                        // lists themselves stay in the schema.
                        RealmObjectSchema region = schema.get("Region");
                        if (region != null) {
                            region.addRealmListField("sessionIds", Long.class)
                                    .addRealmListField("itemIds", Long.class)
                                    .transform(r -> {
                                        RealmMigrationHelper.prepareItemIdsListByObjectList(r, "realmSessionList", "sessionIds");
                                        RealmMigrationHelper.prepareItemIdsListByObjectList(r, "realmItemList", "itemIds");
                                    });
                        }
                        // The two fields are renamed to internal names. When the session or item
                        // schema fetched earlier in this step is null, that class gets no
                        // videoRooms list.
                        RealmObjectSchema videoRoom = schema.get("VideoRoom");
                        if (videoRoom != null) {
                            videoRoom.renameField("name", "internalName");
                            videoRoom.renameField("pictureUrl", "internalPictureUrl");
                            if (session != null) {
                                session.addRealmListField("videoRooms", videoRoom);
                            }
                            if (item != null) {
                                item.addRealmListField("videoRooms", videoRoom);
                            }
                        }
                        return true;
                    }
                }, oldVersion);

                oldVersion += 1;
            }
            if (oldVersion < 41) {
                RealmMigrationHelper.migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet() {
                        // Step 41 makes the same VideoRoom renames and list additions as the end
                        // of step 40, unless step 40 has already made them.
                        RealmObjectSchema videoRoom = schema.get("VideoRoom");
                        // When step 40 has already run, name no longer exists, so the guard skips
                        // this work and renaming again does not fail.
                        if (videoRoom != null && videoRoom.hasField("name")) {
                            videoRoom.renameField("name", "internalName");
                            videoRoom.renameField("pictureUrl", "internalPictureUrl");
                            RealmObjectSchema session = schema.get("Session");
                            if (session != null) {
                                session.addRealmListField("videoRooms", videoRoom);
                            }
                            RealmObjectSchema item = schema.get("Item");
                            if (item != null) {
                                item.addRealmListField("videoRooms", videoRoom);
                            }
                        }
                        return true;
                    }
                }, oldVersion);

                oldVersion += 1;
            }
            // Removes displayUrl from WebItem, as step 40 did for Item.
            if (oldVersion < 42) {
                RealmMigrationHelper.migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet() {
                        RealmObjectSchema webItem = schema.get("WebItem");
                        if (webItem != null) {
                            webItem.removeField("displayUrl");
                        }

                        return true;
                    }
                }, oldVersion);

                oldVersion += 1;
            }
            // Adds CustomTab as an embedded class listed from both Session and LiveStream, along
            // with an isCustomTabEnabled flag on each.
            if (oldVersion < 43) {
                RealmMigrationHelper.migrateAsync(
                        new OnAsyncGetter<>() {
                            @Override
                            public Boolean onGet() {
                                // CustomTab is given no primary key, which Realm's embedded
                                // classes do not allow.
                                RealmObjectSchema customTab = schema.create("CustomTab");
                                if (customTab != null) {
                                    customTab
                                            .addField("name", String.class)
                                            .addField("url", String.class)
                                            .addField("forwardData", Boolean.class)
                                            .addField("webPlatform", String.class);


                                    RealmObjectSchema session = schema.get("Session");
                                    if (session != null) {
                                        session.addField("isCustomTabEnabled", boolean.class);
                                        session.addRealmListField("customTabs",customTab);
                                    }
                                    RealmObjectSchema liveStream = schema.get("LiveStream");
                                    if (liveStream != null) {
                                        liveStream.addField("isCustomTabEnabled", boolean.class);
                                        liveStream.addRealmListField("customTabs",customTab);
                                    }
                                   // Marked embedded only after the Session and LiveStream lists
                                   // reference it. The class is brand new and holds no objects, so
                                   // none is left without a parent.
                                   customTab.setEmbedded(true);
                                }

                                return true;
                            }
                        },
                        oldVersion);

                oldVersion += 1;
            }
            // Adds a nullable defaultCalendarView string to Settings.
            if (oldVersion < 44) {
                // Unlike every other step, this one is not followed by a change to oldVersion, so
                // the value stays at 43 after it runs.
                RealmMigrationHelper.migrateAsync(
                        new OnAsyncGetter<>() {
                            @Override
                            public Boolean onGet() {
                                RealmObjectSchema settings = schema.get("Settings");
                                if (settings != null) {
                                    settings.addField("defaultCalendarView", String.class);
                                }

                                return true;
                            }
                        },
                        oldVersion);
            }
            // Shows the last value reached by the chain. When the final step ran, this is 43, not
            // 44.
            Logger.debug(TAG, "migrate: oldVersion at last: " + oldVersion);
        } catch (Exception e) {
            // Errors are reported here and rethrown, so the caller of migrate sees the exception.
            BreadcrumbHelper.logError(TAG, "migrate: error: ", e);
            // Rethrowing compiles without a throws clause because the try block throws only
            // unchecked exceptions, which Java's precise rethrow lets through.
            throw e;
        }
    }

    /**
     * Creates an object in a realm schema with an 'id' primary key and a list of interacted post IDs.
     *
     * @param schema    RealmSchema object representing the schema where the realm object will be created.
     * @param classname String representing the name of the realm object class to be created in the schema.
     */
    private void migrateInteractionPostIds(RealmSchema schema, String classname) {
        // Uses create, not get, so it fails if the class already exists. Step 40 calls it once
        // each for LikedPostIds and CommentedPostIds. interactedPostIds holds plain Long values,
        // not links to Post.
        final RealmObjectSchema objectSchema = schema.create(classname);
        if (objectSchema != null) {
            objectSchema.addField("id", String.class, PRIMARY_KEY)
                    .addRealmListField("interactedPostIds", Long.class);
        }
    }

}
