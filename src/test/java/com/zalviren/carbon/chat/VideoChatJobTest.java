/*
 * Drives a full video-chat request in a Robolectric run against a backend started before each test
 * and stopped after it. The user signs in, opens a conversation, picks the fourth attachment-menu
 * item and waits for the request message to render. The test then reads the conversation's
 * messages straight from Firestore to get the video chat id. It grants audio permission, taps join
 * and builds the call activity from the captured intent. Finally it asks the home component's
 * video chat interactor for that chat's configuration, so the meeting id logged on start can be
 * compared with it.
 */
package com.zalviren.carbon.chat;

import static com.zalviren.carbon.JobTestSupport.click;
import static com.zalviren.carbon.JobTestSupport.signInToHome;
import static com.zalviren.carbon.JobTestSupport.waitForStartedActivity;
import static com.zalviren.carbon.JobTestSupport.waitForView;
import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static com.zalviren.carbon.chat.ChatSteps.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.zalviren.carbon.chat.ChatSteps.openConversationWithCarol;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;


import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.videochat.VideoChatNestActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * In her conversation with Carol, Alice requests a video chat from the attachment menu: the
 * backend posts the request in the conversation, and joining it opens the one-on-one call.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoChatJobTest {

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
    public void aliceRequestsAVideoChatWithCarolAndJoinsIt() {
        HomeActivity home = signInToHome("alice@example.com", "alice123");
        Activity chat = openConversationWithCarol(home);

        click(waitForView(chat, R.id.attachmentButton));
        // The attachment button's menu is taken to be the latest AlertDialog the shadow recorded,
        // and item index 3 is picked by position, so reordering the menu changes what gets tapped.
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(menu).clickOnItem(3); // "Video chat"

        waitUntil(() -> findText(chat.findViewById(R.id.message_list_chat), "Video chat started") != null);
        // The id comes from the chat activity's own intent extra, so the Firestore path below
        // reads exactly the conversation on screen. Exactly one message is expected there, so the
        // conversation must hold no earlier messages.
        String conversationId = chat.getIntent().getStringExtra("conversationId");
        List<DocumentSnapshot> messages = FirebaseFirestore.getInstance().collection("conversations")
                .document(conversationId).collection("messages").get().getResult().getDocuments();
        assertEquals(1, messages.size());
        assertEquals(Long.valueOf(6), messages.get(0).getLong("type"));
        long videoChatId = messages.get(0).getLong("video_chat.id");

        // Granted before the tap, so the join path already finds the record-audio permission held
        // when it runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(waitForView(chat, R.id.button_video_chat_request_join));
        Intent join = waitForStartedActivity();
        assertEquals(VideoChatNestActivity.class.getName(), join.getComponent().getClassName());
        Robolectric.buildActivity(VideoChatNestActivity.class, join).setup();

        // The configuration arrives through a subscription, so it is kept in an AtomicReference
        // that the wait lambda polls. The wait also needs a start line under the ChimeStandIn tag.
        // The assertion then requires that line to name this configuration's meeting id followed
        // by a space, so a different meeting with a longer id sharing the prefix does not match.
        AtomicReference<MeetingSessionConfiguration> given = new AtomicReference<>();
        HomeActivity.getHomeControllerComponent().videoChatInteractor().getVideoChatConfiguration(videoChatId)
                .subscribe(given::set);
        waitUntil(() -> given.get() != null && ShadowLog.getLogsForTag("ChimeStandIn").stream()
                .anyMatch(log -> log.msg.startsWith("start: joining meeting ")));
        assertTrue(ShadowLog.getLogsForTag("ChimeStandIn").stream()
                .anyMatch(log -> log.msg.startsWith("start: joining meeting " + given.get().getMeetingId() + " ")));
    }
}
