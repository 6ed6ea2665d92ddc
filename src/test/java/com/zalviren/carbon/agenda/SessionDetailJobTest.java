package com.zalviren.carbon.agenda;

import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static com.zalviren.carbon.agenda.AgendaJobTest.chooseInDialog;
import static com.zalviren.carbon.agenda.AgendaJobTest.find;
import static com.zalviren.carbon.agenda.AgendaJobTest.openAgendaOf;
import static com.zalviren.carbon.agenda.AgendaJobTest.openSession;
import static com.zalviren.carbon.agenda.AgendaJobTest.page;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.view.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 11: a session's detail (its place, tracks and linked exhibitor) opened from the agenda, and
 * "add to my agenda", which the backend answers with the user attending.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionDetailJobTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = JobTestSupport.startBackend();
        AgendaJobTest.forgetStoredData();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void theDetailShowsTheSessionAndAddingItPutsItInMyAgenda() {
        HomeActivity home = openAgendaOf("alice@example.com", "alice123");
        assertNull(find(page(home, 1), "Opening Keynote"));

        View detail = openSession(home, "Opening Keynote");
        assertNotNull(find(detail, "Hall A"));
        assertNotNull(find(detail, "Main Stage"));
        assertNotNull(find(detail, "Acme Corp"));

        JobTestSupport.click(detail.findViewById(R.id.action_add));
        chooseInDialog("No reminder");
        waitUntil(() -> find(page(home, 1), "Opening Keynote") != null);

        JobTestSupport.goBack(home);
        assertNull(home.findViewById(R.id.frame_agenda_detail_outer));
        assertNotNull(find(page(home, 0), "Opening Keynote"));
    }
}
