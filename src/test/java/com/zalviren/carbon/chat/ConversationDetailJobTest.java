/*
 * Checks a conversation's details screen. Alice reaches a conversation with Carol through the
 * shared chat steps and opens the details from the toolbar menu. The test checks that Carol is
 * listed and that notifications start on. It then checks that adding members starts from the
 * current members, and that switching notifications off stores Alice's id in Firestore. Going back
 * closes the details frame. The opening intent supplies the conversation id read from Firestore.
 */
package com.zalviren.carbon.chat;

import static com.zalviren.carbon.JobTestSupport.click;
import static com.zalviren.carbon.JobTestSupport.signInToHome;
import static com.zalviren.carbon.JobTestSupport.waitForStartedActivity;
import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static com.zalviren.carbon.chat.ChatSteps.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zalviren.carbon.chat.ChatSteps.openConversationWithCarol;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.firestore.FirebaseFirestore;
import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.view.home.HomeActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * In a conversation with Carol, Alice opens its details, sees Carol among the members and mutes it:
 * her id is stored in the conversation's muted users.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationDetailJobTest {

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
    public void aliceSeesCarolInTheDetailsAndMutesTheConversation() {
        // Alice opens a conversation with Carol, as in ChatJobTest
        HomeActivity home = signInToHome("alice@example.com", "alice123");
        Activity chat = openConversationWithCarol(home);
        Intent open = chat.getIntent();

        // its details list Carol as a member; notifications are on until Alice switches them off
        ((Toolbar) chat.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_details, 0);
        waitUntil(() -> chat.findViewById(R.id.frame_conversation_detail_inner) != null
                && findText(chat.findViewById(R.id.frame_conversation_detail_inner), "Carol Chen") != null);
        Switch notifications = chat.findViewById(R.id.switch_chat_notification);
        // A new conversation starts unmuted, which gives the click below a known direction.
        assertTrue(notifications.isChecked());

        // adding members starts from the conversation's members
        toolbarWith(chat.getWindow().getDecorView(), R.id.action_add).getMenu().performIdentifierAction(R.id.action_add, 0);
        // Members travel as string ids, Alice's "1" and Carol's "3", in this order.
        assertEquals(Arrays.asList("1", "3"), waitForStartedActivity().getStringArrayListExtra("addedParticipantList"));

        click(notifications);
        String conversationId = open.getStringExtra("conversationId");
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        // The click flips the switch off; the field's appearance is the sign the write went
        // through.
        waitUntil(() -> firestore.collection("conversations").document(conversationId).get().getResult()
                .get("muted_user_ids") != null);
        // Only Alice, id 1, is muted; Carol's setting is untouched.
        assertEquals(Collections.singletonList(1L),
                firestore.collection("conversations").document(conversationId).get().getResult().get("muted_user_ids"));
        JobTestSupport.goBack(chat);
        assertNull(chat.findViewById(R.id.frame_conversation_detail_inner));
    }

    /** The shown toolbar whose menu has the item. */
    private static Toolbar toolbarWith(View view, int itemId) {
        // A toolbar is matched only when it is shown and its menu has the item; otherwise its
        // children are still searched.
        if (view instanceof Toolbar && view.isShown() && ((Toolbar) view).getMenu().findItem(itemId) != null) {
            return (Toolbar) view;
        }
        // The search is depth-first in child order and returns the first match, unlike findText,
        // which keeps the last.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            final Toolbar found = toolbarWith(((ViewGroup) view).getChildAt(i), itemId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
