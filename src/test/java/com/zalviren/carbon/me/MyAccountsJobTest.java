/*
 * Edits the signed-in user's social accounts from the Me page and checks both the screen and the
 * backend: it adds an email account, adds a LinkedIn company page, renames an existing account,
 * reads the stored accounts over HTTP, and finally checks the Me header count. Account rows are
 * drawn with Compose inside RecyclerView items, so rowWithText matches them against the semantics
 * texts of every Compose root in a row, while textIn finds plain TextViews in dialogs. Each add or
 * edit opens an input dialog that postDialogInput fills and confirms.
 */
package com.zalviren.carbon.me;

import static com.zalviren.carbon.JobTestSupport.click;
import static com.zalviren.carbon.JobTestSupport.idleFor;
import static com.zalviren.carbon.JobTestSupport.type;
import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.HomeActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * On the Me page a user lists their social accounts, adds one and updates one; the
 * backend stores both.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAccountsJobTest {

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
    public void listsAddsAndUpdatesAccounts() throws Exception {
        HomeActivity home = JobTestSupport.signInToHome("alice@example.com", "alice123");
        click(home.findViewById(R.id.navigation_home_me));
        TextView header = home.findViewById(R.id.text_me_accounts);
        // The header is filled once the accounts load, and its first word is the count, so "3
        // accounts shared" gives 3; parseInt throws if that word is not a number.
        waitUntil(() -> header.getText().length() > 0);
        int shared = Integer.parseInt(header.getText().toString().split(" ")[0]);
        click(home.findViewById(R.id.action_edit_accounts));
        ViewGroup mine = home.findViewById(R.id.frame_my_accounts);
        ViewGroup addable = home.findViewById(R.id.frame_add_accounts);
        // The existing account has to be listed before anything is added, so the later waits run
        // against a loaded list.
        waitUntil(() -> rowWithText(mine, "alice.arden") != null);

        click(rowWithText(addable, "Email"));
        postDialogInput("alice@work.example.com");
        waitUntil(() -> rowWithText(mine, "alice@work.example.com") != null);

        // LinkedIn's row offers its sub-kinds; a company page is stored under its own type
        click(rowWithText(addable, "LinkedIn"));
        // The LinkedIn row opens a dialog of sub-kinds made of plain TextViews, so textIn searches
        // the latest dialog's window.
        click(textIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "LinkedIn company"));
        postDialogInput("carbon-labs");
        waitUntil(() -> rowWithText(mine, "carbon-labs") != null);

        // The edit control inside the existing row opens an input dialog, and the confirmed text
        // replaces that row's account.
        click(rowWithText(mine, "alice.arden").findViewById(R.id.composeEditContainer));
        postDialogInput("alice.arden.official");
        waitUntil(() -> rowWithText(mine, "alice.arden.official") != null);

        String stored = backendGet("accounts");
        // Searching for the quoted forms checks exact JSON string values, so a missing
        // "alice.arden" is not satisfied by "alice.arden.official", where a dot rather than a
        // quote follows "arden".
        assertTrue(stored, stored.contains("\"alice@work.example.com\"") && stored.contains("\"alice.arden.official\""));
        assertTrue(stored, !stored.contains("\"alice.arden\""));
        // The company page must be stored under its own type, and the check expects type_id
        // written just before detail with no spaces.
        assertTrue(stored, stored.contains("\"type_id\":15,\"detail\":\"carbon-labs\""));

        // back on the Me page, its header counts the added account
        JobTestSupport.goBack(home);
        assertNull(home.findViewById(R.id.frame_my_accounts));
        // Two accounts were added and one renamed, so the count rises by two, for example from 3
        // to "5 accounts shared".
        waitUntil(() -> header.getText().toString().equals((shared + 2) + " accounts shared"));
    }

    private static void postDialogInput(String text) {
        // Always acts on the most recently shown dialog, so it must be called right after the
        // click that opens one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.findViewById(R.id.editTextDialogInput), text);
        click(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The list row (a RecyclerView item) whose Compose content shows the text. */
    private static View rowWithText(ViewGroup list, String text) {
        // A short idle lets the list rebind before its children are read; only the laid-out
        // children are searched, so rows outside them are not found.
        idleFor(100);
        RecyclerView recycler = list.findViewById(R.id.recycler_account_list);
        for (int i = 0; recycler != null && i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            // Matching is by substring of the joined texts, so a search for "alice.arden" also
            // matches a row that reads "alice.arden.official".
            if (composeTexts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    private static View textIn(View view, String text) {
        // Children are searched before the view itself, so the first matching branch decides the
        // result; unlike the other searches, hidden views are not skipped here.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = textIn(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? view : null;
    }

    private static String composeTexts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof RootForTest) {
            // Takes the merged semantics nodes, including deactivated ones, and appends each
            // node's Text value, which prints as a list of strings, or "null" when unset.
            List<SemanticsNode> nodes = SemanticsOwnerKt.getAllSemanticsNodes(((RootForTest) view).getSemanticsOwner(), true, false);
            for (SemanticsNode node : nodes) {
                texts.append(node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null)).append('\n');
            }
        }
        // Children are appended after the view's own texts, so Compose roots nested inside plain
        // view groups are collected too.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(composeTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** What the backend holds for the signed-in user, read with the user's own token. */
    private String backendGet(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        // Sends the session's token as the raw Authorization value, the same token the app is
        // signed in with.
        connection.setRequestProperty("Authorization", SessionManager.getInstance().getToken());
        // getInputStream throws on an error status, so a failed read fails the test instead of
        // returning an error body.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
