/*
 * Screen that shows a web shop inside a WebView under the toolbar set up by ActivityToolBarBase.
 * initView sets up the WebView, and bindData then loads the page from the intent or the fixed
 * default address.
 */
package com.calrelix.pcpparentandroidnative.order;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;

/**
 * 商城页: shows the page given by the optional "url" extra, otherwise the shop's own address.
 */
public class ActivitySuborYouzan extends ActivityToolBarBase {
    private static final String URL_MALL = "https://shop19379138.youzan.com";

    private WebView wvMall;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_subor_youzan;
    }

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.mall);
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {
        wvMall = (WebView) findViewById(R.id.wvMall);
        // JavaScript and DOM storage are switched on because the shop pages need them to run in
        // the embedded view.
        wvMall.getSettings().setJavaScriptEnabled(true);
        wvMall.getSettings().setDomStorageEnabled(true);
        // Links open inside this screen instead of an outside browser.
        wvMall.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void bindData() {
        String url = getIntent().getStringExtra("url");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string, so either one
        // falls back to the default page.
        if (TextUtils.isEmpty(url)) {
            url = URL_MALL;
        }
        wvMall.loadUrl(url);
    }
}
