/*
 * Drives a cold start of the app under Robolectric against a local backend. startBackend runs once
 * before the test, starts the server with port argument 0 and publishes its base URLs as system
 * properties. launch resolves the launcher activity, follows up to five activity starts, prints
 * the visible view tree and writes a PNG, and stopBackend stops the server after the class. main
 * runs the same class through JUnitCore, so it also works as a plain program that exits with 0 on
 * success and 1 on any failure.
 */
package com.zalviren.carbon.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalviren.carbon.backend.BackendServer;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the backend replacement on 127.0.0.1, then the app the way a launcher would (its
 * MAIN/LAUNCHER activity) under Robolectric, prints what the screen shows and saves a screenshot.
 * Run: mvn -q -Plaunch test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class LaunchApp {

    private static BackendServer backend;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LaunchApp.class);
        // JUnitCore.runClasses prints nothing by itself, so each failure's stack trace is printed
        // here.
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        // Set before any test runs, so app code that reads these properties sees the local server.
        // The GraphQL URL is the base URL with "graphql" appended directly, so a base URL ending
        // in a slash yields a path such as /graphql.
        System.setProperty("carbon.base_url", backend.baseUrl());
        System.setProperty("carbon.base_url_graph_ql", backend.baseUrl() + "graphql");
        System.out.println("Backend replacement: " + backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the manifest's MAIN/LAUNCHER activity; null when there is none.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        ComponentName component = intent.getComponent();
        Class<? extends Activity> launcher = Class.forName(component.getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Each screen that starts the next one (splash, then welcome or home) is followed.
        for (int hop = 0; hop < 5; hop++) {
            // Each hop advances the main looper's clock by 20 × 250 ms = 5 s of simulated time.
            // The 25 ms real sleeps between steps (0.5 s in all) give work on other threads, such
            // as backend calls, real time to post back.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                Thread.sleep(25);
            }
            // Takes the next recorded start. A null, or an intent without a component, ends the
            // loop, and five hops is the limit.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(nextClass, next).setup().get();
        }
        System.out.println("Launched " + component.flattenToShortString() + ", showing "
                + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        // Starting at android.R.id.content leaves the window decor out of the dump.
        dump(root.findViewById(android.R.id.content), "  ");
        String path = System.getProperty("launch.shot", "launch.png");
        // Bitmap.createBitmap throws on a zero width or height, which a view that was never laid
        // out would give, so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + path + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    private static void dump(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree; each level down
        // adds two spaces of indent.
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                // an id made at run time has no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append("  \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ");
        }
    }
}
