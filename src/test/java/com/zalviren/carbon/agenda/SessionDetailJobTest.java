/*
 * Exercises a session's detail and the joining of sessions, using helpers shared with
 * AgendaJobTest. Each test runs against its own local backend, and stored data is forgotten first
 * so joins from earlier tests do not carry over. The assertions treat page 1 of the home screen as
 * the user's own agenda, where a session appears only once it has been added, and page 0 as the
 * full list. Adding a session from the detail, or from the list, goes to the backend. An
 * overlapping session is answered with a conflict dialog instead of a join.
 */
package com.zalviren.carbon.agenda;

import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static com.zalviren.carbon.agenda.AgendaJobTest.addFromList;
import static com.zalviren.carbon.agenda.AgendaJobTest.chooseInDialog;
import static com.zalviren.carbon.agenda.AgendaJobTest.find;
import static com.zalviren.carbon.agenda.AgendaJobTest.openAgendaOf;
import static com.zalviren.carbon.agenda.AgendaJobTest.openSession;
import static com.zalviren.carbon.agenda.AgendaJobTest.page;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.view.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A session's detail (its place, tracks and linked exhibitor) opened from the agenda, and
 * "add to my agenda", which the backend answers with the user attending; a joined session's people;
 * a session that overlaps a joined one is refused with the conflict listed.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionDetailJobTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = JobTestSupport.startBackend();
        // Clears what an earlier test stored, so the user's agenda starts without the sessions
        // these tests add.
        JobTestSupport.forgetStoredData();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void theDetailShowsTheSessionAndAddingItPutsItInMyAgenda() {
        HomeActivity home = openAgendaOf("alice@example.com", "alice123");
        // Before it is added, the keynote is missing from page 1, which is the check the end of
        // the test reverses.
        assertNull(find(page(home, 1), "Opening Keynote"));

        View detail = openSession(home, "Opening Keynote");
        assertNotNull(find(detail, "Hall A"));
        assertNotNull(find(detail, "Main Stage"));
        assertNotNull(find(detail, "Acme Corp"));

        JobTestSupport.click(detail.findViewById(R.id.action_add));
        // Adding opens a reminder dialog, and choosing "No reminder" answers it before the test
        // waits for the session to reach page 1.
        chooseInDialog("No reminder");
        waitUntil(() -> find(page(home, 1), "Opening Keynote") != null);

        JobTestSupport.goBack(home);
        // Back closes the detail, so its outer frame is gone from the view tree and the full list
        // on page 0 is shown again.
        assertNull(home.findViewById(R.id.frame_agenda_detail_outer));
        assertNotNull(find(page(home, 0), "Opening Keynote"));
    }

    @Test
    public void aJoinedSessionListsItsPeopleAndOneOverlappingItIsNotJoinedAndTheConflictIsShown() {
        HomeActivity home = openAgendaOf("alice@example.com", "alice123");
        addFromList(home, "Opening Keynote");
        waitUntil(() -> find(page(home, 1), "Opening Keynote") != null);

        View detail = openSession(home, "Opening Keynote");
        AgendaJobTest.tap(find(detail, "People"));
        waitUntil(() -> find(detail, "Alice Arden") != null);
        // the header counts who joined
        assertNotNull(find(detail, "1 joined"));
        // Back leaves the detail, and the short idle lets the list settle before the next add.
        home.onBackPressed();
        JobTestSupport.idleFor(500);

        // This session overlaps the joined keynote, so adding it brings up a conflict dialog
        // rather than joining it.
        addFromList(home, "Open Data Panel");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Session conflict") != null);
        View conflict = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The conflict dialog names the already joined session that blocks the new one.
        assertEquals("Opening Keynote", ((TextView) conflict.findViewById(R.id.textSessionName)).getText().toString());
        // The refused session never reaches the user's agenda.
        assertNull(find(page(home, 1), "Open Data Panel"));
    }
}
