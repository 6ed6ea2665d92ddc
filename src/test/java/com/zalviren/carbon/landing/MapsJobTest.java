/*
 * Exercises the Maps component of event 1 against a local backend along two paths: from the
 * landing's Maps row, and from an exhibitor's place row. The WebView runs no page, so the test
 * calls the WebView client's onPageFinished itself and invokes the bridge's regionSelected method
 * by reflection, as the page would. The assertions read what the shadow WebView recorded, namely
 * the last loaded URL and the last evaluated script.
 */
package com.zalviren.carbon.landing;

import static com.zalviren.carbon.JobTestSupport.idleFor;
import static com.zalviren.carbon.JobTestSupport.signInToHome;
import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static com.zalviren.carbon.landing.LandingSteps.findAll;
import static com.zalviren.carbon.landing.LandingSteps.findText;
import static com.zalviren.carbon.landing.LandingSteps.openEventLanding;
import static com.zalviren.carbon.landing.LandingSteps.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Spinner;

import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.view.home.HomeActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * An event's maps; the chosen map is drawn with its regions, and a region tapped on the
 * map lists what is in it; an item's place opens the same map. The map page itself is a web page
 * (shipped in the assets with Leaflet): Robolectric's WebView runs no page, so the test reports the
 * page as loaded and taps a region through the page's bridge to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MapsJobTest {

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
    public void aMapIsDrawnWithItsRegionsAndARegionListsWhatIsInIt() throws Exception {
        HomeActivity home = signInToHome("alice@example.com", "alice123");
        View page = openEventLanding(home, 1);

        tapText(page, "Maps");
        WebView web = page.findViewById(R.id.web_view);
        ShadowWebView shadowWeb = shadowOf(web);
        // The map screen loads the template bundled in the app's assets, and the load callback
        // below is given this same URL.
        assertEquals("file:///android_asset/leaflet_template.html", shadowWeb.getLastLoadedUrl());
        // Opening and closing both assets throws an IOException if either file is missing, so a
        // missing file stops the test here rather than surfacing later as a failed map check.
        home.getAssets().open("leaflet_template.html").close();
        home.getAssets().open("leaflet/leaflet.js").close();
        // The shadow never finishes loading a page by itself, so the test makes the load callback
        // with the URL just checked before waiting for the map list.
        shadowWeb.getWebViewClient().onPageFinished(web, shadowWeb.getLastLoadedUrl());
        Spinner maps = page.findViewById(R.id.spinner_map);
        waitUntil(() -> maps.getCount() == 1);
        assertEquals("Venue Floor", maps.getItemAtPosition(0));
        // Gives the app time to send its region drawing script once the map list is filled; the
        // assertion below sees only the last script evaluated.
        idleFor(500);
        // the map's one region, drawn from its GeoJSON
        assertTrue(shadowWeb.getLastEvaluatedJavascript(), shadowWeb.getLastEvaluatedJavascript().startsWith(
                "addToGeoJSONToMap('{\"type\":\"Polygon\",\"coordinates\":[[[0,0],[400,0],[400,300],[0,300],[0,0]]]}','1'"));

        // getDeclaredMethod together with setAccessible reaches the bridge method whatever its
        // visibility, and it is called on the same object the app registered under this name.
        Object bridge = shadowWeb.getJavascriptInterface("android");
        Method regionSelected = bridge.getClass().getDeclaredMethod("regionSelected", long.class);
        regionSelected.setAccessible(true);
        // Region id 1 matches the '1' passed as the second argument of the drawing script checked
        // above.
        regionSelected.invoke(bridge, 1L);
        waitUntil(() -> findText(page, "Hall A") != null && findText(page, "Opening Keynote") != null);
        assertNotNull(findText(page, "Acme Corp"));
        // back closes the region's list, then the map
        JobTestSupport.goBack(home);
        // The first back closes only the region list: its rows are no longer shown, so findText
        // returns null while the map stays open.
        assertNull(findText(page, "Hall A"));
        JobTestSupport.goBack(home);
        // The second back leaves the map screen, so its spinner is no longer in the page.
        assertNull(page.findViewById(R.id.spinner_map));
    }

    @Test
    public void anItemsPlaceOpensItsMap() {
        HomeActivity home = signInToHome("alice@example.com", "alice123");
        View page = openEventLanding(home, 1);
        tapText(page, "Exhibitors");
        tapText(page, "Acme Corp");
        // the item's place, not the room of its session
        waitUntil(() -> findText(page, "Opening Keynote") != null);
        // The exhibitor screen can show "Hall A" more than once, and the loop keeps the last shown
        // text_name view that reads it.
        View place = null;
        for (View name : findAll(page, R.id.text_name, new ArrayList<>())) {
            place = "Hall A".contentEquals(((TextView) name).getText()) ? name : place;
        }
        // Passing the place's parent confines tapText's search to that row; if no text_name view
        // read "Hall A", place is null and this line throws.
        tapText((View) place.getParent(), "Hall A");

        WebView web = page.findViewById(R.id.web_view);
        // The map opened from the place also needs the load callback before its spinner can fill.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        Spinner maps = page.findViewById(R.id.spinner_map);
        waitUntil(() -> maps.getCount() == 1);
        assertEquals("Venue Floor", maps.getItemAtPosition(0));
    }
}
