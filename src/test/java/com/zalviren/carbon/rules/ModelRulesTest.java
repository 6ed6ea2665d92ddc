/*
 * Checks the model layer without screens. JSON:API documents are parsed with the app's Moshi
 * instance, converted to entities, written to the default Realm and read back through the same
 * helpers the screens use. The store is emptied before each test, so the ids used here never meet
 * rows left by another test. Further tests cover filter choices kept per component id, a calendar
 * day in a time zone, event ordering, and a Realm migration step whose failure must reach the
 * caller.
 */
package com.zalviren.carbon.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.jsonapi.ConnectionJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.SessionJsonApi;
import com.zalviren.carbon.provider.helper.CalendarHelper;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.helper.FilterHelper;
import com.zalviren.carbon.provider.helper.RealmMigrations;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.helper.MoshiHelper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.DynamicRealm;
import io.realm.Realm;
import moe.banana.jsonapi2.ArrayDocument;
import moe.banana.jsonapi2.Resource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The backend's JSON:API answers turned into the app's entities, stored in Realm and read
 * back through the helpers the screens use.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    /**
     * Three sessions that share track 7 from "included": 11 is complete with items and stream
     * data, and 12 has only a start time. The third has an empty id, and the conversion drops it,
     * as the size check of 2 shows.
     */
    private static final String SESSIONS = "{\"data\":["
            + "{\"type\":\"session\",\"id\":\"11\",\"attributes\":{\"component_id\":5,\"name\":\"Keynote\","
            + "\"start_time\":2000,\"end_time\":3000,\"item_ids\":[1,2],\"is_stream_enabled\":true,"
            + "\"stream_data\":{\"id\":\"40\",\"live\":{\"id\":\"41\",\"url\":\"https://live.example.com/41\"}}},"
            + "\"relationships\":{\"tracks\":{\"data\":[{\"type\":\"track\",\"id\":\"7\"}]}}},"
            + "{\"type\":\"session\",\"id\":\"12\",\"attributes\":{\"component_id\":5,\"start_time\":1000},"
            + "\"relationships\":{\"tracks\":{\"data\":[{\"type\":\"track\",\"id\":\"7\"}]}}},"
            + "{\"type\":\"session\",\"id\":\"\",\"attributes\":{\"name\":\"No id\"}}],"
            + "\"included\":[{\"type\":\"track\",\"id\":\"7\",\"attributes\":{\"component_id\":5,\"name\":\"Design\"}}]}";

    /**
     * One accepted connection to user 2 whose note is only blanks, plus one with an empty id that
     * the conversion drops, while user 2's names come from "included".
     */
    private static final String CONNECTIONS = "{\"data\":["
            + "{\"type\":\"connection\",\"id\":\"4\",\"attributes\":{\"source_id\":1,\"target_id\":2,"
            + "\"status\":\"accepted\",\"note\":\"  \",\"bookmark\":true},"
            + "\"relationships\":{\"user\":{\"data\":{\"type\":\"user\",\"id\":\"2\"}}}},"
            + "{\"type\":\"connection\",\"id\":\"\",\"attributes\":{\"status\":\"pending\"}}],"
            + "\"included\":[{\"type\":\"user\",\"id\":\"2\",\"attributes\":{\"first_name\":\"Bob\",\"last_name\":\"Stone\"}}]}";

    @Before
    public void emptyStore() {
        try (Realm realm = Realm.getDefaultInstance()) {
            // deleteAll empties every class of the default Realm inside a single transaction.
            realm.executeTransaction(Realm::deleteAll);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Resource> List<T> read(String json) throws Exception {
        // Parses any JSON:API array document, but the cast to T is unchecked, so a wrong type
        // argument only surfaces as a ClassCastException when an element is used.
        ArrayDocument<T> document = MoshiHelper.getInstance().getMoshiInstance().adapter(ArrayDocument.class).fromJson(json);
        // Copies the document into a plain list for the conversion helpers.
        return new ArrayList<>(document);
    }

    @Test
    public void sessionsAreStoredFoundInAgendaOrderAndDeletedWithoutTheirSharedTrack() throws Exception {
        List<Session> sessions = Session.fromJsonApi(ModelRulesTest.<SessionJsonApi>read(SESSIONS));
        assertEquals(2, sessions.size());
        // Session 12 had no item_ids and gets an empty list, not null.
        assertTrue(sessions.get(1).getItemIds().isEmpty());
        RealmInteractorImpl.copyToRealmOrUpdateSync(sessions);

        Session keynote = SessionHelper.getSession(11);
        assertEquals("Keynote", keynote.getName());
        assertEquals(Arrays.asList(1L, 2L), keynote.getItemIds());
        assertEquals("Design", keynote.getTracks().get(0).getName());
        // The live stream links back to its parent session, 11, through the stored stream data.
        assertEquals(11L, keynote.getStreamData().getLive().getParentSession().getId());

        List<Session> agenda = SessionHelper.getSessionListAsStarterHeader(
                Arrays.asList(keynote, SessionHelper.getSession(12)));
        // Worked example: session 12 starts at 1000 and 11 at 2000, so the list becomes header
        // -1000, 12, header -2000, 11. Each session follows a header whose id is its negated start
        // time, and sessions run by start time even though 11 was passed first.
        assertEquals(Arrays.asList(-1000L, 12L, -2000L, 11L), ids(agenda));

        // Deleting session 11 must leave track 7, which session 12 still points to.
        RealmInteractorImpl.deleteFromRealmById(Session.class, 11);
        assertNull(SessionHelper.getSession(11));
        assertEquals("Design", SessionHelper.getSession(12).getTracks().get(0).getName());
        try (Realm realm = Realm.getDefaultInstance()) {
            assertNotNull(RealmInteractorImpl.getRealmObjectById(realm, Track.class, 7));
        }
    }

    @Test
    public void aConnectionGetsItsMeetingsIsFoundByEitherUserAndKeepsThemOnUpdate() throws Exception {
        Attendee attendee = new Attendee(21);
        User bob = new User();
        bob.setId(2);
        attendee.setUser(bob);
        RealmInteractorImpl.copyToRealmOrUpdateSync(attendee);
        Meeting withBob = new Meeting();
        withBob.setId(8);
        withBob.setSourceId(2);
        withBob.setTargetId(1);
        Meeting withCarol = new Meeting();
        withCarol.setId(9);
        withCarol.setSourceId(1);
        withCarol.setTargetId(3);

        List<Connection> connections = ConnectionHelper.convertConnectionList(
                ModelRulesTest.<ConnectionJsonApi>read(CONNECTIONS), Arrays.asList(withBob, withCarol));
        // The connection with the empty id is dropped, leaving only connection 4.
        assertEquals(1, connections.size());
        Connection connection = connections.get(0);
        assertEquals("Bob", connection.getUser().getFirstName());
        // Of the two meetings, only the one between users 2 and 1 involves this connection's user,
        // so the meeting between 1 and 3 is left out.
        assertEquals(1, connection.getMeetings().size());
        // The note "  " holds only blanks, so the exchange counts as having no note.
        assertFalse(connection.getExchanges().get(0).isHasNote());
        // Stores the converted connections, after which they can be found by user id and are
        // linked to attendee 21, whose user is 2.
        ConnectionHelper.loadConnectionList(connections, false, true, false, false);

        assertEquals(4L, ConnectionHelper.getConnectionByUserId(2).getId());
        // Attendee 21 was stored before the connection, yet it now carries connection 4.
        assertEquals(4L, storedAttendee().getConnection().getId());
        // a connection shown as an attendee row has no badges of its own
        assertNull(connection.getBadges());

        // a later answer without meetings keeps the stored ones
        Connection declined = ConnectionHelper.convertConnectionList(ModelRulesTest.<ConnectionJsonApi>read(CONNECTIONS), null).get(0);
        // The same connection is converted again with no meeting list, then marked declined.
        declined.setStatus("declined");
        ConnectionHelper.loadConnection(declined, false, true, true, false);
        Connection stored = ConnectionHelper.getConnectionByUserId(2);
        // A declined connection is no longer a friend.
        assertFalse(stored.isFriend());
        // Meeting 8 survives because the update brought no meetings of its own.
        assertEquals(8L, stored.getMeetings().get(0).getId());
    }

    @Test
    public void aFilterChoiceIsKeptPerComponent() {
        // Two component ids keep separate choices, and the connections component uses a negative
        // id.
        long agenda = 5;
        long connections = -10;
        List<Badge> agendaBadges = Arrays.asList(new Badge(3), new Badge(4));
        List<Badge> connectionBadges = Arrays.asList(new Badge(3), new Badge(6));
        // badges without a name are found as themselves and taken for no other
        assertTrue(agendaBadges.contains(agendaBadges.get(1)));
        assertFalse(agendaBadges.contains(connectionBadges.get(1)));

        // badge 3 left out of the agenda's filter; the connections' filter keeps its own badge 3
        FilterHelper.updateFilterListDependsBadgeList(Arrays.asList(agendaBadges.get(1)), agendaBadges, agenda);
        // Every connection badge is kept selected, including its own badge 3.
        FilterHelper.updateFilterListDependsBadgeList(connectionBadges, connectionBadges, connections);

        List<Badge> reopened = Arrays.asList(new Badge(3), new Badge(4));
        // Applying the agenda's stored choice to fresh badges returns true here, with badge 3
        // marked not selected and badge 4 left selected.
        assertTrue(FilterHelper.updateBadgeListDependsFilter(reopened, agenda));
        assertTrue(reopened.get(0).isNotSelected());
        assertFalse(reopened.get(1).isNotSelected());
        // With one badge off, "select all" is not active.
        assertFalse(FilterHelper.isSelectAllActiveBetweenTrackList(reopened));
        List<Badge> reopenedConnections = Arrays.asList(new Badge(3), new Badge(6));
        FilterHelper.updateBadgeListDependsFilter(reopenedConnections, connections);
        // The agenda's choice about badge 3 did not reach the connections component, where every
        // badge is still selected.
        assertTrue(FilterHelper.isSelectAllActiveBetweenTrackList(reopenedConnections));
    }

    @Test
    public void aCalendarDayWhoseMidnightIsSkippedStartsAtItsFirstHour() {
        // Sao Paulo moved its clocks from midnight to 1:00 on 4 November 2018
        assertEquals(1, CalendarHelper.getDayFromLocalDate(LocalDate.of(2018, 11, 4), "America/Sao_Paulo")
                .getDateTime().getHourOfDay());
    }

    @Test
    public void eventsAreOrderedByStartTimeWithTheUndatedOnesLast() {
        // Worked example: event 3 starts at 1000 and event 1 at 3000, while event 2 has no
        // location and so no start time, giving the order 3, 1, 2 from the single result that
        // blockingGet waits for.
        List<Event> ordered = EventHelper.orderEventList(new ArrayList<>(Arrays.asList(
                startingAt(1, 3000L), new Event(2), startingAt(3, 1000L)))).blockingGet();
        // events are equal by id
        assertEquals(Arrays.asList(new Event(3), new Event(1), new Event(2)), ordered);
    }

    @Test
    public void aFailingMigrationStepFailsTheMigration() {
        DynamicRealm realm = new DynamicRealm();
        // the last step adds this field, so adding it again fails
        realm.getSchema().create("Settings").addField("defaultCalendarView", String.class);
        // Migrating from 43 to 44 runs that last step, and its IllegalArgumentException reaches
        // the caller of migrate.
        assertThrows(IllegalArgumentException.class, () -> new RealmMigrations().migrate(realm, 43, 44));
    }

    /**
     * Builds an event whose only location starts at startTime, which is the value the ordering
     * test relies on.
     */
    private static Event startingAt(long id, long startTime) {
        EventLocation location = new EventLocation();
        location.setStartTime(startTime);
        Event event = new Event(id);
        event.setEventLocations(Arrays.asList(location));
        return event;
    }

    private static Attendee storedAttendee() {
        try (Realm realm = Realm.getDefaultInstance()) {
            // The Realm is closed when the method returns, and the caller then reads the
            // connection of the returned attendee.
            return RealmInteractorImpl.getAndCopyFromRealmById(realm, Attendee.class, 21);
        }
    }

    private static List<Long> ids(List<Session> sessions) {
        List<Long> ids = new ArrayList<>();
        // Keeps the list order, headers included, so the agenda check sees the header ids as well.
        for (Session session : sessions) {
            ids.add(session.getId());
        }
        return ids;
    }
}
