package com.zalviren.carbon.live;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.view.event.polling.PollingNestActivity;
import com.zalviren.carbon.view.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 24: the event's Polls component lists its polls; a vote is counted by the backend. */
@RunWith(RobolectricTestRunner.class)
public class PollsJobTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = JobTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void votingInAPollIsCountedAndShownAgainOnReopening() {
        HomeActivity home = JobTestSupport.signInToHome("alice@example.com", "alice123");
        LiveSteps.openLanding(home, 1);

        // the Polls component (type 17, id 25 in the seed) of Carbon Summit, tapped on the landing
        LiveSteps.tapComponent(home, "Polls");
        PollingNestActivity polls = LiveSteps.startNext(PollingNestActivity.class);
        TextView great = LiveSteps.waitForText(polls, "Great");
        LiveSteps.waitForText(polls, "How is the event so far?");

        LiveSteps.tapRowOf(great);
        JobTestSupport.click(polls.findViewById(R.id.buttonSubmit));
        // the poll shares its results: the backend's count replaces the options' choice
        LiveSteps.waitForText(polls, "1 vote");
        assertEquals("100%", ((TextView) polls.findViewById(R.id.textViewPercentage)).getText().toString());

        // opened again, the list comes from the backend with the vote counted and answered
        LiveSteps.tapComponent(home, "Polls");
        PollingNestActivity again = LiveSteps.startNext(PollingNestActivity.class);
        LiveSteps.waitForText(again, "1 vote");
        assertEquals("100%", ((TextView) again.findViewById(R.id.textViewPercentage)).getText().toString());
    }
}
