/*
 * Robolectric tests that drive FrameNetworkManager end to end against a local HttpServer. A
 * minimal subclass builds an EventApi pointed at the server, and each test sets the status and
 * body the server returns or switches the shadowed connectivity off. done runs the main looper
 * until the reply or error arrives. The tests check a parsed 200 body, typed errors for 204 and
 * 404, and that an offline device fails without reaching the server.
 */
package com.drarerex.frame.provider.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import com.drarerex.frame.TestFrameApp;
import com.drarerex.frame.provider.network.error.exception.NoConnectionException;
import com.drarerex.frame.provider.network.error.exception.NoContentException;
import com.sun.net.httpserver.HttpServer;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.TestObserver;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestFrameApp.class)
public class FrameNetworkManagerTest {

    interface EventApi {
        @GET("event")
        Observable<Event> event();
    }

    static final class Event {
        String name;
    }

    /** The smallest manager an app would write: it only creates its service. */
    static final class EventNetworkManager extends FrameNetworkManager {
        EventApi api;

        EventNetworkManager(Builder builder) { super(builder); }

        /**
         * The test reads api straight after build, so this must have run by the time the builder
         * returns.
         */
        @Override
        protected void initServices(Retrofit rest) { api = rest.create(EventApi.class); }

        static final class Builder extends FrameNetworkManager.Builder<EventNetworkManager, Builder> {
            Builder(Context context) { super(context); }
            @Override public EventNetworkManager build() { return new EventNetworkManager(this); }
        }
    }

    /**
     * Counts requests that reached the server, which lets the offline test prove none was sent.
     */
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * volatile because the server handler reads status and body on its own thread while tests set
     * them on the main one.
     */
    private volatile int status = 200;
    private volatile String body = "";
    private HttpServer server;
    private EventApi api;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below for the base URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // For 204, a length of -1 tells HttpServer to send no body, so the write is skipped as
            // well.
            exchange.sendResponseHeaders(status, status == 204 ? -1 : bytes.length);
            if (status != 204) {
                exchange.getResponseBody().write(bytes);
            }
            exchange.close();
        });
        server.start();
        // Every test starts online; only the offline test switches connectivity off.
        setOnline(true);
        api = new EventNetworkManager.Builder(RuntimeEnvironment.getApplication())
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .build().api;
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @SuppressWarnings("deprecation")
    private static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, online,
                online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** Replies are delivered on the main thread: its looper runs until the call is done. */
    private static <T> TestObserver<T> done(Observable<T> call) throws InterruptedException {
        TestObserver<T> observer = call.test();
        // Waits at most 500 rounds of 20 ms, about 10 seconds, idling the main looper between
        // waits so a reply posted there is delivered.
        for (int i = 0; i < 500 && !observer.await(20, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return observer;
    }

    @Test
    public void okReplyArrivesAsTheParsedBody() throws InterruptedException {
        body = "{\"name\":\"Expo 2025\"}";
        assertEquals("Expo 2025", done(api.event()).values().get(0).name);
    }

    @Test
    public void noContentAndHttpErrorRepliesArriveAsTypedErrors() throws InterruptedException {
        status = 204;
        // An empty 204 reply surfaces as NoContentException rather than as a value.
        done(api.event()).assertError(NoContentException.class);

        status = 404;
        body = "{\"error\":\"gone\"}";
        // A 404 surfaces as Retrofit's HttpException carrying code 404, whatever the body says.
        done(api.event())
                .assertError(e -> e instanceof HttpException && ((HttpException) e).code() == 404);
    }

    @Test
    public void offlineDeviceFailsWithNoConnectionBeforeAnyRequest() throws InterruptedException {
        setOnline(false);
        done(api.event()).assertError(NoConnectionException.class);
        // No request reached the server, so the connectivity check happens before the call goes
        // out.
        assertEquals(0, requests.get());
    }
}
