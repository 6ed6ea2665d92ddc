package com.zalviren.carbon.live;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.videochat.VideoChatNestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 27: the event's video rooms are listed; joining one opens its video chat with its participants. */
@RunWith(RobolectricTestRunner.class)
public class VideoRoomsJobTest {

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
    public void joiningARoomOpensItsVideoChat() {
        HomeActivity home = JobTestSupport.signInToHome("alice@example.com", "alice123");
        LiveSteps.openLanding(home, 1);

        // the "Video Rooms" component (type 24, id 23 in the seed), tapped on the landing
        LiveSteps.tapComponent(home, "Video Rooms");
        LiveSteps.waitForText(home, "Lounge");
        // the user lets the app use the microphone, as the call asks first
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LiveSteps.tapRowOf(LiveSteps.waitForText(home, "Join"));

        // the backend's join gives the call to join: the user's own tile shows, then the participants
        VideoChatNestActivity chat = LiveSteps.startNext(VideoChatNestActivity.class);
        LiveSteps.waitForText(chat, "Lounge");
        JobTestSupport.waitUntil(() -> chat.findViewById(R.id.videoChatTileLayout) != null);
        JobTestSupport.click(chat.findViewById(R.id.fragment_video_chat_iv_participants));
        LiveSteps.waitForText(chat, "Participants (1)");
        LiveSteps.waitForText(chat, "Alice Arden");
    }
}
