/*
 * Reads attendees, attendee components and mini attendees from the default Realm, falls back to
 * the server for a single attendee, and prepares attendee lists for display. Most lookups open a
 * Realm for one query and close it on return; the overloads taking a Realm leave opening and
 * closing to the caller, and the RealmResults they return are usable only while that Realm is
 * open. Display lists are filtered, optionally sorted by the saved order type, and given synthetic
 * header attendees with negative ids. Connection updates rewrite stored attendees and announce
 * each one on the event bus.
 */
package com.zalviren.carbon.provider.helper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.model.entity.AttendeeOrder;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.MiniAttendee;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.event.UpdateAttendeeEvent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.drarerex.frame.model.StaticFields;
import com.drarerex.frame.provider.event.EventBusManager;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.reactivex.rxjava3.core.Single;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Attendees and mini attendees (the attendee references held by posts and events): lookups,
 * ordering, list headers and connection state.
 */
public class AttendeeHelper {

    /**
     * Order types of the attendee list: by first name, last name, title or company.
     */
    public static final int ORDER_FIRST_NAME = 1;
    public static final int ORDER_LAST_NAME = 2;
    public static final int ORDER_TITLE = 3;
    public static final int ORDER_COMPANY = 4;

    /**
     * Type id of the attendee component.
     */
    private static final int ATTENDEE_COMPONENT_TYPE = 3;

    private AttendeeHelper() {
    }

    //region Attendee lookups

    @Nullable
    public static Attendee getAttendee(Realm realm, long attendeeId) {
        // Looks up by id inside the caller's Realm; null when no attendee has that id.
        return RealmInteractorImpl.getAndCopyFromRealmById(realm, Attendee.class, attendeeId);
    }

    @Nullable
    public static Attendee getAttendee(long attendeeId) {
        // The Realm exists only for this lookup and is closed when the method returns, also on an
        // exception.
        try (Realm realm = Realm.getDefaultInstance()) {
            return getAttendee(realm, attendeeId);
        }
    }

    /**
     * The event's attendee component, or null when none is stored.
     */
    @Nullable
    public static Component getAttendeeComponentOfEvent(long eventId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Type 3 marks the attendee component; when an event has several, findFirst returns
            // just one of them.
            Component component = realm.where(Component.class)
                    .equalTo("eventId", eventId)
                    .equalTo("typeId", ATTENDEE_COMPONENT_TYPE)
                    .findFirst();
            return component != null ? RealmInteractorImpl.copyObjectProperties(realm, component) : null;
        }
    }

    /**
     * The attendee of the given user in the event's attendee component, or null.
     */
    @Nullable
    public static Attendee getEventAttendee(long eventId, long userId) {
        // Two steps with two Realm instances: the component is resolved and its Realm closed
        // before the attendee query opens another; no component means null without a second query.
        Component attendeeComponent = getAttendeeComponentOfEvent(eventId);
        if (attendeeComponent == null) {
            return null;
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            // Matches on the component and the nested user id, so the user's attendees in other
            // events are ignored.
            Attendee attendee = realm.where(Attendee.class)
                    .equalTo("componentId", attendeeComponent.getId())
                    .equalTo("user.id", userId)
                    .findFirst();
            return attendee != null ? RealmInteractorImpl.copyObjectProperties(realm, attendee) : null;
        }
    }

    /**
     * The current user's attendee in the event, or null.
     */
    @Nullable
    public static Attendee getMyEventAttendee(long eventId) {
        return getEventAttendee(eventId, SessionManager.getCurrentUser().getId());
    }

    /**
     * The stored attendee, or else the attendee fetched from the server and stored.
     */
    public static Single<Attendee> getOrFetchAttendeeAsync(long eventId, long attendeeId) {
        // The cache hit is wrapped in a list of zero or one because an RxJava 3 callable may not
        // return null; a null here would end the Single with an error instead of reaching the
        // network branch.
        return Single.fromCallable(() -> {
            Attendee attendee = getAttendee(attendeeId);
            return attendee != null ? Collections.singletonList(attendee) : Collections.<Attendee>emptyList();
        }).flatMap(attendees -> {
            if (!attendees.isEmpty()) {
                // A stored attendee ends the chain; eventId is then not used and no request is
                // sent.
                return Single.just(attendees.get(0));
            }
            // Gets the network manager asynchronously, then the attendee document; singleOrError
            // fails the Single when no document is emitted.
            return CarbonApp.getInstance().getAppComponent().carbonNetworkManagerSingle()
                    .flatMap(networkManager -> networkManager.getEventService()
                            .getAttendeeJsonApi(eventId, attendeeId).singleOrError())
                    .flatMap(document -> {
                        Attendee attendee = Attendee.fromJsonApi(document.get());
                        // A document that does not parse into an attendee becomes an error naming
                        // the id, rather than a null passed downstream.
                        if (attendee == null) {
                            return Single.error(new NullPointerException("Could not fetch attendee by id: " + attendeeId));
                        }
                        // The fetched attendee is stored and the Single emits what the store step
                        // emits, so a later call for the same id finds it locally.
                        return RealmInteractorImpl.copyToRealmOrUpdateAsync(attendee);
                    });
        });
    }

    /**
     * The user of the attendee, or of the mini attendee, with that id; an unknown user when
     * neither is stored.
     */
    @NonNull
    public static User getUserFromAttendeeId(long attendeeId) {
        // Never null: the full attendee wins, a mini attendee with the same attendee id comes
        // second, and the unknown user is the last resort.
        Attendee attendee = getAttendee(attendeeId);
        if (attendee != null) {
            return attendee.getUser();
        }
        MiniAttendee miniAttendee = getMiniAttendee(attendeeId);
        if (miniAttendee != null) {
            return miniAttendee.getUser();
        }
        return User.getUnknownUser();
    }

    /**
     * Gives the attendee the connection stored for its user.
     */
    public static Attendee updateAttendeeFromRealm(Attendee attendee) {
        // Mutates and returns the same instance.
        try (Realm realm = Realm.getDefaultInstance()) {
            updateAttendeeFromRealm(realm, attendee);
        }
        return attendee;
    }

    public static List<Attendee> updateAttendeeListFromRealm(List<Attendee> attendees) {
        // An empty list opens no Realm; otherwise one Realm serves every attendee of the loop.
        if (ListUtils.isNotEmpty(attendees)) {
            try (Realm realm = Realm.getDefaultInstance()) {
                for (Attendee attendee : attendees) {
                    updateAttendeeFromRealm(realm, attendee);
                }
            }
        }
        return attendees;
    }

    private static void updateAttendeeFromRealm(Realm realm, Attendee attendee) {
        // Overwrites whatever connection the attendee carried with the one looked up for its user
        // in this Realm.
        attendee.setConnection(ConnectionHelper.getConnectionByUser(realm, attendee.getUser()));
    }

    /**
     * Refreshes the stored attendees of the user with the connection now stored for them (or
     * none), and posts an {@link UpdateAttendeeEvent} for each. False when no attendee of the user
     * is stored.
     */
    public static boolean updateConnectionInteract(Realm realm, EventBusManager eventBusManager, long userId) {
        // All stored attendees of the user, across every event and component.
        RealmResults<Attendee> attendees = realm.where(Attendee.class).equalTo("user.id", userId).findAll();
        if (ListUtils.isEmpty(attendees)) {
            return false;
        }
        // Read once before the transaction; every attendee of the user gets this same connection.
        Connection connection = ConnectionHelper.getConnectionByUserId(realm, userId);
        List<Attendee> updatedAttendees = new ArrayList<>();
        // Managed Realm objects can be changed only inside a write transaction; executeTransaction
        // commits it, or cancels it on an exception.
        realm.executeTransaction(transaction -> {
            for (Attendee attendee : attendees) {
                attendee.setConnection(connection);
                updatedAttendees.add(RealmInteractorImpl.copyObjectProperties(transaction, attendee));
            }
        });
        // Events are posted only after the transaction has committed, one per attendee, skipping
        // null entries.
        for (Attendee attendee : updatedAttendees) {
            if (attendee != null) {
                eventBusManager.post(new UpdateAttendeeEvent(attendee, false));
            }
        }
        // True whenever attendees of the user exist, even if their connection did not change.
        return true;
    }

    //endregion

    //region Mini attendees

    /**
     * The key of a mini attendee: one row per attendee under each parent of each component.
     */
    public static String prepareIdForMiniAttendee(String parentType, long componentId, long parentId, long attendeeId) {
        // Example: ("post", 12, 345, 6789) gives "post", "12", "345" and "6789" joined by
        // StaticFields.DELIMITER; the same attendee under two posts gets two distinct keys.
        return TextUtilsFrame.joinArray(StaticFields.DELIMITER, parentType, String.valueOf(componentId),
                String.valueOf(parentId), String.valueOf(attendeeId));
    }

    @Nullable
    public static MiniAttendee getMiniAttendee(long attendeeId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Searches every parent and component and takes the first row with that attendee id,
            // since an attendee can have one row per parent.
            MiniAttendee miniAttendee = realm.where(MiniAttendee.class).equalTo("attendeeId", attendeeId).findFirst();
            return miniAttendee != null ? RealmInteractorImpl.copyObjectProperties(realm, miniAttendee) : null;
        }
    }

    public static RealmResults<MiniAttendee> getMiniAttendeeListFromRealm(Realm realm, String parentType, long parentId) {
        // The live results belong to the caller's Realm, which must stay open while they are read.
        return realm.where(MiniAttendee.class)
                .equalTo("parentType", parentType)
                .equalTo("parentId", parentId)
                .findAll();
    }

    /**
     * Detached copies of the mini attendees under the parent.
     */
    public static List<MiniAttendee> getMiniAttendeeList(String parentType, long parentId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // The conversion runs before try-with-resources closes the Realm; the RealmResults
            // could not be read afterwards.
            return RealmInteractorImpl.copyArrayListProperties(realm, getMiniAttendeeListFromRealm(realm, parentType, parentId));
        }
    }

    public static RealmResults<MiniAttendee> getComponentMiniAttendeeListFromRealm(Realm realm, long componentId) {
        // All mini attendees of the component, whatever their parent type or parent.
        return realm.where(MiniAttendee.class).equalTo("componentId", componentId).findAll();
    }

    /**
     * The mini attendee that stands for the user among the likers of a post, or null when the user
     * has no attendee in the event.
     */
    @Nullable
    public static MiniAttendee prepareLikerAttendee(long eventId, long componentId, long postId, long userId) {
        // Only users with an attendee in the event can appear as likers; the row is built here and
        // not stored.
        Attendee attendee = getEventAttendee(eventId, userId);
        if (attendee == null) {
            return null;
        }
        return new MiniAttendee("post", componentId, postId, attendee.getId(), userId);
    }

    //endregion

    //region Order and headers

    /**
     * The order type saved for the component's attendee list; by first name when none is saved.
     */
    public static int getOrderType(long componentId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // The saved order is looked up by the component id, so each component has its own
            // choice.
            AttendeeOrder attendeeOrder = RealmInteractorImpl.getRealmObjectById(realm, AttendeeOrder.class, componentId);
            return attendeeOrder != null ? attendeeOrder.getOrderType() : ORDER_FIRST_NAME;
        }
    }

    public static void setOrderType(int orderType, long componentId) {
        AttendeeOrder attendeeOrder = new AttendeeOrder();
        attendeeOrder.setId(componentId);
        attendeeOrder.setOrderType(orderType);
        RealmInteractorImpl.copyToRealmOrUpdateSync(attendeeOrder);
    }

    /**
     * Sorts the list in place by last name, then first name, ignoring case.
     */
    public static <T extends AttendeeItem> void orderList(List<T> attendeeList) {
        if (ListUtils.isNotEmpty(attendeeList)) {
            // Ignores the saved order type: always last name, then first name. Collections.sort is
            // stable, so equal names keep their input order, and compareText reads null names as
            // empty so they come first.
            Collections.sort(attendeeList, (first, second) -> {
                int compare = compareText(first.getUser().getLastName(), second.getUser().getLastName());
                return compare != 0 ? compare : compareText(first.getUser().getFirstName(), second.getUser().getFirstName());
            });
        }
    }

    /**
     * The attendees with a header row before each group: the first letter of the name the list is
     * ordered by, or the whole title or company. Header rows are attendees of list item type 1
     * whose user's last name holds the header text. Header rows already in the list are dropped
     * first; when shouldMyselfExist is false the current user's attendee is dropped too.
     *
     * @param sortList the attendees are sorted by the order type first; otherwise their order is
     *                 kept and a header starts wherever the header text changes
     */
    public static ArrayList<Attendee> getAttendeeListWithHeader(long componentId, List<Attendee> attendeeList, int orderType,
                                                                boolean sortList, boolean shouldMyselfExist,
                                                                boolean isHeaderSelectionActive) {
        long myId = SessionManager.getCurrentUser().getId();
        List<Attendee> attendees = new ArrayList<>();
        for (Attendee attendee : attendeeList) {
            // Headers from an earlier pass are removed so rebuilding an already-headed list does
            // not double them.
            if (attendee.getListItemType() == ListItemHelper.LIST_ITEM_TYPE_HEADER) {
                continue;
            }
            // Compared by user id, so every attendee of the current user in the list is dropped.
            if (!shouldMyselfExist && attendee.getUser().getId() == myId) {
                continue;
            }
            attendees.add(attendee);
        }
        if (sortList) {
            // Case-insensitive and stable; attendees with no text in the order field sort first as
            // empty strings, and their header becomes "#".
            Collections.sort(attendees, Comparator.comparing(attendee -> getOrderText(attendee, orderType), AttendeeHelper::compareText));
        }

        ArrayList<Attendee> result = new ArrayList<>();
        // No header yet, so the first attendee always opens one.
        String lastHeader = null;
        // Header ids count down from -1, giving each header a distinct negative id.
        long headerId = -1;
        for (Attendee attendee : attendees) {
            String header = getHeaderText(attendee, orderType);
            // Example by first name: Alex, anna, bob gives A before Alex, nothing before anna
            // since a and A match ignoring case, and B before bob. Unsorted input Alex, bob, Ava
            // gives three headers, A, B, A. For title or company the first spelling met is the one
            // shown.
            if (lastHeader == null || !lastHeader.equalsIgnoreCase(header)) {
                result.add(createHeaderAttendee(headerId--, componentId, header, isHeaderSelectionActive));
                lastHeader = header;
            }
            result.add(attendee);
        }
        return result;
    }

    private static Attendee createHeaderAttendee(long id, long componentId, String header, boolean isSelectionActive) {
        Attendee headerAttendee = new Attendee(id);
        headerAttendee.setComponentId(componentId);
        headerAttendee.setListItemType(ListItemHelper.LIST_ITEM_TYPE_HEADER);
        headerAttendee.setSelectionActive(isSelectionActive);
        // The header text is stored as the last name of a raw user carrying the header's id.
        User headerUser = User.getRawUser(id);
        headerUser.setLastName(header);
        headerAttendee.setUser(headerUser);
        return headerAttendee;
    }

    private static String getOrderText(Attendee attendee, int orderType) {
        User user = attendee.getUser();
        String text;
        switch (orderType) {
            case ORDER_LAST_NAME:
                text = user.getLastName();
                break;
            case ORDER_TITLE:
                text = user.getTitle();
                break;
            case ORDER_COMPANY:
                text = user.getCompany();
                break;
            case ORDER_FIRST_NAME:
            default:
                text = user.getFirstName();
                break;
        }
        // Missing text becomes empty, and surrounding spaces are dropped so they affect neither
        // order nor header.
        return text != null ? text.trim() : "";
    }

    private static String getHeaderText(Attendee attendee, int orderType) {
        String text = getOrderText(attendee, orderType);
        if (text.isEmpty()) {
            // Empty order text files the attendee under "#".
            return "#";
        }
        // Titles and companies group by the whole text, so every distinct title gets its own
        // header.
        if (orderType == ORDER_TITLE || orderType == ORDER_COMPANY) {
            return text;
        }
        char first = Character.toUpperCase(text.charAt(0));
        // Names group by their upper-cased first character; a digit or symbol goes under "#", so
        // "9lives" is filed under # while "émile" gets its own "É" header.
        return Character.isLetter(first) ? String.valueOf(first) : "#";
    }

    private static int compareText(@Nullable String first, @Nullable String second) {
        // Null counts as empty, and both sides are lower-cased with the default locale before
        // compareTo compares char values, so "Émile" sorts after "zed" because é comes after z.
        return (first != null ? first : "").toLowerCase(Locale.getDefault())
                .compareTo((second != null ? second : "").toLowerCase(Locale.getDefault()));
    }

    //endregion
}
