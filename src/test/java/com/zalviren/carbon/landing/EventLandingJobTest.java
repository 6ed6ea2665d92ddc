/*
 * Checks the landing header and component grid of the event opened with openEventLanding(home, 1),
 * then opens its overview component and backs out of it. Component names come from the grid
 * adapter's item list with dummy entries skipped, so padding items the adapter holds never enter
 * the comparison. The result is compared in full against the seeded order, so adding, removing or
 * reordering a component fails the test.
 */
package com.zalviren.carbon.landing;

import static com.zalviren.carbon.JobTestSupport.signInToHome;
import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static com.zalviren.carbon.landing.LandingSteps.findText;
import static com.zalviren.carbon.landing.LandingSteps.openEventLanding;
import static com.zalviren.carbon.landing.LandingSteps.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.components.adapter.ComponentsAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An event opens on the home screen with its header and the components the backend lists,
 * and a component opens its screen (here the overview).
 */
@RunWith(RobolectricTestRunner.class)
public class EventLandingJobTest {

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
    public void theLandingListsTheEventsComponentsAndOpensItsOverview() {
        HomeActivity home = signInToHome("alice@example.com", "alice123");
        View page = openEventLanding(home, 1);

        assertEquals("Carbon Summit", ((TextView) page.findViewById(R.id.textTitle)).getText().toString());
        // Looking inside frame_component_list first narrows recycler_view to the component grid's
        // list.
        RecyclerView grid = page.findViewById(R.id.frame_component_list).findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        for (Component component : ((ComponentsAdapter) grid.getAdapter()).getItemList()) {
            if (!component.isDummy()) {
                names.add(component.getName());
            }
        }
        // seed.json: event 1's components by their order value
        assertEquals(List.of("Overview", "Agenda", "Attendees", "Announcements", "Social", "Exhibitors", "Wall",
                "Website", "Maps", "Regions", "My QR", "Live", "Video Rooms", "Ask Us", "Polls"), names);

        tapText(page, "Overview");
        // The description text marks the overview as loaded. The location is then found by its own
        // text, so the equality only confirms that some view holds exactly that text. Back must
        // then remove the description from the page.
        waitUntil(() -> findText(page, "Two days of talks, workshops and networking.") != null);
        assertEquals("Expo Hall, Berlin", findText(page, "Expo Hall, Berlin").getText().toString());
        JobTestSupport.goBack(home);
        assertNull(findText(page, "Two days of talks, workshops and networking."));
    }
}
