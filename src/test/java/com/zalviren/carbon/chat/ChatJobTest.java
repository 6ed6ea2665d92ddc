package com.zalviren.carbon.chat;

import static com.zalviren.carbon.JobTestSupport.click;
import static com.zalviren.carbon.JobTestSupport.idleFor;
import static com.zalviren.carbon.JobTestSupport.signInToHome;
import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static com.zalviren.carbon.chat.ChatSteps.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zalviren.carbon.chat.ChatSteps.openConversationWithCarol;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.stfalcon.chatkit.messages.MessageInput;
import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 17: Alice starts a conversation with Carol, a connection, from the Chat tab and sends "Hello":
 * the message is stored in Firestore and shown in the conversation; deleted for her, it stays hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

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
    public void aliceStartsAConversationWithCarolAndSendsHello() {
        HomeActivity home = signInToHome("alice@example.com", "alice123");
        Activity chat = openConversationWithCarol(home);
        Intent open = chat.getIntent();
        MessageInput input = chat.findViewById(R.id.message_input);
        input.getInputEditText().setText("Hello");
        click(input.getButton());

        waitUntil(() -> findText(chat.findViewById(R.id.message_list_chat), "Hello") != null);
        String conversationId = open.getStringExtra("conversationId");
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        DocumentSnapshot conversation = firestore.collection("conversations").document(conversationId).get().getResult();
        assertEquals(Arrays.asList(1L, 3L), conversation.get("member_ids"));
        List<DocumentSnapshot> messages = firestore.collection("conversations").document(conversationId)
                .collection("messages").get().getResult().getDocuments();
        assertEquals(1, messages.size());
        assertEquals("Hello", messages.get(0).getString("text"));
        assertEquals(Long.valueOf(1), messages.get(0).getLong("sender_id"));

        // deleted for alice only: it stays stored, and a reopened conversation no longer lists it
        View row = findText(chat.findViewById(R.id.message_list_chat), "Hello");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        Toolbar toolbar = chat.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.action_delete).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0);
        waitUntil(() -> firestore.collection("conversations").document(conversationId).collection("messages")
                .get().getResult().getDocuments().get(0).get("action_map.1.result.deleted") != null);
        Activity reopened = Robolectric.buildActivity(MessageListActivity.class, open).setup().get();
        waitUntil(() -> findText(reopened.getWindow().getDecorView(), "Carol Chen") != null);
        idleFor(2000);
        assertNull(findText(reopened.findViewById(R.id.message_list_chat), "Hello"));
    }
}
