package com.zalviren.carbon.chat;

import static com.zalviren.carbon.JobTestSupport.click;
import static com.zalviren.carbon.JobTestSupport.idleFor;
import static com.zalviren.carbon.JobTestSupport.signInToHome;
import static com.zalviren.carbon.JobTestSupport.waitForStartedActivity;
import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static com.zalviren.carbon.chat.ChatSteps.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.stfalcon.chatkit.messages.MessageInput;
import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListActivity;
import com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.SelectMembersActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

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
        // the connections are fetched (pull to refresh on the Connections tab): the member picker lists them
        click(home.findViewById(R.id.navigation_home_connections));
        ((SwipeRefreshLayout.OnRefreshListener) home.getSupportFragmentManager().findFragmentByTag("homePage_1")).onRefresh();
        RecyclerView connections = home.findViewById(R.id.recycler_connection_list);
        waitUntil(() -> connections.getAdapter().getItemCount() == 1);

        click(home.findViewById(R.id.navigation_home_chat));
        click(home.findViewById(R.id.fab_add));
        Intent pickMembers = waitForStartedActivity();
        Activity picker = Robolectric.buildActivity(SelectMembersActivity.class, pickMembers).setup().get();
        RecyclerView people = picker.findViewById(R.id.recycler_participant_list);
        waitUntil(() -> findText(people, "Carol Chen") != null);
        click((android.view.View) findText(people, "Carol Chen").getParent().getParent());
        click(picker.findViewById(R.id.fab_done));
        ShadowActivity pickerShadow = shadowOf(picker);
        shadowOf(home).receiveResult(pickMembers, pickerShadow.getResultCode(), pickerShadow.getResultIntent());

        Intent open = waitForStartedActivity();
        assertEquals(MessageListActivity.class.getName(), open.getComponent().getClassName());
        Activity chat = Robolectric.buildActivity(MessageListActivity.class, open).setup().get();
        waitUntil(() -> findText(chat.getWindow().getDecorView(), "Carol Chen") != null);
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
