/*
 * Drives single sign-on without a real identity provider. The test calls the welcome presenter's
 * signInWithSso and then finds SingleSignOnWebViewFragment, wherever it sits among nested
 * fragments. It calls the "Android" JavaScript interface on that fragment's web view by
 * reflection, as the page would. A token payload leads to signed-in Firebase and session users and
 * to the splash screen, and an error leads to a snackbar with nobody signed in. Back inside the
 * page navigates back within the web view, and retry loads the SSO address again.
 */
package com.zalviren.carbon.welcome;

import static com.zalviren.carbon.JobTestSupport.idleFor;
import static com.zalviren.carbon.JobTestSupport.waitForStartedActivity;
import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.auth.FirebaseAuth;
import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.zalviren.carbon.view.welcome.WelcomeActivity;
import com.zalviren.carbon.view.welcome.sso.SingleSignOnWebViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The single sign-on page hands back a token, and the user is signed in with it. */
@RunWith(RobolectricTestRunner.class)
public class SingleSignOnJobTest {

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
    public void theTokenOfTheSsoPageSignsIn() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.getPresenterWelcome().signInWithSso();

        // the page answers through the JavaScript interface the fragment registers as "Android"
        Object android = shadowOf(ssoWebView(welcome)).getJavascriptInterface("Android");
        // Reflection calls onTokenReceived with a JSON payload of uid, email, full name and ID
        // token.
        android.getClass().getMethod("onTokenReceived", String.class).invoke(android,
                "{\"uid\":\"uid-carol\",\"email\":\"carol@example.com\",\"name\":\"Carol Chen\",\"idToken\":\"sso-id-token\"}");

        assertEquals(SplashScreenActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
        assertEquals("carol@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        // The full name "Carol Chen" gives the session user the first name Carol.
        assertEquals("Carol", SessionManager.getCurrentUser().getFirstName());
    }

    @Test
    public void anErrorOfTheSsoPageIsShownAndNobodyIsSignedIn() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.getPresenterWelcome().signInWithSso();

        Object android = shadowOf(ssoWebView(welcome)).getJavascriptInterface("Android");
        android.getClass().getMethod("onError", String.class).invoke(android, "The identity provider refused the sign-in");

        // The snackbar appears later, so the test waits until its text view exists.
        waitUntil(() -> welcome.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        // The app shows its own message rather than the page's error text.
        assertEquals("Could not get your account from SSO",
                ((TextView) welcome.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void afterGoingBackInsideTheSsoPageRetryLoadsItAgain() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.getPresenterWelcome().signInWithSso();
        WebView web = ssoWebView(welcome);
        // The address loaded first is the SSO page, and it is kept to compare against after the
        // retry.
        String ssoUrl = shadowOf(web).getLastLoadedUrl();
        SingleSignOnWebViewFragment page = (SingleSignOnWebViewFragment) find(welcome.getSupportFragmentManager(), SingleSignOnWebViewFragment.class);

        // With history to go back to, back inside the page calls goBack on the web view once
        // instead of leaving the page.
        shadowOf(web).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // Loading another page first means a reload of the SSO address can be told apart from the
        // first load.
        web.loadUrl("about:blank");
        page.onRetry();
        waitUntil(() -> ssoUrl.equals(shadowOf(web).getLastLoadedUrl()));
    }

    /** The web view of the SSO page, once the dialog holding it is shown. */
    private static WebView ssoWebView(WelcomeActivity welcome) {
        Fragment[] page = new Fragment[1];
        // The one-element array lets the lambda keep the fragment it found, and the fragment's
        // view must exist as well, because the web view lives inside it.
        waitUntil(() -> (page[0] = find(welcome.getSupportFragmentManager(), SingleSignOnWebViewFragment.class)) != null
                && page[0].getView() != null);
        // A short idle lets the fragment finish setting up its web view before the test uses it.
        idleFor(200);
        return page[0].requireView().findViewById(com.drarerex.frame.R.id.wWebView);
    }

    private static Fragment find(FragmentManager manager, Class<?> type) {
        // Depth-first: each fragment is checked before its child fragments, so one nested in a
        // dialog fragment is still found; the first match wins, and the result is null if there is
        // none.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
            Fragment inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
