/*
 * Shows one web page in a WebView under a toolbar, with pull-to-refresh and a reload view for
 * failed loads. bindData reads the URL, title and an optional activity class from the launching
 * Intent and loads the page through reload(). Each in-page navigation is loaded into the same
 * WebView and recorded in mUrl, so refresh and retry load the latest page. The WebViewClient's
 * start and finish callbacks drive the spinner, while onLoadError and reload swap between the
 * WebView and the reload view. Back, or a missing URL, leaves through onExit, which opens
 * targetActivity if one was given.
 */
package com.calrelix.pcpparentandroidnative.common.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calrelix.pcpparentandroidnative.common.R;
import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;
import com.calrelix.pekallandroidutility.Wifi.UtilWifi;

import java.io.Serializable;

public class WebActivity extends ActivityToolBarBase implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Intent extra keys; PARAM_TARGET carries a Class to open when this page closes.
     */
    public static final String PARAM_URL = "url";
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_TARGET = "target";

    private SwipeLayout srlRefresh;
    private WebView wvWebView;
    /**
     * Starts empty and is replaced in bindData only by a non-empty title extra.
     */
    private String title = "";
    private WebViewClient webClient;
    /**
     * URL last requested; reload(), pull-to-refresh and the retry tap all load this value again.
     */
    private String mUrl;
    private View mReloadView;

    @Override
    protected String getToolBarTitle() {
        return title;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    public void initVariable() {
    }

    @Override
    public void initView() {
        srlRefresh = (SwipeLayout) findViewById(R.id.srl_refresh);
        mReloadView = findViewById(R.id.tvReload);
        wvWebView = (WebView) findViewById(R.id.wv_web);
        // Ties the refresh gesture to the WebView's scroll position, so pulling down only
        // refreshes once the page is scrolled to its top.
        srlRefresh.setScrollView(wvWebView);
        srlRefresh.setColorSchemeResources(android.R.color.holo_red_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark,
                android.R.color.holo_green_dark);

        String userAgent = wvWebView.getSettings().getUserAgentString();
        // Appends PcpBrowser/1.0 to the default user agent string, which the loaded pages receive
        // with each request.
        wvWebView.getSettings().setUserAgentString(userAgent + " PcpBrowser/1.0");

        WebSettings webSettings = wvWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setSupportZoom(false);

        webClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // A non-empty URL is loaded here and reported as handled, so links stay in this
                // WebView and mUrl follows the navigation; an empty URL falls back to the default
                // handling.
                boolean handled = true;

                if (!TextUtils.isEmpty(url)) {
                    mUrl = url;
                    wvWebView.loadUrl(mUrl);
                } else {
                    handled = super.shouldOverrideUrlLoading(view, url);
                }

                return handled;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Turns the spinner on for loads not started by a pull, such as link clicks or the
                // first load from bindData.
                if (!srlRefresh.isRefreshing()) {
                    srlRefresh.setRefreshing(true);
                }

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the spinner however the load was started.
                srlRefresh.setRefreshing(false);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only this callback switches to the reload view, and only for the page itself: a
                // failed picture or script, like an HTTP error response, leaves the page shown.
                if (request.isForMainFrame()) {
                    onLoadError();
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling abandons the load on any certificate error; unlike onReceivedError,
                // this does not show the reload view.
                handler.cancel();
            }
        };

        wvWebView.setWebViewClient(webClient);

    }

    /**
     * INVISIBLE keeps the WebView's layout space while the reload view shows. The spinner is
     * stopped first so a failed pull does not keep spinning.
     */
    private void onLoadError() {
        srlRefresh.setRefreshing(false);
        wvWebView.setVisibility(View.INVISIBLE);
        mReloadView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListeners() {
        srlRefresh.setOnRefreshListener(this);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean handled;

        // While the reload view is showing, any touch-down that reaches the activity retries the
        // load; other touches get the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN && mReloadView.getVisibility() == View.VISIBLE) {
            //点击"重试"
            reload();
            handled = true;
        } else {
            handled = super.onTouchEvent(event);
        }

        return handled;
    }

    @Override
    public void bindData() {
        Intent i = getIntent();
        if (i != null) {
            mUrl = i.getStringExtra(PARAM_URL);
            // This local shadows the field; the field changes only for a non-empty extra,
            // otherwise the toolbar title stays "".
            String title = i.getStringExtra(PARAM_TITLE);

            Serializable target = i.getSerializableExtra(PARAM_TARGET);
            // Only a Class extra is kept; any other serializable value leaves targetActivity null,
            // so exiting only finishes.
            if (target != null && target instanceof Class) {
                targetActivity = (Class) target;
            }

            if (!TextUtils.isEmpty(mUrl)) {

                reload();

                if (!TextUtils.isEmpty(title)) {
                    this.title = title;
                }

            } else {
                // Without a URL there is nothing to show, so the activity leaves at once.
                onExit();
            }

        } else {
            onExit();
        }


    }

    /**
     * Activity opened by onExit before finishing; null means finish only.
     */
    private Class targetActivity;

    @Override
    public void onBackPressed() {
        onExit();
    }

    private void onExit() {
        if (targetActivity != null) {
            try {
                // If starting the target fails, for example a class not declared in the manifest,
                // the trace is printed and the activity still finishes.
                startActivity(new Intent(this, targetActivity));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    @Override
    public void onRefresh() {
        // Reloads mUrl, the last page navigated to, not necessarily the URL from the Intent.
        reload();
    }

    private void reload() {
        // With no network it shows the reload view without trying to load. Otherwise it swaps the
        // WebView back in and loads mUrl, and onPageStarted then turns the spinner on.
        if (!UtilWifi.isNetworkConnected()) {
            onLoadError();
        } else {
            wvWebView.setVisibility(View.VISIBLE);
            mReloadView.setVisibility(View.INVISIBLE);
            wvWebView.loadUrl(mUrl);
        }
    }
}
