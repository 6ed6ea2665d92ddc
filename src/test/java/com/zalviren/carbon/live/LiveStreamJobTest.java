/*
 * Checks the Live component end to end: sign in, open event 1's landing, tap Live, wait for the
 * live stream button and the Polling text on its detail, then tap the button and start the player
 * activity. Playback is judged from the player's log lines, which the test reads from ShadowLog to
 * get the URL that was played.
 */
package com.zalviren.carbon.live;

import static org.junit.Assert.assertEquals;

import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.view.amazon.AmazonPlayerActivity;
import com.zalviren.carbon.view.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The event's live stream shows its detail; its player plays the stream the backend gives. */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamJobTest {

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
    public void theLiveStreamOpensInThePlayer() {
        HomeActivity home = JobTestSupport.signInToHome("alice@example.com", "alice123");
        LiveSteps.openLanding(home, 1);

        // the "Live" component (type 15, id 22 in the seed), tapped on the landing, shows the stream's detail
        LiveSteps.tapComponent(home, "Live");
        JobTestSupport.waitForView(home, R.id.viewButtonLiveStream);
        LiveSteps.waitForText(home, "Polling");

        // startNext on the next line fails if this tap starts anything other than the player
        // activity.
        JobTestSupport.click(home.findViewById(R.id.viewButtonLiveStream));
        LiveSteps.startNext(AmazonPlayerActivity.class);
        // The play line may be logged after setup returns, so the test polls until one appears and
        // then compares the first such line with the expected stream URL.
        JobTestSupport.waitUntil(() -> ShadowLog.getLogsForTag("IvsPlayerStandIn").stream()
                .anyMatch(log -> log.msg.startsWith("play: ")));
        assertEquals("play: https://video.example.com/live1.m3u8", ShadowLog.getLogsForTag("IvsPlayerStandIn").stream()
                .filter(log -> log.msg.startsWith("play: ")).findFirst().get().msg);
    }
}
