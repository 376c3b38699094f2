/*
 * Shows a web page whose address arrives in the intent's url extra. The WebView runs with
 * JavaScript and DOM storage enabled, and with a user agent that marks it as this app's browser.
 */
package com.calrelix.pcpparentandroidnative.about.activity;

import android.webkit.WebView;

import butterknife.BindView;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;

public class ActivityWebView extends ActivityToolBarBase {
    @BindView(R.id.wv_license)
    WebView wvLicense;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected String getToolBarTitle() {
        return null;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {
        String originalAgent = wvLicense.getSettings().getUserAgentString();
        // Appending keeps the WebView's default agent text and adds the PcpBrowser/1.0 token after
        // a space.
        originalAgent += " PcpBrowser/1.0";
        wvLicense.getSettings().setUserAgentString(originalAgent);
        wvLicense.getSettings().setJavaScriptEnabled(true);
        wvLicense.getSettings().setDomStorageEnabled(true);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void bindData() {
        String url = getIntent().getStringExtra("url");
        wvLicense.loadUrl(url);
    }
}
