/*
 * Opens WelcomeActivity, enters a known email, continues to the password page and its
 * forgot-password link, then presses reset. The first test expects the success dialog, whose OK
 * must return to the password page. The second replaces the email and expects the backend's
 * refusal in a snackbar. Welcome pages stack in frameWelcomeOuter, so fields that several pages
 * share are read through topPage, while ids that only one page has use the activity-wide lookup.
 */
package com.zalviren.carbon.welcome;

import static com.zalviren.carbon.JobTestSupport.click;
import static com.zalviren.carbon.JobTestSupport.idleFor;
import static com.zalviren.carbon.JobTestSupport.type;
import static com.zalviren.carbon.JobTestSupport.waitForView;
import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.view.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** From the password page a user asks the backend to reset the password of their email. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordJobTest {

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
    public void theResetIsRequestedForTheEmailOfThePasswordPage() {
        Activity welcome = openForgotPasswordPage("bob@example.com");
        // The email field exists on the first welcome page too; an activity-wide lookup would read
        // that one, so the reset page's own field is read.
        assertEquals("bob@example.com", ((TextView) topPage(welcome).findViewById(R.id.textInputEmail)).getText().toString());

        click(welcome.findViewById(R.id.btnResetPassword));

        assertEquals("We sent you an email to reset your password.", latestDialogMessage());
        // its OK goes back to the password page
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait lets the page be removed; with no btnResetPassword left anywhere, the reset
        // page is gone and the password page is on top again.
        idleFor(500);
        assertNull(welcome.findViewById(R.id.btnResetPassword));
        assertNotNull(topPage(welcome).findViewById(R.id.textInputPassword));
    }

    @Test
    public void aResetForAnUnknownEmailShowsTheBackendsRefusal() {
        Activity welcome = openForgotPasswordPage("bob@example.com");
        // The reset page's own field gets the unknown address; the expected refusal shows the
        // request uses it rather than the email first entered.
        type(topPage(welcome).findViewById(R.id.textInputEmail), "nobody@example.com");

        click(welcome.findViewById(R.id.btnResetPassword));

        assertEquals("No user with this email", snackbarText(welcome));
    }

    /** Welcome, a known email, then the password page's "Forgot your password?". */
    private static Activity openForgotPasswordPage(String email) {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        type(welcome.findViewById(R.id.textInputEmail), email);
        click(welcome.findViewById(R.id.btnContinue));
        // The link only exists on the password page, which opens after Continue, hence the wait
        // before the tap.
        click(waitForView(welcome, R.id.textForgotPassword));
        waitForView(welcome, R.id.btnResetPassword);
        return welcome;
    }

    private static String latestDialogMessage() {
        // Right after the click the dialog may not exist yet, or may not yet be showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String snackbarText(Activity activity) {
        waitUntil(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    /** The page on top of the welcome screen (its pages are stacked in frameWelcomeOuter). */
    private static ViewGroup topPage(Activity welcome) {
        ViewGroup pages = welcome.findViewById(R.id.frameWelcomeOuter);
        // The last child is the page added last; an empty frame gives null from getChildAt(-1).
        return (ViewGroup) pages.getChildAt(pages.getChildCount() - 1);
    }
}
