/*
 * Drives the Video Rooms component of event 1. It checks that a room row's participant pictures
 * follow a second user joining and leaving through the backend's HTTP API, then joins the room and
 * checks the video chat screen. picturesInRow reads the row's picture count from its adapter, and
 * the test polls it with waitUntil after each change on the backend.
 */
package com.zalviren.carbon.live;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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

/** The event's video rooms are listed and follow who is inside; joining one opens its video chat with its participants. */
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
    public void joiningARoomOpensItsVideoChat() throws Exception {
        HomeActivity home = JobTestSupport.signInToHome("alice@example.com", "alice123");
        LiveSteps.openLanding(home, 1);

        // the "Video Rooms" component (type 24, id 23 in the seed), tapped on the landing
        LiveSteps.tapComponent(home, "Video Rooms");
        LiveSteps.waitForText(home, "Lounge");
        // Bob's phone joins the room while Alice's list is open: his picture shows in its row, and goes when he leaves
        // (a second later: records stamped in the second the list started listening are not new to it)
        JobTestSupport.pause(1100);
        // Signs in the second user over HTTP to get the token for the join and leave requests.
        String bob = JobTestSupport.post(backend, "users/login", "{\"email\":\"bob@example.com\",\"password\":\"bob123\"}", null).get("firebase_token").getAsString();
        JobTestSupport.post(backend, "events/1/components/23/video_rooms/1/join", "{}", bob);
        // One picture means the list has taken in the join; after the leave the count has to
        // return to zero.
        JobTestSupport.waitUntil(() -> picturesInRow(home, "Lounge") == 1);
        JobTestSupport.post(backend, "events/1/components/23/video_rooms/1/leave", "{}", bob);
        JobTestSupport.waitUntil(() -> picturesInRow(home, "Lounge") == 0);
        // the user lets the app use the microphone, as the call asks first
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LiveSteps.tapRowOf(LiveSteps.waitForText(home, "Join"));

        // the backend's join gives the call to join: the user's own tile shows, then the participants
        VideoChatNestActivity chat = LiveSteps.startNext(VideoChatNestActivity.class);
        LiveSteps.waitForText(chat, "Lounge");
        JobTestSupport.waitUntil(() -> chat.findViewById(R.id.videoChatTileLayout) != null);
        JobTestSupport.click(chat.findViewById(R.id.fragment_video_chat_iv_participants));
        // The participant list counts one, the signed-in user, because the second user left
        // earlier.
        LiveSteps.waitForText(chat, "Participants (1)");
        LiveSteps.waitForText(chat, "Alice Arden");
    }

    /** How many participants' pictures the room's row shows. */
    private static int picturesInRow(HomeActivity home, String room) {
        // Climbs from the room's name to the first ancestor that holds a recycler_image_list,
        // which is the room's row; a name that is not shown gives null and a count of zero.
        View row = LiveSteps.findText(home.getWindow().getDecorView(), room);
        while (row != null && row.findViewById(R.id.recycler_image_list) == null) {
            row = (View) row.getParent();
        }
        RecyclerView.Adapter<?> pictures = row == null ? null : ((RecyclerView) row.findViewById(R.id.recycler_image_list)).getAdapter();
        // A picture list with no adapter yet also counts as zero.
        return pictures == null ? 0 : pictures.getItemCount();
    }
}
