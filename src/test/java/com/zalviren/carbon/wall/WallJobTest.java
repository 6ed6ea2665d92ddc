/*
 * Signs a seeded user in, opens an event landing and its wall, then creates a post, likes it,
 * comments on it, opens its likers and follows the user's own likers row home. Robolectric only
 * records started activities, so the test builds each next one itself from the intent that
 * waitForStartedActivity returns. Every lookup goes through findText, which returns the last shown
 * non-editable text with the given content. rowOf and tapText climb from that match to the list
 * row or to the nearest clickable ancestor. A second WallActivity built from the same intent reads
 * the stored counts back.
 */
package com.zalviren.carbon.wall;

import static com.zalviren.carbon.JobTestSupport.click;
import static com.zalviren.carbon.JobTestSupport.signInToHome;
import static com.zalviren.carbon.JobTestSupport.type;
import static com.zalviren.carbon.JobTestSupport.waitForStartedActivity;
import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerex.frame.view.base.BasePresenterImpl;
import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.model.event.OpenEventLandingInHomeActivityEvent;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.wall.WallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The event wall; a new post is stored by the backend, liked and commented on; its likers. */
@RunWith(RobolectricTestRunner.class)
public class WallJobTest {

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
    public void alicePostsLikesAndComments() {
        HomeActivity home = signInToHome("alice@example.com", "alice123");
        // The landing is opened by posting its event on the presenter bus, not by a tap; its Wall
        // entry is then looked for inside frame_home_content.
        BasePresenterImpl.getEventBusManager().post(new OpenEventLandingInHomeActivityEvent(1));
        View landing = home.findViewById(R.id.frame_home_content);
        tapText(landing, "Wall");
        Intent wallIntent = waitForStartedActivity();
        WallActivity wall = Robolectric.buildActivity(WallActivity.class, wallIntent).setup().get();
        View root = wall.getWindow().getDecorView();
        waitUntil(() -> findText(root, "Welcome to Carbon Summit!") != null);

        // write the post and send it from the create screen's menu
        click(wall.findViewById(R.id.edit_create_post));
        // The caption field is looked up in the wall activity itself, so the create screen opens
        // inside it rather than as a new activity.
        waitUntil(() -> wall.findViewById(R.id.edit_post_caption) != null);
        type(wall.findViewById(R.id.edit_post_caption), "Great talk this morning");
        // Because findText keeps the last match, the "Post" action of the create screen wins over
        // any earlier "Post" text drawn beneath it.
        tapText(root, "Post");
        waitUntil(() -> wall.findViewById(R.id.edit_post_caption) == null);
        // the new post goes to the top of the list, above the row in view
        ((RecyclerView) wall.findViewById(R.id.recycler_view)).scrollToPosition(0);
        waitUntil(() -> findText(root, "Great talk this morning") != null);

        // like it from the list, then comment on it from its detail
        click(rowOf(root, "Great talk this morning").findViewById(R.id.linear_like));
        // The row is looked up again on every poll, not kept from before the click, and its count
        // must read exactly "1 like".
        waitUntil(() -> "1 like".contentEquals(((TextView) rowOf(root, "Great talk this morning").findViewById(R.id.text_like_count)).getText()));
        click(rowOf(root, "Great talk this morning").findViewById(R.id.linear_comment));
        waitUntil(() -> wall.findViewById(R.id.edit_comment_input) != null);
        type(wall.findViewById(R.id.edit_comment_input), "Agreed!");
        click(wall.findViewById(R.id.text_send_comment));
        waitUntil(() -> findText(root, "Agreed!") != null);
        // its likers, counted in their screen's title
        click(wall.findViewById(R.id.relative_like_line));
        // Both the row's count and the likers title read "1 like"; findText returns the later one,
        // and a Toolbar parent shows that the likers screen's title is up.
        waitUntil(() -> findText(root, "1 like").getParent() instanceof Toolbar);
        // her own row's button goes home to her Me page, ready to edit, though the likers screen
        // closes before the home screen asks for it
        click(rowOf(root, "Alice Arden").findViewById(R.id.text_attendee_add_check));
        JobTestSupport.goBack(wall);
        Intent homeIntent = waitForStartedActivity();
        HomeActivity homeAgain = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        waitUntil(() -> homeAgain.findViewById(R.id.frame_my_accounts) != null);
        JobTestSupport.goBack(wall);
        assertNull(wall.findViewById(R.id.edit_comment_input));

        // a fresh wall reads the post back from the backend with its like and comment
        WallActivity again = Robolectric.buildActivity(WallActivity.class, wallIntent).setup().get();
        View againRoot = again.getWindow().getDecorView();
        waitUntil(() -> findText(againRoot, "Great talk this morning") != null);
        View stored = rowOf(againRoot, "Great talk this morning");
        // Counts of exactly one each mean the like and the comment were each stored once.
        assertEquals("1 like", ((TextView) stored.findViewById(R.id.text_like_count)).getText().toString());
        assertEquals("1 comment", ((TextView) stored.findViewById(R.id.text_comment_count)).getText().toString());
    }

    /** The wall row (the list's child) showing the text; rows are rebound when a post changes. */
    private static View rowOf(View root, String text) {
        // The text must be shown inside a RecyclerView: a null match fails at once, and climbing
        // past the root fails on the cast of its non-View parent.
        View view = findText(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void tapText(View root, String text) {
        waitUntil(() -> findText(root, text) != null);
        View view = findText(root, text);
        // Climbs to the nearest ancestor with click listeners, since the text is often a label
        // inside a clickable container; past the root view it ends at null.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertNotNull("nothing to tap shows " + text, view);
        click(view);
    }

    /** The last shown text (not an input field) with the text: screens added later are drawn over earlier ones. */
    private static TextView findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // Input fields are skipped, so typed text such as the caption still in its field never
        // counts as shown text.
        TextView found = view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText()) ? (TextView) view : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView inChild = findText(((ViewGroup) view).getChildAt(i), text);
            // A later match in child order replaces an earlier one, so of two "1 like" texts the
            // one on the screen added last is returned.
            found = inChild != null ? inChild : found;
        }
        return found;
    }
}
