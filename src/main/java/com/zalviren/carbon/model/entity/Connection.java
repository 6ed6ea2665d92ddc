/*
 * Models a connection between two users as a Realm-persisted record, holding a status string,
 * source and target user ids, a connection time, the other user and lists of meetings, exchanges
 * and shared events. Three factories build it: fromUser makes a pending connection to a user,
 * while fromConnectionV2 and fromConnectionJsonApi copy a server record and pack its note and
 * bookmark into a single Exchange that shares the connection's id. Friend and pending states both
 * live in the status string, and isBookmarked and hasNote scan the exchanges. As an AttendeeItem
 * it keeps list and selection state in fields Realm does not store, and it passes ban, badge and
 * key queries to AttendeeItemHelper.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.jsonapi.ConnectionJsonApi;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.google.gson.annotations.SerializedName;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_zalviren_carbon_model_entity_ConnectionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Collections;
import java.util.List;

@RealmClass
public class Connection implements RealmModel, com_zalviren_carbon_model_entity_ConnectionRealmProxyInterface, AttendeeItem {

    /**
     * Static and ignored by Realm; used as the log tag in getUser.
     */
    @Ignore
    protected static final String TAG = Connection.class.getSimpleName();

    @PrimaryKey
    private long id;

    private String status;

    @SerializedName("source_id")
    @Index
    private long sourceId;

    @SerializedName("target_id")
    @Index
    private long targetId;

    @SerializedName("connected_at")
    private long connectedAt;

    @RealmInteractorImpl.SkipDelete
    private User user;

    private RealmList<Meeting> meetings;

    private RealmList<Exchange> exchanges;

    @RealmInteractorImpl.SkipDelete
    private RealmList<Event> eventsTogether;

    /**
     * These three fields are ignored by Realm, so every loaded object starts again as a plain item
     * that is selectable and not selected.
     */
    @Ignore
    private int listItemType = ListItemHelper.LIST_ITEM_TYPE_ITEM;

    @Ignore
    private boolean isSelectionActive = true;

    @Ignore
    private boolean isSelected;

    public Connection() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // All three lists start empty, so a new instance returns non-null lists. The setters and
        // addMeeting still recreate a list if it is later set to null.
        realmSet$meetings(new RealmList<>());
        realmSet$exchanges(new RealmList<>());
        realmSet$eventsTogether(new RealmList<>());
    }

    /**
     * Constructors and Creators
     *
     * @param user user the connection is made with
     * @param currentPlayer the other user of the connection
     * @param secondUserIsTarget whether currentPlayer is the target
     * @return Connection object, or null for a missing or invalid user
     */
    @Nullable
    public static Connection fromUser(@Nullable User user, User currentPlayer, boolean secondUserIsTarget) {
        // A null user or one with an id of 0 or less yields null. currentPlayer is not checked and
        // must be non-null because its id is read.
        if (user != null && user.getId() > 0) {
            Connection connection = new Connection();
            // The connection takes the other user's id as its own id, and the status starts as
            // "pending".
            connection.setId(user.getId());
            connection.setStatus("pending");
            // For user 5 and currentPlayer 9: with secondUserIsTarget true the target is 9 and the
            // source is 5; with false the target is 5 and the source is 9.
            connection.setTargetId(secondUserIsTarget ? currentPlayer.getId() : user.getId());
            connection.setSourceId(!secondUserIsTarget ? currentPlayer.getId() : user.getId());
            connection.setUser(user);
            return connection;
        }
        return null;
    }

    @Nullable
    public static Connection fromConnectionV2(@Nullable ConnectionV2 connection) {
        if (connection != null && connection.getId() > 0) {
            Connection newConnection = new Connection();
            newConnection.setId(connection.getId());
            newConnection.setStatus(connection.getStatus());
            newConnection.setSourceId(connection.getSourceId());
            newConnection.setTargetId(connection.getTargetId());
            newConnection.setConnectedAt(connection.getConnectedAt());
            newConnection.setUser(connection.getUser());
            // The note and bookmark become one Exchange whose id and targetId both equal the
            // connection id. setExchanges then replaces any existing exchanges with this single
            // item.
            Exchange exchange = new Exchange();
            exchange.setId(newConnection.getId());
            exchange.setTargetId(newConnection.getId());
            exchange.setNote(connection.getNote());
            exchange.setBookmark(connection.isBookmark());
            exchange.setHasNote(connection.hasNote());
            newConnection.setExchanges(Collections.singletonList(exchange));
            return newConnection;
        }
        return null;
    }

    @Nullable
    public static Connection fromConnectionJsonApi(@Nullable ConnectionJsonApi value) {
        if (value != null) {
            final String id = value.getId();
            // An empty or null id yields null. A non-numeric id makes Long.parseLong throw, and
            // nothing here catches it.
            if (TextUtilsFrame.isStringNotEmpty(id)) {
                Connection connection = new Connection();
                connection.setId(Long.parseLong(id));
                connection.setStatus(value.getStatus());
                connection.setSourceId(value.getSourceId());
                connection.setTargetId(value.getTargetId());
                connection.setConnectedAt(value.getConnectedAt());
                connection.setUser(value.getUser());
                Exchange exchange = new Exchange();
                exchange.setId(connection.getId());
                exchange.setTargetId(connection.getId());
                exchange.setBookmark(value.isBookmarked());
                String note = value.getNote();
                exchange.setNote(note);
                // hasNote is worked out from the note text, so a whitespace-only note counts as no
                // note. fromConnectionV2 instead copies the flag from its source.
                exchange.setHasNote(TextUtilsFrame.isNotBlank(note));
                connection.setExchanges(Collections.singletonList(exchange));
                // set events together if any
                connection.setEventsTogether(value.getCommonEvents());
                return connection;
            }
        }
        return null;
    }

    public void addMeeting(Meeting meeting) {
        // Recreates the list if it was set to null, so the add below cannot fail on a missing
        // list.
        if (realmGet$meetings() == null) {
            realmSet$meetings(new RealmList<>());
        }
        realmGet$meetings().add(meeting);
    }

    /* -----------------------------------------------------------------
                                Setters and Getters
    --------------------------------------------------------------------*/

    @Override
    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public long getSourceId() {
        return realmGet$sourceId();
    }

    public void setSourceId(long sourceId) {
        realmSet$sourceId(sourceId);
    }

    public long getTargetId() {
        return realmGet$targetId();
    }

    public void setTargetId(long targetId) {
        realmSet$targetId(targetId);
    }

    public long getConnectedAt() {
        return realmGet$connectedAt();
    }

    public void setConnectedAt(long connectedAt) {
        realmSet$connectedAt(connectedAt);
    }

    public List<Meeting> getMeetings() {
        return realmGet$meetings();
    }

    public void setMeetings(List<Meeting> meetings) {
        if (realmGet$meetings() == null) {
            realmSet$meetings(new RealmList<>());
        }
        // Clearing before addAll makes this setter replace the contents instead of appending.
        // Passing null or an empty list leaves the list empty. The exchanges and eventsTogether
        // setters work the same way.
        realmGet$meetings().clear();
        if (ListUtils.isNotEmpty(meetings)) {
            realmGet$meetings().addAll(meetings);
        }
    }

    public List<Exchange> getExchanges() {
        return realmGet$exchanges();
    }

    public void setExchanges(List<Exchange> exchanges) {
        if (realmGet$exchanges() == null) {
            realmSet$exchanges(new RealmList<>());
        }
        realmGet$exchanges().clear();
        if (ListUtils.isNotEmpty(exchanges)) {
            realmGet$exchanges().addAll(exchanges);
        }
    }

    public List<Event> getEventsTogether() {
        return realmGet$eventsTogether();
    }

    public void setEventsTogether(List<Event> eventsTogether) {
        if (realmGet$eventsTogether() == null) {
            realmSet$eventsTogether(new RealmList<>());
        }
        realmGet$eventsTogether().clear();
        if (ListUtils.isNotEmpty(eventsTogether)) {
            realmGet$eventsTogether().addAll(eventsTogether);
        }
    }

    /* -------------------------------------------------------------
                            Logical Methods
    ----------------------------------------------------------------*/

    @Override
    public boolean isSourceMyself() {
        // True only when a user is logged in and that user's id equals sourceId; it is false with
        // no session user.
        User currentPlayer = SessionManager.getCurrentUser();
        return currentPlayer != null && (currentPlayer.getId() == realmGet$sourceId());
    }

    @Override
    public boolean isFriend() {
        User connectionUser = getUser();
        if (connectionUser != null) {
            User currentUser = SessionManager.getCurrentUser();
            // A connection whose user is the current user never counts as a friend, whatever its
            // status.
            if (currentUser != null && connectionUser.equals(currentUser)) {
                return false;
            }
        }
        // Only the exact status "accepted" counts; "pending", "" and null do not.
        return TextUtilsFrame.isStringNotEmpty(realmGet$status()) && "accepted".equals(realmGet$status());
    }

    public void setFriend(boolean friend) {
        // setFriend(false) keeps "pending" if the connection is already pending and otherwise
        // clears the status to "". For example, an "accepted" connection becomes "".
        realmSet$status(friend ? "accepted" : (isPending() ? "pending" : ""));
    }

    @Override
    public boolean isPending() {
        return TextUtilsFrame.isStringNotEmpty(realmGet$status()) && "pending".equals(realmGet$status());
    }

    public void setPending(boolean pending) {
        // setPending(false) keeps "accepted" only while isFriend is true. An accepted connection
        // to the current user therefore drops to "", because isFriend returns false for it.
        realmSet$status(pending ? "pending" : (isFriend() ? "accepted" : ""));
    }

    public boolean hasMeeting() {
        return ListUtils.isNotEmpty(getMeetings());
    }

    /**
     * True as soon as any exchange is bookmarked. Null entries are skipped, and an empty or null
     * list gives false.
     */
    public boolean isBookmarked() {
        List<Exchange> exchanges = getExchanges();
        if (ListUtils.isNotEmpty(exchanges)) {
            for (int i = 0, size = exchanges.size(); i < size; i++) {
                Exchange exchange = exchanges.get(i);
                if (exchange != null && exchange.isBookmark()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasNote() {
        List<Exchange> exchanges = getExchanges();
        if (ListUtils.isNotEmpty(exchanges)) {
            for (int i = 0, size = exchanges.size(); i < size; i++) {
                Exchange exchange = exchanges.get(i);
                // Uses isNotBlank, so a note of only spaces does not count.
                if (exchange != null && TextUtilsFrame.isNotBlank(exchange.getNote())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        // Identity is the id alone, as in hashCode, so two connections with the same id but
        // different statuses are equal.
        return o instanceof Connection && ((Connection) o).getId() == getId();
    }

    @Override
    public int hashCode() {
        return Long.valueOf(getId()).hashCode();
    }

    @Override
    public String toString() {
        return "Connection{" +
                "id=" + realmGet$id() +
                ", status='" + realmGet$status() + '\'' +
                ", sourceId=" + realmGet$sourceId() +
                ", targetId=" + realmGet$targetId() +
                ", connectedAt=" + realmGet$connectedAt() +
                ", user=" + (realmGet$user() != null ? realmGet$user().toString() : null) +
                ", meetings=" + (ListUtils.isNotEmpty(realmGet$meetings()) ? realmGet$meetings().toString() : null) +
                ", exchanges=" + (ListUtils.isNotEmpty(realmGet$exchanges()) ? realmGet$exchanges().toString() : null) +
                ", eventsTogether=" + (ListUtils.isNotEmpty(realmGet$eventsTogether()) ? realmGet$eventsTogether().toString() : null) +
                ", listItemType=" + listItemType +
                ", isSelectionActive=" + isSelectionActive +
                ", isSelected=" + isSelected +
                '}';
    }

    /* ---------------------------------------------------------------
                    Outsource the attendee Helpers
    ---------------------------------------------------------------*/

    @NonNull
    @Override
    public User getUser() {
        // A null user is logged together with a NullPointerException for its stack trace, but not
        // thrown. The unknown user is returned instead, so callers such as isFriend and the
        // attendee helpers always receive a user.
        if (realmGet$user() == null) {
            Logger.error(TAG, "getUser() is called ", new NullPointerException("user is null for this connection : [" + getId() + "]"));
            return User.getUnknownUser();
        } else {
            return realmGet$user();
        }
    }

    @Override
    public void setUser(User user) {
        realmSet$user(user);
    }

    @Override
    public List getBadges() {
        // Badges, the ban flag and the component key are all computed by AttendeeItemHelper from
        // this connection.
        return AttendeeItemHelper.getAttendeeList(this);
    }

    @Override
    public int getListItemType() {
        return listItemType;
    }

    @Override
    public void setListItemType(int listItemType) {
        this.listItemType = listItemType;
    }

    @Override
    public boolean isSelectionActive() {
        return isSelectionActive;
    }

    @Override
    public void setSelectionActive(boolean selectionActive) {
        isSelectionActive = selectionActive;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public void setBanned(boolean banned) {
        AttendeeItemHelper.setAttendeeEnabled(this, banned);
    }

    @Override
    public boolean isBanned() {
        return AttendeeItemHelper.isAttendeeEnabled(this);
    }

    @Override
    public long getComponentId() {
        return AttendeeItemHelper.getAttendeeKey(this);
    }

    /**
     * These realm$ accessors read and write the plain fields on an unmanaged instance; the
     * getters, setters and list helpers above call only these.
     */
    @Override
    public long realmGet$connectedAt() {
        return connectedAt;
    }

    @Override
    public RealmList realmGet$eventsTogether() {
        return eventsTogether;
    }

    @Override
    public RealmList realmGet$exchanges() {
        return exchanges;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public RealmList realmGet$meetings() {
        return meetings;
    }

    @Override
    public long realmGet$sourceId() {
        return sourceId;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public long realmGet$targetId() {
        return targetId;
    }

    @Override
    public User realmGet$user() {
        return user;
    }

    @Override
    public void realmSet$connectedAt(long connectedAt) {
        this.connectedAt = connectedAt;
    }

    @Override
    public void realmSet$eventsTogether(RealmList eventsTogether) {
        this.eventsTogether = eventsTogether;
    }

    @Override
    public void realmSet$exchanges(RealmList exchanges) {
        this.exchanges = exchanges;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$meetings(RealmList meetings) {
        this.meetings = meetings;
    }

    @Override
    public void realmSet$sourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$targetId(long targetId) {
        this.targetId = targetId;
    }

    @Override
    public void realmSet$user(User user) {
        this.user = user;
    }

}
