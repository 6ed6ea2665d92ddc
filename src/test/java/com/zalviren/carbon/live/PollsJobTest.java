/*
 * Follows one poll through three lists: the first one, where the user votes; one opened again,
 * which loads from the backend; and that second list receiving a vote that another user posts
 * straight to the backend's HTTP API. Each list is a PollingNestActivity started from the
 * landing's Polls component through startNext, and every check reads texts and the percentage view
 * of the shown screen.
 */
package com.zalviren.carbon.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

/**
 * The event's Polls component lists its polls as choices; a vote is counted by the backend
 * and its results show at once, and another user's vote reaches the open list.
 */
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
    public void votingInAPollIsCountedAndShownAgainOnReopening() throws Exception {
        HomeActivity home = JobTestSupport.signInToHome("alice@example.com", "alice123");
        LiveSteps.openLanding(home, 1);

        // the Polls component (type 17, id 25 in the seed) of Carbon Summit, tapped on the landing
        LiveSteps.tapComponent(home, "Polls");
        PollingNestActivity polls = LiveSteps.startNext(PollingNestActivity.class);
        // Kept so the option's row can be tapped later, and waiting for it also makes sure the
        // options are drawn.
        TextView great = LiveSteps.waitForText(polls, "Great");
        LiveSteps.waitForText(polls, "How is the event so far?");
        // before the vote the options are choices, without results
        assertTrue(polls.findViewById(R.id.radioButton).isShown());
        // No "0%" text is shown, so the results are hidden before the vote.
        assertNull(LiveSteps.findText(polls.getWindow().getDecorView(), "0%"));

        // a second passes (times in seconds): the backend's realtime result record of the vote is
        // then newer than the list's start and reaches the list with the vote's own answer
        JobTestSupport.pause(1100);
        // tapRowOf climbs from the option's text to the row that takes the tap, which selects the
        // option before submit.
        LiveSteps.tapRowOf(great);
        JobTestSupport.click(polls.findViewById(R.id.buttonSubmit));
        // the poll shares its results: the backend's count replaces the options' choice at once,
        // without reopening the list
        LiveSteps.waitForText(polls, "1 vote");
        // One vote out of one gives the option 100 percent, read from the first textViewPercentage
        // view in the activity.
        assertEquals("100%", ((TextView) polls.findViewById(R.id.textViewPercentage)).getText().toString());

        // opened again, the list comes from the backend with the vote counted and answered
        LiveSteps.tapComponent(home, "Polls");
        PollingNestActivity again = LiveSteps.startNext(PollingNestActivity.class);
        LiveSteps.waitForText(again, "1 vote");
        assertEquals("100%", ((TextView) again.findViewById(R.id.textViewPercentage)).getText().toString());

        // Bob votes from his phone: the open list shows it through the backend's realtime record
        String bob = JobTestSupport.post(backend, "users/login", "{\"email\":\"bob@example.com\",\"password\":\"bob123\"}", null).get("firebase_token").getAsString();
        // The vote is sent to the backend directly, and the open list has to pick it up from
        // there.
        JobTestSupport.post(backend, "v3/events/1/components/25/polling_item/polls/2/vote", "{\"poll_option_id\":5}", bob);
        LiveSteps.waitForText(again, "2 votes");
        // With two votes split one each between two options, the first shown option drops to 1 of
        // 2, or 50 percent.
        assertEquals("50%", ((TextView) again.findViewById(R.id.textViewPercentage)).getText().toString());
    }
}
