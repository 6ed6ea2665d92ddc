/*
 * Alice offers Carol two meetings from the conversation's attachment menu. The test checks the
 * stored lunch offer field by field and checks that each offer shows in the message list. Carol
 * then accepts the lunch in its meeting detail and the dinner inside the conversation, and the
 * test checks that each shows no accept button afterwards. offer fills the meeting form with a
 * fixed duration and location, which the backend assertions expect back.
 * openConversationFromChatTab and messageRow locate the conversation and a message's row.
 */
package com.zalviren.carbon.people;

import static com.zalviren.carbon.JobTestSupport.click;
import static com.zalviren.carbon.JobTestSupport.type;
import static com.zalviren.carbon.JobTestSupport.waitForStartedActivity;
import static com.zalviren.carbon.JobTestSupport.waitForView;
import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static com.zalviren.carbon.people.PeopleSteps.findText;
import static com.zalviren.carbon.people.PeopleSteps.signInToHome;
import static com.zalviren.carbon.people.PeopleSteps.signOut;
import static com.zalviren.carbon.people.PeopleSteps.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static com.zalviren.carbon.chat.ChatSteps.openConversationWithCarol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * In her conversation with Carol, Alice offers Carol a meeting from the attachment menu: the
 * backend holds the offer, and the conversation shows the request. Carol answers one offer in its meeting
 * detail and one in the conversation: each then shows answered in her conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferMeetingJobTest {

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
    public void aliceOffersCarolAMeeting() {
        ActivityController<HomeActivity> aliceHome = signInToHome("alice@example.com", "alice123");
        // The conversation activity comes from ChatSteps; its intent carries the conversationId
        // compared below.
        Activity chat = openConversationWithCarol(aliceHome.get());

        offer(chat, "Lunch", "2030-05-06 12:30");

        // Waits until the lunch appears anywhere in the response before parsing it.
        waitUntil(() -> backendGet("v4/meetings").contains("Lunch"));
        JsonObject offered = null;
        // Scans the data array and keeps the attributes of the last row named Lunch; if none
        // matched, offered stays null and the next line throws.
        for (var row : JsonParser.parseString(backendGet("v4/meetings")).getAsJsonObject().getAsJsonArray("data")) {
            JsonObject attributes = row.getAsJsonObject().getAsJsonObject("attributes");
            if ("Lunch".equals(attributes.get("name").getAsString())) {
                offered = attributes;
            }
        }
        assertEquals("offered", offered.get("status").getAsString());
        assertEquals("Food court", offered.get("location").getAsString());
        // The form's duration of 45 minutes is stored in seconds: 45 * 60 = 2700.
        assertEquals(45 * 60, offered.get("duration").getAsLong());
        assertEquals(chat.getIntent().getStringExtra("conversationId"), offered.get("conversation_id").getAsString());

        View messages = chat.findViewById(R.id.message_list_chat);
        waitUntil(() -> findText(messages, "Lunch") != null);
        // The meeting's location text sits under the same parent as its name text.
        assertEquals("Food court", ((TextView) ((View) findText(messages, "Lunch").getParent())
                .findViewById(R.id.text_meeting_location)).getText().toString());
        assertNotNull(findText(messages, "Waiting for an answer"));
        // the sent offer closed itself, and only itself
        assertNull(chat.findViewById(R.id.edit_meeting_name));
        assertFalse(chat.isFinishing());
        // A second offer from the same conversation shows the menu and form still work after the
        // first send.
        offer(chat, "Dinner", "2030-05-07 19:00");
        waitUntil(() -> findText(messages, "Dinner") != null);
        // The chat activity is not driven by aliceHome, so it is finished separately before
        // sign-out.
        chat.finish();
        signOut(aliceHome);

        // Carol accepts the lunch in its meeting detail: her conversation shows it answered
        ActivityController<HomeActivity> carolHome = signInToHome("carol@example.com", "carol123");
        View screen = carolHome.get().getWindow().getDecorView();
        // her Chat tab names the conversation after Alice, also when it shows before her connections are stored
        click(carolHome.get().findViewById(R.id.navigation_home_chat));
        waitUntil(() -> findText(screen, "Alice Arden") != null);
        click(carolHome.get().findViewById(R.id.navigation_home_connections));
        tapText(screen, "Alice Arden");
        click(waitForView(carolHome.get(), R.id.button_connection_meetings));
        tapText(screen, "Lunch");
        // Accepting in the detail closes that detail, which the wait on the next line checks.
        click(waitForView(carolHome.get(), R.id.button_meeting_accept));
        waitUntil(() -> screen.findViewById(R.id.button_meeting_accept) == null);
        Activity carolChat = openConversationFromChatTab(carolHome.get());
        View carolMessages = carolChat.findViewById(R.id.message_list_chat);
        waitUntil(() -> findText(carolMessages, "Lunch") != null && findText(carolMessages, "Dinner") != null);
        // The lunch was answered outside the conversation, yet its row must show no accept button.
        assertFalse(messageRow(carolMessages, "Lunch").findViewById(R.id.accept_button).isShown());
        // the dinner, accepted in the open conversation, shows answered at once
        click(messageRow(carolMessages, "Dinner").findViewById(R.id.accept_button));
        waitUntil(() -> !messageRow(carolMessages, "Dinner").findViewById(R.id.accept_button).isShown());
        signOut(carolHome);
    }

    /** Proposes a meeting from the conversation's attachment menu. */
    private static void offer(Activity chat, String name, String start) {
        click(waitForView(chat, R.id.attachmentButton));
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2); // "Propose a meeting"
        type(waitForView(chat, R.id.edit_meeting_name), name);
        type(chat.findViewById(R.id.edit_meeting_start), start);
        type(chat.findViewById(R.id.edit_meeting_duration), "45");
        type(chat.findViewById(R.id.edit_meeting_location), "Food court");
        click(chat.findViewById(R.id.button_meeting_send));
    }

    /** The conversation listed first on the Chat tab, opened as a user taps it. */
    private static Activity openConversationFromChatTab(HomeActivity home) {
        click(home.findViewById(R.id.navigation_home_chat));
        RecyclerView conversations = home.findViewById(R.id.dialog_list);
        waitUntil(() -> conversations.getChildCount() > 0);
        click(conversations.getChildAt(0));
        return Robolectric.buildActivity(MessageListActivity.class, waitForStartedActivity()).setup().get();
    }

    /** The shown message whose text is given, as its list row. */
    private static View messageRow(View messages, String text) {
        View row = findText(messages, text);
        // Climbs from the text to the direct child of the RecyclerView. A missing text makes
        // findText return null and this loop throw.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** What the backend holds for the signed-in user, read with the user's own token. */
    private String backendGet(String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
            connection.setRequestProperty("Authorization", SessionManager.getInstance().getToken());
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // Wrapping in AssertionError lets the call stand inside waitUntil conditions and fails
            // the test on any error.
            throw new AssertionError(e);
        }
    }
}
