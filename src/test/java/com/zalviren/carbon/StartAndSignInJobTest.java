/*
 * Drives the app through Robolectric against a local backend that is started before each test and
 * stopped after it. One test checks that the splash screen routes to the welcome screen when
 * nobody is signed in. The other runs the welcome flow in the order it requires: the email page
 * must be continued before the password field exists. A wrong password leaves no Firebase user and
 * starts no screen, while a correct one stores both the Firebase user and the session user. After
 * that, a fresh splash screen routes to home.
 */
package com.zalviren.carbon;

import static com.zalviren.carbon.JobTestSupport.click;
import static com.zalviren.carbon.JobTestSupport.idleFor;
import static com.zalviren.carbon.JobTestSupport.type;
import static com.zalviren.carbon.JobTestSupport.waitForStartedActivity;
import static com.zalviren.carbon.JobTestSupport.waitForView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.zalviren.carbon.view.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app starts from its launcher, and a user signs in with email and password.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndSignInJobTest {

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
    public void withoutSessionTheSplashOpensWelcome() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // waitForStartedActivity returns the next intent the app starts, and its component names
        // the screen the splash chose.
        assertEquals(WelcomeActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInRefusesAWrongPasswordThenStoresTheSessionAndTheSplashOpensHome() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        type(welcome.findViewById(R.id.textInputEmail), "alice@example.com");
        // a valid email shows the check mark
        assertNotNull(((TextInputLayout) welcome.findViewById(R.id.textInputLayoutEmail)).getEndIconDrawable());
        click(welcome.findViewById(R.id.btnContinue));
        // The password field only appears after Continue, so the test waits for it instead of
        // looking it up at once.
        View password = waitForView(welcome, R.id.textInputPassword);

        type(password, "wrong-password");
        click(welcome.findViewById(R.id.btnNext));
        // A refused password gives nothing to wait for, so the test idles for a fixed time and
        // then checks that nobody is signed in and no screen was started.
        idleFor(2000);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        type(password, "alice123");
        click(welcome.findViewById(R.id.btnNext));
        // A successful sign-in starts the splash screen again rather than home, and the assertions
        // below check that Firebase and SessionManager both hold the same email.
        assertEquals(SplashScreenActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
        assertEquals("alice@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals("alice@example.com", SessionManager.getCurrentUser().getEmail());

        // A second splash screen, now with a stored session, routes to home, so the session
        // outlives the welcome screen that created it.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Intent next = waitForStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
