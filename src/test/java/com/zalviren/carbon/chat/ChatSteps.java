/*
 * Holds the steps the chat tests share: a text search over a view tree that skips hidden views,
 * and a scripted way to reach a conversation with Carol. The conversation is opened as a user
 * would. Connections are refreshed first, the member picker is built from the intent the chat page
 * started, and its result is handed back to home. The conversation screen is then built from the
 * intent home starts. Activities here are built from recorded intents one after another, so each
 * wait below comes before the next screen is used.
 */
package com.zalviren.carbon.chat;

import static com.zalviren.carbon.JobTestSupport.click;
import static com.zalviren.carbon.JobTestSupport.waitForStartedActivity;
import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListActivity;
import com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.SelectMembersActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * What the chat tests share: finding what a screen shows by its text, and opening a conversation.
 */
public final class ChatSteps {

    /**
     * Only static steps; never instantiated.
     */
    private ChatSteps() {
    }

    /**
     * Alice's conversation with Carol, started from the chat page's member picker as a user does;
     * the connections are fetched first (pull to refresh on the Connections tab), so the picker lists them.
     */
    public static Activity openConversationWithCarol(HomeActivity home) {
        click(home.findViewById(R.id.navigation_home_connections));
        ((SwipeRefreshLayout.OnRefreshListener) home.getSupportFragmentManager().findFragmentByTag("homePage_1")).onRefresh();
        RecyclerView connections = home.findViewById(R.id.recycler_connection_list);
        // Exactly one connection is expected before the picker is opened, so the picker can list
        // Carol.
        waitUntil(() -> connections.getAdapter().getItemCount() == 1);
        click(home.findViewById(R.id.navigation_home_chat));
        click(home.findViewById(R.id.fab_add));
        Intent pickMembers = waitForStartedActivity();
        Activity picker = Robolectric.buildActivity(SelectMembersActivity.class, pickMembers).setup().get();
        RecyclerView people = picker.findViewById(R.id.recycler_participant_list);
        waitUntil(() -> findText(people, "Carol Chen") != null);
        // The name's grandparent is the row that takes the selection click.
        click((View) findText(people, "Carol Chen").getParent().getParent());
        click(picker.findViewById(R.id.fab_done));
        ShadowActivity pickerShadow = shadowOf(picker);
        // The picker's result code and intent are handed back to home by hand; home reacts by
        // starting the conversation.
        shadowOf(home).receiveResult(pickMembers, pickerShadow.getResultCode(), pickerShadow.getResultIntent());

        Intent open = waitForStartedActivity();
        assertEquals(MessageListActivity.class.getName(), open.getComponent().getClassName());
        Activity chat = Robolectric.buildActivity(MessageListActivity.class, open).setup().get();
        waitUntil(() -> findText(chat.getWindow().getDecorView(), "Carol Chen") != null);
        return chat;
    }

    /** The last shown TextView with the text: screens added later are drawn over earlier ones. */
    public static TextView findText(View view, String text) {
        // A null or hidden view yields null, so whole hidden subtrees are skipped.
        if (view == null || !view.isShown()) {
            return null;
        }
        TextView found = null;
        // contentEquals compares the characters of the shown text, whatever CharSequence type the
        // view holds.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found = (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final TextView inChild = findText(((ViewGroup) view).getChildAt(i), text);
                // A later match replaces an earlier one, and children are searched after their
                // parent, so the deepest, last-drawn match wins.
                found = inChild != null ? inChild : found;
            }
        }
        return found;
    }
}
