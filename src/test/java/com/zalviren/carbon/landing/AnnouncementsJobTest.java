/*
 * Opens an event landing with openEventLanding(home, 1) and drives its announcements component.
 * The rendered titles must come in the asserted order, back must close the list while home stays
 * open, and tapping an announcement must show its linked session's title and description. Views
 * are found only by visible text or by the text_title id anywhere under the landing page.
 */
package com.zalviren.carbon.landing;

import static com.zalviren.carbon.JobTestSupport.signInToHome;
import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static com.zalviren.carbon.landing.LandingSteps.findAll;
import static com.zalviren.carbon.landing.LandingSteps.findText;
import static com.zalviren.carbon.landing.LandingSteps.openEventLanding;
import static com.zalviren.carbon.landing.LandingSteps.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.view.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An event's announcements, newest first, and one opens what it points at (its session).
 */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementsJobTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = JobTestSupport.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void announcementsAreListedNewestFirstAndOneOpensItsSession() {
        HomeActivity home = signInToHome("alice@example.com", "alice123");
        View page = openEventLanding(home, 1);

        tapText(page, "Announcements");
        // The wait is on the last expected title. findAll then collects every text_title view
        // under the page in tree order, so any other view with that id on the page would also land
        // in the list.
        waitUntil(() -> findText(page, "Doors open at 9") != null);
        List<String> titles = new ArrayList<>();
        for (View title : findAll(page, R.id.text_title, new ArrayList<>())) {
            titles.add(((TextView) title).getText().toString());
        }
        assertEquals(List.of("Keynote moved", "Doors open at 9"), titles);
        // back returns to the landing, the home screen still open
        JobTestSupport.goBack(home);
        // Back through home must take the announcement list off the landing page. The component is
        // then tapped again to reopen it before the session link is followed.
        assertNull(findText(page, "Doors open at 9"));
        tapText(page, "Announcements");

        // "Keynote moved" targets session 1
        tapText(page, "Keynote moved");
        waitUntil(() -> findText(page, "Opening Keynote") != null);
        assertNotNull(findText(page, "Where carbon goes next."));
    }
}
