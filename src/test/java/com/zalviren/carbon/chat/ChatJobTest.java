/*
 * Checks one-to-one chat end to end. Each UI step is followed by a read of what Firestore then
 * holds: sending text, deleting it for the sender, and sending a picture from the library and one
 * from the camera. The conversation is opened through the shared chat steps, and its opening
 * intent is kept to read the conversation id and to reopen it. Native graphics mode gives real
 * bitmaps, so the pixel Glide shows can be checked. Setup only starts the backend.
 */
package com.zalviren.carbon.chat;

import static com.zalviren.carbon.JobTestSupport.click;
import static com.zalviren.carbon.JobTestSupport.idleFor;
import static com.zalviren.carbon.JobTestSupport.signInToHome;
import static com.zalviren.carbon.JobTestSupport.waitForStartedActivity;
import static com.zalviren.carbon.JobTestSupport.waitForView;
import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static com.zalviren.carbon.chat.ChatSteps.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zalviren.carbon.chat.ChatSteps.openConversationWithCarol;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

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

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Alice starts a conversation with Carol, a connection, from the Chat tab and sends "Hello":
 * the message is stored in Firestore and shown in the conversation; deleted for her, it stays hidden.
 * A picture she sends from the library shows, loaded from its download URL; a photo she takes with
 * the camera is sent too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatJobTest {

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
    public void aliceStartsAConversationWithCarolAndSendsHello() throws Exception {
        HomeActivity home = signInToHome("alice@example.com", "alice123");
        Activity chat = openConversationWithCarol(home);
        // Kept both for the "conversationId" extra and to build the conversation again later with
        // the same intent.
        Intent open = chat.getIntent();
        MessageInput input = chat.findViewById(R.id.message_input);
        input.getInputEditText().setText("Hello");
        click(input.getButton());

        waitUntil(() -> findText(chat.findViewById(R.id.message_list_chat), "Hello") != null);
        String conversationId = open.getStringExtra("conversationId");
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        DocumentSnapshot conversation = firestore.collection("conversations").document(conversationId).get().getResult();
        // Alice's id 1 and Carol's id 3, in that order, as list equality is order-sensitive.
        assertEquals(Arrays.asList(1L, 3L), conversation.get("member_ids"));
        List<DocumentSnapshot> messages = firestore.collection("conversations").document(conversationId)
                .collection("messages").get().getResult().getDocuments();
        assertEquals(1, messages.size());
        assertEquals("Hello", messages.get(0).getString("text"));
        assertEquals(Long.valueOf(1), messages.get(0).getLong("sender_id"));

        // deleted for alice only: it stays stored, and a reopened conversation no longer lists it
        View row = findText(chat.findViewById(R.id.message_list_chat), "Hello");
        // Climbs from the matched text to the row the RecyclerView holds, since the long click
        // that selects a message acts on the row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // Selecting the message makes the toolbar's delete action visible, which the next
        // assertion checks before using it.
        row.performLongClick();
        Toolbar toolbar = chat.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.action_delete).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0);
        // Deleting writes a per-user result under action_map for user 1 instead of removing the
        // document, so the wait looks for that field.
        waitUntil(() -> firestore.collection("conversations").document(conversationId).collection("messages")
                .get().getResult().getDocuments().get(0).get("action_map.1.result.deleted") != null);
        Activity reopened = Robolectric.buildActivity(MessageListActivity.class, open).setup().get();
        waitUntil(() -> findText(reopened.getWindow().getDecorView(), "Carol Chen") != null);
        // Without this idle the messages might not have loaded yet, and the absence check would
        // pass without meaning anything.
        idleFor(2000);
        assertNull(findText(reopened.findViewById(R.id.message_list_chat), "Hello"));

        // a picture from the library is sent by a download URL that serves its bytes, and Glide shows it
        byte[] png = picture();
        // The picked URI is made to serve the PNG bytes, so whatever the app reads from it is the
        // test picture.
        Uri picked = Uri.parse("content://media/external/images/media/1");
        shadowOf(reopened.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png));
        click(waitForView(reopened, R.id.attachmentButton));
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1); // "Choose from library"
        // The picker's result is handed to the conversation as if the library had returned the
        // chosen URI.
        shadowOf(reopened).receiveResult(waitForStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        ImageView image = (ImageView) waitForView(reopened, R.id.image);
        // Pixel (10, 10) lies inside the 40x30 picture; the written RGB 0x3366CC reads back as
        // 0xFF3366CC with a full alpha byte, which no placeholder pixel shows.
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(10, 10) == 0xFF3366CC);

        // a photo taken with the camera is sent too: the camera writes it where it is asked to (a
        // second later, as a message's id holds its time in seconds)
        JobTestSupport.pause(1100);
        click(waitForView(reopened, R.id.attachmentButton));
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0); // "Take a photo"
        Intent camera = waitForStartedActivity();
        // The camera intent names where the photo should go in EXTRA_OUTPUT; serving the PNG there
        // stands for the camera writing it, so the result carries no data.
        shadowOf(reopened.getContentResolver()).registerInputStream(
                camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), new ByteArrayInputStream(png));
        shadowOf(reopened).receiveResult(camera, Activity.RESULT_OK, null);
        // Two messages with an image field are expected: the library picture and the camera photo.
        waitUntil(() -> firestore.collection("conversations").document(conversationId).collection("messages")
                .get().getResult().getDocuments().stream().filter(m -> m.get("image") != null).count() == 2);
    }

    /** A 40x30 PNG in one colour, apart from the placeholder's: a picture from the library. */
    private static byte[] picture() throws Exception {
        // Each index i maps to pixel (i % 40, i / 40), e.g. i = 45 gives (5, 1), so all 1200
        // pixels get the same colour before the PNG is encoded.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 40 * 30; i++) {
            image.setRGB(i % 40, i / 40, 0x3366CC);
        }
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
