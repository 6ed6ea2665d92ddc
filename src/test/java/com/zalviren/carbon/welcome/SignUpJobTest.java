/*
 * Runs sign-up against a local backend that is started per test. For an email the backend does not
 * know, Continue opens the password page in sign-up mode, with a repeat field. Matching passwords
 * lead to a name page, and ticking the terms box and pressing Next there ends on the splash screen
 * with the session user set. A Google sign-up goes through the activity that the Google button
 * starts, and the test hands that activity's result back to the welcome screen's result registry
 * itself. A later sign-in in each flow shows that the backend kept the names.
 */
package com.zalviren.carbon.welcome;

import static com.zalviren.carbon.JobTestSupport.click;
import static com.zalviren.carbon.JobTestSupport.idleFor;
import static com.zalviren.carbon.JobTestSupport.type;
import static com.zalviren.carbon.JobTestSupport.waitForStartedActivity;
import static com.zalviren.carbon.JobTestSupport.waitForView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.zalviren.carbon.view.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A new email signs up with a password and a name, or a new Google account with its name, and
 * the backend creates the account.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpJobTest {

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
    public void aNewEmailSignsUpWithPasswordAndNameAndCanSignInAgain() {
        Activity welcome = openSignUpPage("dave@example.com");
        type(welcome.findViewById(R.id.textInputPassword), "dave1234");
        type(welcome.findViewById(R.id.textInputRepeatPassword), "dave1234");
        // Matching passwords move the flow on to the name page.
        click(welcome.findViewById(R.id.btnNext));

        type(waitForView(welcome, R.id.textInputFirstName), "Dave");
        type(welcome.findViewById(R.id.textInputLastName), "Doyle");
        ((CheckBox) welcome.findViewById(R.id.checkboxTerms)).setChecked(true);
        // Pages are stacked in the welcome frame and each has its own btnNext, so the button is
        // taken from the top page; a lookup on the whole activity could return the lower page's
        // button.
        click(topPage(welcome).findViewById(R.id.btnNext));

        assertEquals(SplashScreenActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
        assertEquals("dave@example.com", SessionManager.getCurrentUser().getEmail());

        // the backend now knows the account: a later sign-in with its password gets the stored name
        FirebaseAuth.getInstance().signOut();
        JobTestSupport.signIn("dave@example.com", "dave1234");
        assertEquals("Dave", SessionManager.getCurrentUser().getFirstName());
        assertEquals("Doyle", SessionManager.getCurrentUser().getLastName());
    }

    @Test
    public void aRepeatedPasswordThatDiffersIsRefused() {
        Activity welcome = openSignUpPage("erin@example.com");
        type(welcome.findViewById(R.id.textInputPassword), "erin1234");
        type(welcome.findViewById(R.id.textInputRepeatPassword), "erin4321");
        click(welcome.findViewById(R.id.btnNext));
        // A refused password gives nothing to wait for, so the test idles before checking the
        // error and the missing name page.
        idleFor(1000);

        assertEquals("The passwords do not match",
                String.valueOf(((TextInputLayout) welcome.findViewById(R.id.textInputLayoutRepeatPassword)).getError()));
        // No first-name field means the flow stayed on the password page.
        assertNull(welcome.findViewById(R.id.textInputFirstName));
    }

    @Test
    public void theSignUpPasswordPageKeepsItsModeAndEmailWhenTheScreenIsRecreated() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        type(controller.get().findViewById(R.id.textInputEmail), "fay@example.com");
        click(controller.get().findViewById(R.id.btnContinue));
        waitForView(controller.get(), R.id.textInputRepeatPassword);

        // recreate rebuilds the activity as on a configuration change, so the new instance has to
        // restore the sign-up page, and the repeat field is waited for again.
        Activity welcome = controller.recreate().get();
        waitForView(welcome, R.id.textInputRepeatPassword);
        // The email field on the restored top page still holds the address typed before the
        // activity was rebuilt.
        assertEquals("fay@example.com", String.valueOf(((TextView) topPage(welcome).findViewById(R.id.textInputEmail)).getText()));
    }

    @Test
    public void aNewGoogleAccountSignsUpAndThenSignsInWithIt() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        continueWithGoogle(welcome, "gina@example.com", "Gina", "Gray");
        // The name typed on the Google screen is prefilled on the name page.
        assertEquals("Gina", String.valueOf(((TextView) waitForView(welcome, R.id.textInputFirstName)).getText()));
        ((CheckBox) welcome.findViewById(R.id.checkboxTerms)).setChecked(true);
        click(topPage(welcome).findViewById(R.id.btnNext));
        assertEquals(SplashScreenActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());

        // the backend made the account: Google's account alone now signs in, with the stored name
        FirebaseAuth.getInstance().signOut();
        // Empty names this time, because the account now exists: the flow skips the name page and
        // goes straight to the splash screen.
        continueWithGoogle(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), "gina@example.com", "", "");
        assertEquals(SplashScreenActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
        // The last name comes from the account the backend made in the first half of the test.
        assertEquals("Gray", SessionManager.getCurrentUser().getLastName());
    }

    /** Taps "Continue with Google", types the account on the screen that answers, and hands its result back. */
    private static void continueWithGoogle(WelcomeActivity welcome, String email, String firstName, String lastName) throws Exception {
        // The Google button starts an activity for a result, and its request is caught as the next
        // started intent.
        click(welcome.findViewById(R.id.btnGoogle));
        Intent request = waitForStartedActivity();
        // Resolves the request to its activity class through the package manager and builds that
        // class with the same intent, so the screen sees the request the app sent.
        Activity screen = Robolectric.buildActivity(Class.forName(welcome.getPackageManager().resolveActivity(request, 0)
                .activityInfo.name).asSubclass(Activity.class), request).setup().get();
        // The form is the content view's first child, and its children are taken by position:
        // email, first name, last name, then the button that answers.
        ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        type(form.getChildAt(0), email);
        type(form.getChildAt(1), firstName);
        type(form.getChildAt(2), lastName);
        click(form.getChildAt(3));
        // Robolectric does not route the result back by itself, so the screen's result code and
        // intent are dispatched to the welcome screen's registry under the request code the
        // welcome screen used.
        welcome.getActivityResultRegistry().dispatchResult(shadowOf(welcome).getNextStartedActivityForResult().requestCode,
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The welcome screen with an email the backend does not know: the password page opens in sign-up mode. */
    private static Activity openSignUpPage(String email) {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        type(welcome.findViewById(R.id.textInputEmail), email);
        click(welcome.findViewById(R.id.btnContinue));
        // The repeat-password field exists only in sign-up mode, so waiting for it confirms the
        // backend did not know the email.
        waitForView(welcome, R.id.textInputRepeatPassword);
        return welcome;
    }

    /** The page on top of the welcome screen (its pages are stacked in frameWelcomeOuter). */
    private static ViewGroup topPage(Activity welcome) {
        ViewGroup pages = welcome.findViewById(R.id.frameWelcomeOuter);
        // The last child of the frame is the page on top.
        return (ViewGroup) pages.getChildAt(pages.getChildCount() - 1);
    }
}
