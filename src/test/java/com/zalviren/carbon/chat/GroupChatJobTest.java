/*
 * Checks an exhibitor's group chat inside an event. Alice is signed in and event 1's landing page
 * is opened through the event bus. The test taps through to Acme Corp's page and opens its chat
 * from the intent that page started. It sends a message and checks it is listed and stored under
 * the event in Firestore. Opening the chat again must list the message too. Message times are in
 * seconds, so the test waits more than a second after opening before sending.
 */
package com.zalviren.carbon.chat;

import static com.zalviren.carbon.JobTestSupport.click;
import static com.zalviren.carbon.JobTestSupport.idleFor;
import static com.zalviren.carbon.JobTestSupport.pause;
import static com.zalviren.carbon.JobTestSupport.signInToHome;
import static com.zalviren.carbon.JobTestSupport.waitForStartedActivity;
import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static com.zalviren.carbon.chat.ChatSteps.findText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarerex.frame.view.base.BasePresenterImpl;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.stfalcon.chatkit.messages.MessageInput;
import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.model.event.OpenEventLandingInHomeActivityEvent;
import com.zalviren.carbon.view.event.groupchat.GroupChatActivity;
import com.zalviren.carbon.view.home.HomeActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * In an event, Alice opens the group chat of the exhibitor Acme Corp and sends a message:
 * it is stored in the event's group chat and listed, also when the chat is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatJobTest {

    /**
     * The backend the app talks to; a new one is started before and stopped after each test.
     */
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
    public void aMessageSentInTheGroupChatIsListed() {
        HomeActivity home = signInToHome("alice@example.com", "alice123");
        // Posting this event on the shared bus makes home show event 1's landing page without
        // navigating through the event list.
        BasePresenterImpl.getEventBusManager().post(new OpenEventLandingInHomeActivityEvent(1));
        View page = home.findViewById(R.id.frame_home_content);
        tapText(page, "Exhibitors");
        tapText(page, "Acme Corp");
        waitUntil(() -> findText(page, "Rockets and anvils.") != null);
        // The chat button only records a started intent; the chat activity is built from it next.
        click(page.findViewById(R.id.text_button_chat));

        Activity chat = openGroupChat();
        // the chat shows what is sent after it opened (times in seconds): a second passes
        JobTestSupport.waitUntil(() -> chat.findViewById(R.id.multiStateFrameLayoutGroupChat).isShown());
        // 1100 ms is past one whole second, so the message's time in seconds is later than the
        // chat's opening time and the chat shows it.
        pause(1100);
        MessageInput input = chat.findViewById(R.id.message);
        input.getInputEditText().setText("See you at the booth");
        // the input sets no length limit, so no "typed/max" counter shows
        assertEquals(View.GONE, chat.findViewById(R.id.messageInputCounter).getVisibility());
        click(input.getButton());
        RecyclerView list = chat.findViewById(R.id.recyclerGroupChat);
        waitUntil(() -> findText(list, "See you at the booth") != null);

        // The message is stored in the "group_chat_messages" collection of event "1"; exactly one
        // document is expected.
        List<DocumentSnapshot> stored = FirebaseFirestore.getInstance().collection("events").document("1")
                .collection("group_chat_messages").get().getResult().getDocuments();
        assertEquals(1, stored.size());
        assertEquals("See you at the booth", stored.get(0).getString("body"));

        // opened again, the chat the backend keeps for the exhibitor lists the message
        click(page.findViewById(R.id.text_button_chat));
        Activity again = openGroupChat();
        waitUntil(() -> findText(again.findViewById(R.id.recyclerGroupChat), "See you at the booth") != null);
    }

    /**
     * Checks the started intent targets the group chat, builds the activity and idles 500 ms so
     * its first load can begin before the caller waits on it.
     */
    private static Activity openGroupChat() {
        Intent intent = waitForStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), intent.getComponent().getClassName());
        Activity chat = Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
        idleFor(500);
        return chat;
    }

    /** Taps the row showing the text, once it is shown. */
    private static void tapText(View root, String text) {
        waitUntil(() -> findText(root, text) != null);
        View view = findText(root, text);
        // Climbs to the nearest ancestor with a click listener, since the text itself is usually
        // not clickable; if none has one, the top view reached is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
        idleFor(500);
    }
}
