/*
 * Routes links to one of three places: the app's own web-view or player screens, a Custom Tab, or
 * any installed app through an implicit ACTION_VIEW intent. An instance holds a Context and one
 * CustomTabsIntent built in the constructor; every other member is static. openCustomTab goes
 * through resolveUrlAsync, which shows a progress dialog, probes the link's content type on the io
 * scheduler, and then acts on the main thread. Documents go to a viewer URL, videos to
 * openMediaOrWeb and the rest to the callback, with openActionViewUrl as the fallback when
 * launching throws. Helpers encode query parameters and check whether an installed app can open a
 * link.
 */
package com.drarerex.frame.provider.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.drarerex.frame.R;
import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.provider.widget.dialog.FrameDialog;
import com.drarerex.frame.view.helper.FrameExoPlayerSimpleActivity;
import com.drarerex.frame.view.helper.FrameWebViewSimpleActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Opens external links:
 *
 *     {@link #openUrl(String)} shows web links in {@link FrameWebViewSimpleActivity} and anything else in {@link FrameExoPlayerSimpleActivity}
 *     {@link #openCustomTab(String)} opens the link in Custom Tabs (documents through the Google Docs viewer)
 *     {@link #openActionViewUrl(Context, String)} lets another application handle the link
 *
 */
public class OpenUriProvider {

    public final static String LOG_TAG = "OpenUriProvider";

    /**
     * The charset is passed by name, so URLEncoder.encode declares the checked
     * UnsupportedEncodingException that urlEncode has to catch.
     */
    public final static String CHARSET_NAME = StandardCharsets.UTF_8.name();

    private final Context context;

    /**
     * Built once per instance and reused by every openCustomTab call on it.
     */
    private final CustomTabsIntent customTabsIntent;

    public OpenUriProvider(Context context) {
        this.context = context;
        // createCustomTabsBuilder reads colors and a bitmap through ResourceHelper, so those
        // resources must be loadable when the provider is constructed.
        customTabsIntent = buildIntent(createCustomTabsBuilder());
    }

    /**
     * Open the url in the web view of the app, or in the video player when it is not a web link.
     *
     * @param url          the url link to handle/run with
     */
    public void openUrl(String url) {
        openUrlWithContext(context, url);
    }

    public void openCustomTab(String url) {
        launchCustomTab(context, customTabsIntent, url);
    }

    private static CustomTabsIntent buildIntent(CustomTabsIntent.Builder customTabsBuilder) {
        final CustomTabsIntent customTabsIntent = customTabsBuilder.build();
        // Starting an activity from a Context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws when the stored context is the
        // application.
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tint the elements (back/forward button) on the Chrome Custom Tabs interface.
        customTabsIntent.intent.putExtra("tint", true);
        return customTabsIntent;
    }

    public static String urlEncode(@Nullable String url) {
        // Null or empty input returns "" instead of throwing, and appendQueryParams relies on that
        // empty result to drop the pair.
        if(!TextUtilsFrame.isNotEmpty(url)){
            return "";
        }

        try {
            // Form encoding turns spaces into "+" and escapes reserved characters, e.g. "a b&c"
            // becomes "a+b%26c".
            return URLEncoder.encode(url, CHARSET_NAME);
        } catch (UnsupportedEncodingException e) {
            Logger.error(LOG_TAG, "encodeText: ", e);
        }
        return "";
    }

    public static <F, S> String appendQueryParams(String url
            , LinkedHashMap<F, S> queryParams) {
        // A null map returns the url as is; an empty map gives the same result because the loop
        // never runs.
        if(queryParams == null){
            return url;
        }

        StringBuilder sb = new StringBuilder(url);
        String encodedKey;
        String encodedValue;
        for(Map.Entry<F, S> linkedEntry : queryParams.entrySet()){
            // toString is called on every key and value, so neither may be null.
            encodedKey = urlEncode(linkedEntry.getKey().toString());
            encodedValue = urlEncode(linkedEntry.getValue().toString());
            // Pairs whose encoded key or value is empty are skipped without notice.
            if(TextUtilsFrame.isNotEmpty(encodedKey) && TextUtilsFrame.isNotEmpty(encodedValue)){
                if(!sb.toString().contains("?")){
                    sb.append("?").append(encodedKey).append("=").append(encodedValue);
                }
                else {
                    sb.append("&").append(encodedKey).append("=").append(encodedValue);
                }
            }
        }

        return sb.toString();
    }

    /**
     * If no app on the device can view preferredUrl, otherUrl is used instead.
     *
     * @param preferredUrl
     * @param otherUrl
     * @return
     */
    public static String selectResolvable(final String preferredUrl, final String otherUrl) {
        // Only preferredUrl is checked; otherUrl is returned without any resolvability check.
        return !canResolve(preferredUrl) ? otherUrl : preferredUrl;
    }

    private static CustomTabsIntent.Builder createCustomTabsBuilder() {
        final CustomTabsIntent.Builder customTabsIntentBuilder = new CustomTabsIntent.Builder();
        // Set default toolbar color scheme.
        CustomTabColorSchemeParams defaultColorSchemeParams = new CustomTabColorSchemeParams.Builder()
                .setToolbarColor(ResourceHelper.getColor(R.color.colorPrimary))
                //Set the color for the secondary toolbar.
                .setSecondaryToolbarColor(ResourceHelper.getColor(R.color.colorPrimary))
                .build();
        customTabsIntentBuilder.setDefaultColorSchemeParams(defaultColorSchemeParams);

        // Turns off the share action, uses a bitmap close icon and shows the page title in the
        // toolbar.
        customTabsIntentBuilder.setShareState(CustomTabsIntent.SHARE_STATE_OFF);
        customTabsIntentBuilder.setCloseButtonIcon(ResourceHelper.getBitmap(R.drawable.ic_custom_tab_close));
        customTabsIntentBuilder.setShowTitle(true);
        return customTabsIntentBuilder;
    }

    /**
     * Checks whether an installed application can handle an {@link Intent#ACTION_VIEW} for the given uri.
     *
     * @param uri       the uri to check if resolvable by the device/device application(s)
     */
    public static boolean canResolve(final String uri) {
        // The lookup uses the application instance's PackageManager with no flags, so it does not
        // depend on any caller's Context.
        return FrameApp.getInstance().getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), 0) != null;
    }

    /**
     * Classifies a url as "document", "video" or "other". The extension test matches a substring
     * anywhere in the url, so a query such as "?f=report.pdf" also counts as a document. Only when
     * no extension matches does it make a network request, which blocks; that is why
     * resolveUrlAsync runs it off the main thread.
     */
    private static String detectContentType(String url) throws Exception {
        Logger.debug(LOG_TAG, "openUrl: singleFromCallable called");
        String resultContentType = "other";
        if(url.contains(".pdf") || url.contains(".doc") || url.contains(".xls") || url.contains(".txt")){
            resultContentType = "document";
        }
        else if(TextUtilsFrame.isNotEmpty(url)) {
            try {
                //If the extension is not obvious, check the Content-Type of the URL
                URL u = new URL(url);
                // The connection is wrapped by Firebase Performance so the request is recorded.
                // getContentType connects and reads the response header.
                URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(u.openConnection());
                final String contentType = connection.getContentType();
                if(TextUtilsFrame.isNotEmpty(contentType)) {
                    // Matches substrings of the Content-Type header, so "video/mp4" gives "video".
                    // A missing header or any other type leaves "other".
                    if(contentType.contains("application/pdf")
                            || contentType.contains("application/vnd.openxmlformats")
                            || contentType.contains(".txt")) {
                        resultContentType = "document";
                    }
                    else if(contentType.contains("video")){
                        resultContentType = "video";
                    }
                }
            }
            catch (Exception e) {
                // A malformed URL or a network failure is logged and the result stays "other", so
                // the Single still succeeds.
                Logger.error(LOG_TAG, "openUrl: ", e);
            }
        }
        return resultContentType;
    }

    public static void openUrlWithContext(final Context context
            , final String url) {
        openMediaOrWeb(context, Uri.parse(url));
    }

    /**
     * Web links open in FrameWebViewSimpleActivity, anything else in FrameExoPlayerSimpleActivity.
     * @param context
     * @param uri
     */
    public static void openMediaOrWeb(final Context context, final Uri uri) {
        final String url = uri.toString();

        boolean isWeb = url.contains("http");
        if(isWeb) {
            // WebView

            FrameWebViewSimpleActivity.Builder webBuilder = new FrameWebViewSimpleActivity.Builder()
                    .setOverrideOrientation(false)
                    .setFullScreen(true)
                    .setBodyData(ResourceHelper.getFormattedString(R.string.web_link_html_body, url))
                    .setCssData(ResourceHelper.getString(R.string.web_link_html_css));

            // The web screen receives an HTML body made by formatting the url into a string
            // resource, plus CSS from another resource. It does not override orientation and runs
            // full screen.
            webBuilder.start(context);
        }
        else {
            // Exo Player
            FrameExoPlayerSimpleActivity.Builder playerBuilder = new FrameExoPlayerSimpleActivity.Builder()
                    .setVideoUri(uri);

            // The player receives the parsed Uri directly.
            playerBuilder.start(context);
        }
    }

    public static void openActionViewUrl(final Context context
            , String url) {
        Uri uri = Uri.parse(url);

        openActionView(context, uri);
    }

    /**
     * Opens the uri via an implicit ACTION_VIEW intent; tells the user when no application can handle it.
     * @param context
     * @param uri
     */
    public static void openActionView(final Context context
            , final Uri uri) {
        Logger.debug(LOG_TAG, "openActionView() called with: context = [" + context + "], uri = [" + uri + "]");
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setData(uri);
            // When no app handles the intent, startActivity throws ActivityNotFoundException.
            // Catching Throwable also covers every other launch failure.
            context.startActivity(intent);
        } catch (Throwable throwable) {
            Logger.error(LOG_TAG, "openActionView: ", throwable);
            // The no-app message is formatted with the word "application", and then that word is
            // removed together with one adjacent space, so the placeholder leaves no word behind.
            String noAppTemplate = ResourceHelper.getFormattedString(R.string.no_app_to_open_link, "application").replace("application ", "").replace(" application", "");
            DialogManager dm = FrameApp.getInstance().getDialogManager();
            // A snackbar through the app's dialog manager is preferred; without one, a short Toast
            // is shown on the given context.
            if(dm != null) {
                dm.showSnackbar(noAppTemplate);
            }
            else {
                Toast.makeText(context, noAppTemplate, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void openGoogleMaps(Context context, @Nullable String lat, @Nullable String lon, @Nullable String label) {
        StringBuilder sb = new StringBuilder();
        // Builds a geo query. For example, lat "52.1", lon "4.3" and label "Home" give
        // "geo:0,0?q=52.1,4.3(Home)". The label is attached only when both coordinates are
        // present; with either coordinate missing, the label alone follows "q=".
        sb.append("geo:0,0?q=");
        if(lat != null && lon != null) {
            sb.append(lat).append(",").append(lon);
            if(label != null) {
                sb.append("(").append(label).append(")");
            }
        }
        else {
            sb.append(label);
        }
        Uri location = Uri.parse(sb.toString());
        Intent mapsIntent = new Intent(Intent.ACTION_VIEW, location);
        // Pinned to the Google Maps package. If that app is missing, the catch retries without a
        // package through openActionView.
        mapsIntent.setPackage("com.google.android.apps.maps");
        try {
            context.startActivity(mapsIntent);
        } catch (Throwable e) {
            Logger.error(LOG_TAG, "openGoogleMaps: ", e);
            openActionView(context, location);
        }
    }

    /**
     * launchUrl runs inside the callback, so IllegalStateException and ActivityNotFoundException
     * thrown by it are caught in resolveUrlAsync and lead to the ACTION_VIEW fallback.
     */
    private static void launchCustomTab(final Context context, final CustomTabsIntent customTabsIntent, final String url) {
        resolveUrlAsync(context, url, new OnAsyncSetter<Uri>() {
            @Override
            public void onObjectResult(final Uri uri) {
                customTabsIntent.launchUrl(context, uri);
            }
        });
    }

    public static void resolveUrlAsync(final Context context, final String url, final OnAsyncSetter<Uri> setter) {
        // The dialog manager is not null-checked here, unlike in openActionView.
        final FrameDialog progressDialog = FrameApp.getInstance().getDialogManager().createProgressDialog();

        // The content-type probe may block on the network, so it runs on the io scheduler. Results
        // are delivered on the main thread, where the dialog and activity launches run.
        Single.fromCallable(() -> {
                    return detectContentType(url);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        // On error, the dialog is closed and no link is opened.
                        BreadcrumbHelper.logError(LOG_TAG, "onError: openUrl ", e);
                        progressDialog.dismiss();
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        // onStart runs on the subscribing thread before the work is scheduled, so
                        // resolveUrlAsync must be called from the main thread for show() to work.
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(String resultContentType) {
                        Uri uri;
                        if("document".equals(resultContentType)) {
                            //Handle documents by opening them in the Google Docs viewer
                            uri = Uri.parse("https://docs.google.com/viewerng/viewer?url="
                                    + urlEncode(url));
                        }
                        else {
                            uri = Uri.parse(url);
                        }
                        Logger.debug(LOG_TAG, "onSuccess() called with: resultContentType = [" + resultContentType + "] uri: " + uri.toString());
                        // The dialog is dismissed before any screen is launched, on both success
                        // branches.
                        progressDialog.dismiss();
                        // Video links skip the callback; openMediaOrWeb then chooses the screen
                        // from the url text.
                        if("video".equals(resultContentType)) {
                            openMediaOrWeb(context, uri);
                        }
                        else {
                            try {
                                // The fallback opens the original url, not the viewer uri, and
                                // only these two exception types trigger it.
                                setter.onObjectResult(uri);
                            }
                            catch (IllegalStateException | ActivityNotFoundException illegalStateException) {
                                // Fall back to an implicit ACTION_VIEW intent
                                BreadcrumbHelper.logError(LOG_TAG, "openUrl launchUrl error", illegalStateException);
                                openActionViewUrl(context, url);
                            }
                        }
                    }
                });
    }

}
