/*
 * Wraps a WebView and a horizontal ProgressBar in one frame and routes the page's events to the
 * screen that owns it. Init must run before any page loads, because it applies the settings and
 * attaches both clients. The clients share the urlpara, callback and helper fields set there.
 * Until Init runs those fields stay null, and every use of them checks for that. Progress events
 * fill the bar, start and finish events show or hide it and record the address, and link clicks go
 * through handleLink.
 */
package com.elritec.app.widget.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.elritec.app.base.CommandHelper;
import com.elritec.app.bean.WebUrlPara;
import com.elritec.app.utility.DisplayUtility;
import com.elritec.app.utility.StringUtility;

/**
 * A WebView with a thin loading bar along its top. Init wires it to a screen: the page title goes
 * to the screen's handler (message 10000003, obj the title) when the parameters ask for it, the
 * loaded address is kept as the parameters' current URL, and links open in place, or through the
 * helper in a new web screen when the link open type is Blank. Addresses that are no web page
 * (tel:, app schemes) go to the system.
 */
public class ProgressBarWebView extends FrameLayout {

    /**
     * Message.what value used for title messages; the title string travels in Message.obj.
     */
    public static final int MSG_TITLE = 10000003;

    private final WebView webView;
    private final ProgressBar progressBar;
    /**
     * Set by Init and may be null; the clients read its flags and write the current address into
     * it.
     */
    private WebUrlPara urlpara;
    private Handler callback;
    private CommandHelper helper;

    public ProgressBarWebView(Context context) {
        this(context, null);
    }

    public ProgressBarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the WebView, so the 2 dp bar is drawn over the page's top edge, since a
        // FrameLayout draws later children on top of earlier ones.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Matches the 0 to 100 range that WebChromeClient reports in onProgressChanged.
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtility.dip2px(context, 2)));
        // Hidden until a page starts loading.
        progressBar.setVisibility(View.GONE);
    }

    public WebView getWebView() {
        return webView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void Init(Activity activity, WebUrlPara para, Handler callback, CommandHelper helper) {
        this.urlpara = para;
        this.callback = callback;
        this.helper = helper;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Caching is turned off only when the flag is exactly Boolean.FALSE; a null para or a null
        // flag keeps the default mode.
        settings.setCacheMode(para != null && Boolean.FALSE.equals(para.getCanUseCache())
                ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
        // The configured title is sent at once, before any page title arrives; a title received
        // later may replace it.
        if (para != null && StringUtility.isNotNull(para.getTitle())) {
            sendTitle(para.getTitle());
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true stops the WebView from loading the address itself.
                return handleLink(activity, request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page the view starts, including links followed in place, updates
                // currentUrl, so it tracks the page shown.
                if (urlpara != null && url != null) urlpara.setCurrentUrl(url);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // For example, 40 shows the bar at 40 percent and 100 hides it, so the bar also
                // disappears if onPageFinished comes late.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Sends the title unless the flag is exactly Boolean.FALSE, so a null para or a
                // null flag still updates the title.
                if (urlpara == null || !Boolean.FALSE.equals(urlpara.getUpdateTitleWhenLoad())) {
                    sendTitle(title);
                }
            }
        });
    }

    /**
     * Returns true when the link is handled here and the WebView must not load it, and false to
     * let it load in place.
     */
    private boolean handleLink(Activity activity, String url) {
        // Case-sensitive prefix check; any other scheme goes to the system.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // Blank without a helper falls back to loading in place.
            if (urlpara != null && urlpara.getLinkOpenType() == WebUrlPara.LinkOpenTypeEnum.Blank && helper != null) {
                helper.OpenWeb(url);
                return true;
            }
            return false;
        }
        try {
            // Uses the Activity when one is given, else the view's own context.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            (activity != null ? activity : getContext()).startActivity(intent);
        } catch (Exception ignored) {
            //没有可以打开的应用
        }
        // True even when no app accepts the intent, so the WebView never tries to render a scheme
        // it cannot load.
        return true;
    }

    private void sendTitle(String title) {
        // Drops the message when Init got no handler or the page has no title.
        if (callback == null || title == null) return;
        Message msg = callback.obtainMessage(MSG_TITLE, title);
        callback.sendMessage(msg);
    }

    public void loadUrl(String url) {
        // Stored before the load starts, so currentUrl is set even when no client is attached yet.
        if (urlpara != null && url != null) urlpara.setCurrentUrl(url);
        webView.loadUrl(url);
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void destroy() {
        // Halts any load in progress first; after destroy the WebView must not be used again.
        webView.stopLoading();
        webView.destroy();
    }
}
