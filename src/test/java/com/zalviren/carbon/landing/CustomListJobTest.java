/*
 * Follows a custom component on the landing opened with openEventLanding(home, 1). Its list must
 * show the two item names in order. An item's detail must show its description, its session and
 * region from the backend, and a labelled property group with a chat action. Each of these is
 * awaited on its own before being asserted. Back must return to the list with the detail gone.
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
 * A custom component's list (the exhibitors) and an item's detail with its sections.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomListJobTest {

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
    public void theExhibitorListOpensAnItemsDetail() {
        HomeActivity home = signInToHome("alice@example.com", "alice123");
        View page = openEventLanding(home, 1);

        tapText(page, "Exhibitors");
        waitUntil(() -> findText(page, "Globex") != null);
        List<String> names = new ArrayList<>();
        // findAll gathers every text_name view under the page in tree order. The wait above on the
        // second name means both rows exist by the time they are read.
        for (View name : findAll(page, R.id.text_name, new ArrayList<>())) {
            names.add(((TextView) name).getText().toString());
        }
        assertEquals(List.of("Acme Corp", "Globex"), names);

        tapText(page, "Acme Corp");
        waitUntil(() -> findText(page, "Rockets and anvils.") != null);
        // the item's session and its region, from the backend
        waitUntil(() -> findText(page, "Opening Keynote") != null);
        assertNotNull(findText(page, "Hall A"));
        // its property group and the chat action, labelled
        waitUntil(() -> findText(page, "Links") != null);
        assertNotNull(findText(page, "Chat with us"));
        // Back goes through the home activity and must pop only the detail: the description
        // disappears while the list's second name is still found.
        JobTestSupport.goBack(home);
        assertNull(findText(page, "Rockets and anvils."));
        assertNotNull(findText(page, "Globex"));
    }
}
