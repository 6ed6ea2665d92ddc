/*
 * Runs the app's network manager against a local backend started for each test, and checks how
 * refused calls reach callers and where the splash screen goes after them. call takes the first
 * item of an Observable on the io scheduler and waits for it, and error unwraps the failure that
 * call rethrows. One test lets the stored token go stale and then has the backend revoke it; the
 * other checks the error for an unknown event and a start with no network.
 */
package com.zalviren.carbon.rules;

import static com.zalviren.carbon.JobTestSupport.signIn;
import static com.zalviren.carbon.JobTestSupport.waitForStartedActivity;
import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.zalviren.carbon.view.welcome.WelcomeActivity;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The backend's refusals as the app's network manager hands them on, and what the start
 * makes of them.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    /**
     * A fresh server for each test, stopped in the After method so the next test can start its
     * own.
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

    private static CarbonNetworkManager network() {
        // blockingGet waits until the component's Single has produced the manager.
        return CarbonApp.getInstance().getAppComponent().carbonNetworkManagerSingle().blockingGet();
    }

    /** Runs the call off the main thread and idles the main looper (Firebase answers there) until it ends. */
    private static <T> T call(Observable<T> call) {
        List<Object> result = new CopyOnWriteArrayList<>();
        // firstOrError turns the Observable into a Single, so an Observable that completes without
        // an item ends in a NoSuchElementException.
        call.firstOrError().subscribeOn(Schedulers.io()).subscribe(result::add, result::add);
        waitUntil(() -> !result.isEmpty());
        if (result.get(0) instanceof Throwable) {
            throw new AssertionError((Throwable) result.get(0));
        }
        @SuppressWarnings("unchecked") T value = (T) result.get(0);
        return value;
    }

    /**
     * Returns the cause that call wraps in its AssertionError; if the call succeeds, the test
     * fails instead.
     */
    private static Throwable error(Observable<?> call) {
        try {
            call(call);
        } catch (AssertionError e) {
            return e.getCause();
        }
        throw new AssertionError("the call succeeded");
    }

    @Test
    public void aRefusedTokenIsRenewedOnceAndARevokedSessionIsClearedAtTheStart() {
        signIn("alice@example.com", "alice123");
        SessionManager session = SessionManager.getInstance();
        String token = session.getToken();

        // The backend refuses this token, yet getMyself succeeds and the session ends up holding
        // its original token again, so one refusal leads to a renewal and a retry.
        session.setToken("stale");
        assertEquals("alice@example.com", call(network().getUserService().getMyself()).getUser().getEmail());
        assertEquals(token, session.getToken());

        // the backend signs the token out: the renewed token is refused too, and the start clears the session
        call(network().getUserService().logout());
        // After logout the renewed token is refused as well, so the splash start goes to the
        // welcome screen and the session is cleared.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertEquals(WelcomeActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
        // Clearing can finish after the welcome screen has started, so this polls for it.
        waitUntil(() -> session.getToken() == null);
        assertNull(session.getUser());
    }

    @Test
    public void anUnknownEventBringsTheBackendsMessageAndOfflineTheStoredSessionOpensHome() {
        signIn("alice@example.com", "alice123");

        // Event 999 does not exist; the backend's message reaches the caller unchanged inside an
        // OnPurposeException.
        Throwable error = error(network().getEventService().getEventJsonApi(999));
        assertTrue(error instanceof OnPurposeException);
        assertEquals("events 999 not found", error.getMessage());

        // With the network reported down, the stored session alone takes the start to the home
        // screen.
        setOnline(false);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertEquals(HomeActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
    }

    /**
     * Uses the deprecated NetworkInfo API: the shadow makes the given state the active network,
     * and TYPE_WIFI with subtype 0 only describes that connection.
     */
    @SuppressWarnings("deprecation")
    private static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, online,
                online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }
}
