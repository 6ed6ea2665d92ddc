/*
 * Shows one web page in a WebView inside a toolbar fragment, switching a multi-state layout
 * between loading, content and error views. The nested builder copies its values into the fragment
 * through the protected setters after the base builder returns the instance, and the static
 * openUrl helpers build it and add it to a container of a live activity or fragment. Once the view
 * exists, the configured URL is resolved asynchronously and loaded with a WebViewClient that
 * updates the title, back-key handling and layout state on each page finish. Back presses first
 * step through page history; leaving sets isUserCancelled, which blocks later loads, and destroys
 * the WebView.
 */
package com.drarerex.frame.view.helper;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.drarerex.frame.R;
import com.drarerex.frame.R2;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.NetworkUtil;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;
import com.drarerex.frame.view.fragment.toolbar.SimpleToolbarFragment;

import java.util.List;

public class WebViewFragment<V extends BaseToolbarFragmentView, P extends BaseToolbarFragmentPresenter<V>> extends SimpleToolbarFragment<V, P> {
    private static final String STAG = "WebViewFragment";
    /**
     * Titles longer than this are cut to the first 31 characters plus "...", so a 40-character
     * page title is shown as 34 characters.
     */
    protected static final int TITLE_MAX_LENGTH = 32;

    @ColorRes
    private int backgroundColor = android.R.color.transparent;
    private String url = "";
    @MenuRes
    private int menuRes = -1;
    private MenuItem.OnMenuItemClickListener onMenuItemClickListener;
    @DrawableRes
    private int navigationIconResId = R.drawable.ic_back;
    /**
     * When true, each finished page replaces the toolbar title with the page's own title.
     */
    private boolean isOverrideTitle = true;
    /**
     * When false, onViewCreated loads nothing, so executeUrl only runs from onRetry.
     */
    private boolean isLoadAtFirst = true;
    /**
     * Set only when the user leaves through the back or navigation path and never reset in this
     * class; while true, loadUrl returns without doing anything.
     */
    protected boolean isUserCancelled;
    /**
     * onViewCreated already installs the key listener on webView, so the first page finish skips
     * reinstalling it and only clears this flag; later finishes reinstall it on the view passed
     * in.
     */
    private boolean firstOverrideKey = true;
    private OverrideUrlListener overrideUrlListener;

    @BindView(R2.id.msflWebView)
    protected MultiStateFrameLayout msflWebView;
    @BindView(R2.id.wWebView)
    protected WebView webView;

    /**
     * Builds a default Builder with only the container id and URL, so every other option keeps its
     * default.
     */
    public static <BaseActivityT extends BaseActivity> void openUrl(BaseActivityT baseActivityT, int containerViewId, String url) {
        openUrl(baseActivityT, containerViewId, new WebViewFragment.Builder().parentBaseContainerId(containerViewId).url(url));
    }

    /**
     * Adds the fragment only while the activity is non-null and not finishing; otherwise it just
     * logs and nothing is shown.
     */
    public static <BaseActivityT extends BaseActivity> void openUrl(BaseActivityT baseActivityT, int containerViewId, Builder builder) {
        if (baseActivityT != null && !baseActivityT.isFinishing()) {
            baseActivityT.addFragment(containerViewId, builder.build());
        } else {
            Logger.debug(STAG, "openUrl: activity is not valid");
        }
    }

    public static <BaseFragmentT extends BaseFragment> void openUrl(BaseFragmentT baseFragmentT, int containerViewId, String url) {
        openUrl(baseFragmentT, containerViewId, new WebViewFragment.Builder().parentBaseContainerId(containerViewId).url(url));
    }

    /**
     * Requires the host fragment to be added and its activity valid before adding the web fragment
     * to it.
     */
    public static <BaseFragmentT extends BaseFragment> void openUrl(BaseFragmentT baseFragmentT, int containerViewId, Builder builder) {
        if (baseFragmentT != null && baseFragmentT.isAdded() && baseFragmentT.isActivityValid()) {
            baseFragmentT.addFragment(containerViewId, builder.build());
        } else {
            Logger.debug(STAG, "openUrl: fragment is not valid");
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_web_view;
    }

    @Override
    protected String initToolbarTitle() {
        // The toolbar starts with an empty title; with isOverrideTitle on, it is filled from the
        // page title in onPageFinished.
        return "";
    }

    @Override
    protected int initToolbarMenuResId() {
        return menuRes;
    }

    @Override
    protected int initNavigationIconRes() {
        return navigationIconResId;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return msflWebView;
    }

    protected boolean isLoadAtFirst() {
        return isLoadAtFirst;
    }

    /**
     * Loads an empty URL, detaches the view from its parent, removes children, destroys it and
     * nulls the field. Nulling makes later loadUrl and onBackPressed skip the view, and makes a
     * second call a no-op. This runs from both onDestroyView and removeWebViewFragment. Any
     * exception is logged and swallowed.
     */
    private void destroyWebView() {
        try {
            if (webView != null) {
                webView.loadUrl("");
                ViewGroup viewGroup = ((ViewGroup) webView.getParent());
                if (viewGroup != null) {
                    viewGroup.removeView(webView);
                }
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            Logger.error(TAG, "destroyWebView: ", e);
        }
    }

    /**
     * Resolves the URL through OpenUriProvider off the calling path and hands the string form of
     * the resulting Uri to loadUrl.
     */
    private void executeUrl(final String url) {
        OpenUriProvider.resolveUrlAsync(getBaseActivity(), url, new OnAsyncSetter<Uri>() {
            @Override
            public void onObjectResult(Uri object) {
                loadUrl(object.toString());
            }
        });
    }

    /**
     * Ignored after the user has left. A missing WebView or blank URL is handled as leaving,
     * through onNavigationClick, which removes the fragment.
     */
    public void loadUrl(String url) {
        Logger.trace(TAG, "loadUrl() called with: url = [" + url + "]");
        if (!isUserCancelled) {
            if (webView != null && TextUtilsFrame.isNotBlank(url)) {
                webView.requestFocus(View.FOCUS_DOWN);
                webView.loadUrl(url);
                // The chrome client, settings and WebViewClient are installed on every call, so
                // each load replaces the previous client.
                webView.setWebChromeClient(new WebChromeClient());
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onLoadResource(WebView view, String url) {
                        Logger.trace(TAG, "onLoadResource() called with: view = [" + view + "], url = [" + url + "]");
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        Logger.trace(TAG, "onPageFinished() called with: view = [" + view + "], url = [" + url + "]");
                        // Example: a title of 40 characters becomes substring(0, 31) plus "...",
                        // which is 34 characters, before it reaches the toolbar.
                        if (isOverrideTitle) {
                            String realUrl = view.getTitle();
                            if (TextUtilsFrame.isNotBlank(realUrl)) {
                                if (realUrl.length() > TITLE_MAX_LENGTH) {
                                    realUrl = realUrl.substring(0, TITLE_MAX_LENGTH - 1) + "...";
                                }
                                setToolbarTitle(realUrl);
                            }
                        }
                        if (!firstOverrideKey) {
                            overrideOnKeyListener(view);
                        } else {
                            firstOverrideKey = false;
                        }
                        // The state is chosen by network availability when the page finishes, not
                        // by whether the page loaded; onReceivedError only forwards to
                        // onErrorReceived.
                        if (NetworkUtil.isNetworkAvailable()) {
                            onContentState();
                        } else {
                            onErrorState();
                        }
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        onErrorReceived(view, request, error);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Logger.trace(TAG, "shouldOverrideUrlLoading() called with: view = [" + view + "], url = [" + url + "]");
                        // Shows the loading state before every navigation. When the listener
                        // returns true the WebView does not load the URL, and this method does not
                        // clear that loading state.
                        onLoadMoreState();
                        if (overrideUrlListener != null && overrideUrlListener.overrideUrl(view, url)) {
                            return true;
                        }
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                });
                webView.setBackgroundColor(ResourceHelper.getColor(backgroundColor));
            } else {
                onNavigationClick();
            }
        }
    }

    @Override
    public synchronized boolean onBackPressed() {
        Logger.trace(TAG, "onBackPressed() called");
        if (webView != null && webView.canGoBack()) {
            onLoadMoreState();
            webView.goBack();
            return true;
        }
        // This is set after the history check, so only leaving the fragment blocks any pending
        // loadUrl; going back inside the page does not.
        isUserCancelled = true;
        if (!super.onBackPressed()) {
            removeWebViewFragment();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        // The base teardown runs first, then the WebView is released.
        super.onDestroyView();
        destroyWebView();
    }

    /**
     * Hook for subclasses to react to load errors; by default it only logs, and the page still
     * finishes through onPageFinished.
     */
    protected void onErrorReceived(WebView view, WebResourceRequest request, WebResourceError error) {
        Logger.trace(TAG, "onErrorReceived() called with: view = [" + view + "], request = [" + request + "], error = [" + error.toString() + "]");
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Delegates every toolbar menu click to the listener set through the builder; the fragment
        // has no menu handling of its own.
        return onMenuItemClickListener.onMenuItemClick(menuItem);
    }

    @Override
    public void onNavigationClick() {
        // Also reached from loadUrl when there is no WebView or no URL, so an invalid URL closes
        // the fragment.
        super.onNavigationClick();
        isUserCancelled = true;
        removeWebViewFragment();
    }

    @Override
    public void onRetry() {
        // Shows the loading state and re-resolves the configured URL from the start. After the
        // user has left, loadUrl ignores the result.
        super.onRetry();
        onLoadMoreState();
        executeUrl(url);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The key listener is installed before the first load, so the back key works while the
        // first page is still loading.
        overrideOnKeyListener(webView);
        if (isLoadAtFirst) {
            executeUrl(url);
        }
    }

    protected void overrideOnKeyListener(View view) {
        // Making the view focusable in touch mode and requesting focus lets it receive hardware
        // key events.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Logger.trace(TAG, "onKey() called with: v = [" + v + "], keyCode = [" + keyCode + "], event = [" + event + "]");
                // Only BACK on ACTION_UP reaches onBackPressed; the short-circuit keeps
                // ACTION_DOWN and other keys from triggering it. Because onBackPressed returns
                // true, the up event is consumed.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onBackPressed();
            }
        });
    }

    protected void removeWebViewFragment() {
        // A failing removeSelf is only logged, so the WebView below is destroyed either way.
        try {
            removeSelf();
        } catch (Exception e) {
            Logger.error(TAG, "removeWebViewFragment: ", e);
        }
        destroyWebView();
    }

    protected void setBackgroundColor(@ColorRes int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    protected void setLoadAtFirst(boolean loadAtFirst) {
        isLoadAtFirst = loadAtFirst;
    }

    protected void setMenuRes(@MenuRes int menuRes) {
        this.menuRes = menuRes;
    }

    protected void setNavigationIconResId(@DrawableRes int navigationIconResId) {
        this.navigationIconResId = navigationIconResId;
    }

    protected void setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    protected void setOverrideTitle(boolean overrideTitle) {
        isOverrideTitle = overrideTitle;
    }

    protected void setOverrideUrlListener(OverrideUrlListener overrideUrlListener) {
        this.overrideUrlListener = overrideUrlListener;
    }

    protected void setUrl(String url) {
        this.url = url;
    }

    @Override
    protected List<VariableHolder> willSaveVariables() {
        List<VariableHolder> variableHolders = super.willSaveVariables();
        variableHolders.add(new VariableHolder(backgroundColor, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                backgroundColor = (Integer) object;
            }
        }));
        variableHolders.add(new VariableHolder(url, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                url = (String) object;
            }
        }));
        variableHolders.add(new VariableHolder(navigationIconResId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                navigationIconResId = (Integer) object;
            }
        }));
        variableHolders.add(new VariableHolder(isOverrideTitle, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                isOverrideTitle = (Boolean) object;
            }
        }));
        variableHolders.add(new VariableHolder(isLoadAtFirst, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                isLoadAtFirst = (Boolean) object;
            }
        }));

        return variableHolders;
    }

    /**
     * Consulted in shouldOverrideUrlLoading before each navigation inside the WebView.
     */
    public interface OverrideUrlListener {
        /**
         * @return true if the listener handled the url, false to let the WebView load it
         */
        boolean overrideUrl(WebView view, String url);
    }

    /**
     * The concrete builder for a plain WebViewFragment; initClass names the class the base builder
     * produces.
     */
    public static class Builder extends WebViewFragment.WebBuilder<Builder, WebViewFragment> {
        @Override
        protected Class<WebViewFragment> initClass() {
            return WebViewFragment.class;
        }
    }

    /**
     * Holds the same defaults as the fragment's fields and passes them on in build. The self-typed
     * BuilderType lets subclass builders chain their own setters after these ones.
     */
    public static abstract class WebBuilder<BuilderType extends WebBuilder, BaseFragmentType extends WebViewFragment> extends BaseFragment.CoreBuilder<BuilderType, BaseFragmentType> {
        @ColorRes
        private int backgroundColor = android.R.color.transparent;
        private String url = "";
        @MenuRes
        private int menuRes = -1;
        private MenuItem.OnMenuItemClickListener onMenuItemClickListener;
        @DrawableRes
        private int navigationIconResId = R.drawable.ic_back;
        private boolean isOverrideTitle = true;
        private boolean isLoadAtFirst = true;
        private OverrideUrlListener overrideUrlListener;

        public BuilderType backgroundColor(@ColorRes int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return (BuilderType) this;
        }

        public BuilderType disableNavigationIcon() {
            // Sets -1, which initNavigationIconRes then returns in place of the default back icon.
            this.navigationIconResId = -1;
            return (BuilderType) this;
        }

        public BuilderType isLoadAtFirst(boolean isLoadAtFirst) {
            this.isLoadAtFirst = isLoadAtFirst;
            return (BuilderType) this;
        }

        public BuilderType isOverrideTitle(boolean isOverrideTitle) {
            this.isOverrideTitle = isOverrideTitle;
            return (BuilderType) this;
        }

        public BuilderType menuRes(@MenuRes int menuRes) {
            this.menuRes = menuRes;
            return (BuilderType) this;
        }

        public BuilderType navigationIconResId(@DrawableRes int navigationIconResId) {
            this.navigationIconResId = navigationIconResId;
            return (BuilderType) this;
        }

        public BuilderType onMenuItemClickListener(MenuItem.OnMenuItemClickListener onMenuItemClickListener) {
            this.onMenuItemClickListener = onMenuItemClickListener;
            return (BuilderType) this;
        }

        public BuilderType overrideUrlCallback(OverrideUrlListener overrideUrlListener) {
            this.overrideUrlListener = overrideUrlListener;
            return (BuilderType) this;
        }

        public BuilderType url(String url) {
            this.url = url;
            return (BuilderType) this;
        }

        @Override
        public BaseFragmentType build() {
            // The base builder's instance is cast to WebViewFragment, so BaseFragmentType must be
            // this class or a subclass. All options are copied before it is returned, so the
            // values are set before openUrl adds the fragment and before onViewCreated reads them.
            WebViewFragment webViewFragment = (WebViewFragment) super.build();

            webViewFragment.setBackgroundColor(backgroundColor);
            webViewFragment.setOverrideUrlListener(overrideUrlListener);
            webViewFragment.setUrl(url);
            webViewFragment.setMenuRes(menuRes);
            webViewFragment.setOnMenuItemClickListener(onMenuItemClickListener);
            webViewFragment.setNavigationIconResId(navigationIconResId);
            webViewFragment.setOverrideTitle(isOverrideTitle);
            webViewFragment.setLoadAtFirst(isLoadAtFirst);

            return (BaseFragmentType) webViewFragment;
        }
    }
}
