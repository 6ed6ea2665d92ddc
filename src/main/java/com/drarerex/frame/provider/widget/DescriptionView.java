/*
 * Shows a description in either a WebView or a TextView, and hides the other. Text containing both
 * '<' and '>' is wrapped in the description_html_template string and loaded into the WebView with
 * the assets folder as base URL. Other text is parsed by TextUtilsFrame.toHtml into the TextView.
 * The background color is read at load time, so set it before loadDescription. The URL callback is
 * read at each navigation, so it can be set afterwards.
 */
package com.drarerex.frame.provider.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarerex.frame.R;
import com.drarerex.frame.provider.helper.FrameLinkMovementMethod;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

public class DescriptionView extends FrameLayout {
    protected final String tag = getClass().getSimpleName();

    @ColorRes
    private int backgroundColorRes = android.R.color.transparent;
    private OverrideWebViewUrlCallback overrideUrlCallback;
    @BindView(R.id.web_overview)
    protected WebView webOverview;
    @BindView(R.id.text_overview)
    protected TextView textOverview;

    public DescriptionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // This XML inflation constructor chains down to the four-argument one, whose FrameLayout
        // super constructor needs API 21 or higher.
        this(context, attrs, 0);
    }

    public void loadDescription(String description) {
        Logger.trace(tag, "loadDescription() called with: description = [" + description + "]");

        // A null or empty description leaves both views as they were.
        if (TextUtilsFrame.isStringNotEmpty(description)) {
            // Any text containing both characters counts as HTML, even plain text such as "a < b >
            // c".
            boolean isHtml = description.contains("<") && description.contains(">");

            if (isHtml) {
                textOverview.setVisibility(GONE);
                webOverview.setWebChromeClient(new WebChromeClient());
                webOverview.setWebViewClient(new WebViewClient() {
                    public void onLoadResource(WebView view, String url) {
                        Logger.trace(tag, "onLoadResource() called with: view = [" + view + "], url = [" + url + "]");
                    }

                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        Logger.trace(tag, "onPageFinished() called with: view = [" + view + "], url = [" + url + "]");
                        // Asks for a new layout once the page has loaded, so the WebView can be
                        // measured again against its content.
                        webOverview.requestLayout();
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Logger.trace(tag, "shouldOverrideUrlLoading() called with: view = [" + view + "], url = [" + url + "]");

                        // A callback returning true stops the WebView from loading the URL;
                        // otherwise default handling applies.
                        if (overrideUrlCallback != null) {
                            boolean overrideUrl = overrideUrlCallback.overrideUrl(view,
                                    url);

                            if (overrideUrl) {
                                return true;
                            }
                        }

                        return super.shouldOverrideUrlLoading(view, url);
                    }
                });

                // &num; is the named HTML entity for '#', so the page still displays '#'.
                description = description.replace("#", "&num;");

                String html = ResourceHelper.formatString(R.string.description_html_template,
                        "<div id=\"main-wrapper\">" + description + "</div>",
                        "Roboto-Regular.ttf",
                        "",
                        "");
                // The asset base URL makes relative references in the markup, such as the font
                // file name, resolve against the app's assets folder.
                webOverview.loadDataWithBaseURL("file:///android_asset/",
                        html,
                        "text/html; charset=utf-8",
                        "UTF-8",
                        null);
                webOverview.setBackgroundColor(ResourceHelper.getColor(backgroundColorRes));
                webOverview.setVisibility(VISIBLE);
            } else {
                webOverview.setVisibility(GONE);
                // Link clicks in the parsed HTML are handled by FrameLinkMovementMethod.
                textOverview.setMovementMethod(FrameLinkMovementMethod.getInstance());
                textOverview.setText(TextUtilsFrame.toHtml(description));
                textOverview.setBackgroundColor(ResourceHelper.getColor(backgroundColorRes));
                textOverview.setVisibility(VISIBLE);
                textOverview.requestLayout();
            }
        }
    }

    public void setDescriptionBackgroundColor(@ColorRes int backgroundColorRes) {
        this.backgroundColorRes = backgroundColorRes;
    }

    public void setOverrideWebViewUrlCallback(OverrideWebViewUrlCallback overrideUrlCallback) {
        this.overrideUrlCallback = overrideUrlCallback;
    }

    /**
     * Return true to take over the navigation yourself.
     */
    public interface OverrideWebViewUrlCallback {
        boolean overrideUrl(WebView view, String url);
    }

    public DescriptionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DescriptionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        LayoutInflater.from(context)
                .inflate(R.layout.view_description, this);

        // Binding with this as both target and source fills the @BindView fields from the inflated
        // layout; before this call they are null.
        ButterKnife.bind(this, this);
    }
}
