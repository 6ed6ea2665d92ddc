/*
 * Runs one Robolectric walk through the Me page against a local backend that is started before the
 * test and stopped after it. The test signs in, reaches the Compose settings list through its
 * semantics tree, and fills the profile form, including one cancelled trip and one completed trip
 * through the place picker. It then saves and checks the result twice: in the session user and in
 * the backend's copy, which it reads over HTTP with the session token. Last, it confirms sign-out
 * in the dialog and checks that the splash starts and that both the Firebase user and the session
 * user are gone.
 */
package com.zalviren.carbon.me;

import static com.zalviren.carbon.JobTestSupport.click;
import static com.zalviren.carbon.JobTestSupport.type;
import static com.zalviren.carbon.JobTestSupport.waitForStartedActivity;
import static com.zalviren.carbon.JobTestSupport.waitForView;
import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;

import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.splash.SplashScreenActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import kotlin.jvm.functions.Function0;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the settings list of the Me page (Compose content) a user edits their profile,
 * which the backend stores, then signs out, which clears the session and restarts at the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    /**
     * Assigned in startBackend before every test and stopped in stopBackend after it, so each test
     * gets its own server.
     */
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = JobTestSupport.startBackend();
    }

    @After
    public void stopBackend() {
        // JUnit runs @After methods even when the test fails, so the server is stopped on every
        // outcome.
        backend.stop();
    }

    @Test
    public void editsTheProfileThenSignsOut() throws Exception {
        // The returned activity is the root of every lookup below; the Me tab has to be open
        // before the settings list can be found in it.
        HomeActivity home = JobTestSupport.signInToHome("alice@example.com", "alice123");
        click(home.findViewById(R.id.navigation_home_me));

        clickSetting(home, "settings_edit_profile");
        View title = waitForView(home, R.id.textInputTitle);
        // The title is typed only after the first name shows the stored value, so typing happens
        // on a form that has finished filling.
        waitUntil(() -> "Alice".equals(((TextView) home.findViewById(R.id.textInputFirstName)).getText().toString()));
        type(title, "Head of Product");
        // the city comes from the place picker the form starts; backing out of it hands back no data
        click(home.findViewById(R.id.textInputLocation));
        // The first pick is backed out with RESULT_CANCELED and a null intent; the second click on
        // the field shows the form still starts the picker after an empty result.
        shadowOf(home).receiveResult(waitForStartedActivity(), Activity.RESULT_CANCELED, null);
        click(home.findViewById(R.id.textInputLocation));
        // The started intent is kept, both to build the picker from it and to deliver the result
        // for that same request.
        Intent pick = waitForStartedActivity();
        Activity picker = Robolectric.buildActivity(AutocompleteActivity.class, pick).setup().get();
        // The picker's first content child holds the query field at index 0 and the confirm
        // control at index 1; the test relies on these positions only.
        ViewGroup form = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        type(form.getChildAt(0), "Lisbon");
        click(form.getChildAt(1));
        // The picker's own result code and intent go back to home unchanged, the way the system
        // would deliver them.
        shadowOf(home).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Lisbon", ((TextView) home.findViewById(R.id.textInputLocation)).getText().toString());
        click(home.findViewById(R.id.btnNext));
        // Waiting on the session user proves the app finished saving before the backend is read.
        waitUntil(() -> "Head of Product".equals(SessionManager.getCurrentUser().getTitle()));
        String stored = backendGet("users/me");
        // The title is matched as an exact JSON field and the city anywhere in the body; the whole
        // body is the failure message.
        assertTrue(stored, stored.contains("\"title\":\"Head of Product\"") && stored.contains("Lisbon"));

        // the saved form goes back to the Me page, whose header shows the saved title
        waitUntil(() -> home.findViewById(R.id.textInputTitle) == null);
        // Leaving the form must not finish HomeActivity itself.
        assertFalse(home.isFinishing());
        waitUntil(() -> "Head of Product".contentEquals(((TextView) home.findViewById(R.id.text_me_title)).getText()));

        clickSetting(home, "settings_sign_out");
        // getLatestDialog gives the most recent dialog, which is the confirmation the click just
        // above opened.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(SplashScreenActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(SessionManager.getInstance().getUser());
    }

    /** What the backend holds for the signed-in user, read with the user's own token. */
    private String backendGet(String path) throws Exception {
        // The path is appended straight to baseUrl with no separator, and the token is sent as the
        // bare header value. An error status makes getInputStream throw, which fails the test
        // through the throws clause.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        connection.setRequestProperty("Authorization", SessionManager.getInstance().getToken());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Taps the settings row with the test tag, as a tap on the Compose node does. */
    @SuppressWarnings("unchecked")
    private static void clickSetting(HomeActivity home, String tag) {
        SemanticsNode node = findNode(home.findViewById(R.id.compose_settings), tag);
        assertNotNull(tag, node);
        // Invoking the semantics click action runs the row's click handler directly, with no touch
        // events; the unchecked warning comes from the generic config lookup.
        AccessibilityAction<Function0<Boolean>> onClick = node.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
        onClick.getAction().invoke();
        JobTestSupport.idleFor(100);
    }

    /**
     * Depth-first search from view. At a Compose root it scans every semantics node of that root's
     * owner and returns the first whose test tag equals tag. Untagged nodes give null from
     * getOrElseNullable and never match. Otherwise it searches children in order and returns the
     * first hit, or null when none has the tag.
     */
    private static SemanticsNode findNode(View view, String tag) {
        if (view instanceof RootForTest) {
            for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(((RootForTest) view).getSemanticsOwner(), true, false)) {
                if (tag.equals(node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getTestTag(), () -> null))) {
                    return node;
                }
            }
        }
        // The instanceof check in the loop condition makes a plain view skip the loop and return
        // null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SemanticsNode found = findNode(((ViewGroup) view).getChildAt(i), tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
