/*
 * Runs the Social component of event 1 end to end against a local backend: sign in, open the
 * landing, tap Social, wait for its two link rows, tap the first and check the view intent it
 * starts, then go back and check the rows are gone. The backend is started in the @Before method
 * and stopped in the @After method around every test.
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
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
 * An event's social links; a tap opens the account's page.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowUsJobTest {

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
    public void aSocialLinkOpensTheAccountsPage() {
        HomeActivity home = signInToHome("alice@example.com", "alice123");
        View page = openEventLanding(home, 1);

        tapText(page, "Social");
        // Each findAll call gets a fresh list because findAll appends to the list it is given, so
        // reusing one list would add up the counts of every poll; counting inside the wait means
        // get(0) only runs once both rows are shown.
        waitUntil(() -> findAll(page, R.id.compose_container, new ArrayList<>()).size() == 2);
        JobTestSupport.click(findAll(page, R.id.compose_container, new ArrayList<>()).get(0));

        // The tap starts an activity rather than changing the page, and the captured intent
        // carries both the action and the account's address.
        Intent opened = JobTestSupport.waitForStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.facebook.com/carbonsummit", opened.getDataString());
        JobTestSupport.goBack(home);
        // After back the link rows are no longer shown, and findAll adds only shown views, so it
        // returns an empty list.
        assertTrue(findAll(page, R.id.compose_container, new ArrayList<>()).isEmpty());
    }
}
