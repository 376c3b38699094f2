/*
 * Opens WebActivity with a URL and a title in its intent. It checks that the WebView loaded
 * exactly that URL, query and fragment included, and that the reload text stays hidden. It then
 * reports a failed subresource through the activity's own WebViewClient and checks that neither
 * view's visibility changes.
 */
package com.calrelix.pcpparentandroidnative.common.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.calrelix.pcpparentandroidnative.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void loadsTheAddressItWasGivenAndKeepsItWhenAPictureFails() {
        String url = "https://pages.example/help/intro.html?from=about#part1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra(WebActivity.PARAM_URL, url).putExtra(WebActivity.PARAM_TITLE, "Help");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        WebView web = activity.findViewById(R.id.wv_web);
        // getLastLoadedUrl records what the activity passed to the WebView, so equality shows the
        // address was passed on unchanged.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tvReload).getVisibility());

        // the page's picture fails to load (the WebView tells the client so): the page stays shown
        shadowOf(web).getWebViewClient().onReceivedError(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://pages.example/help/missing.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }, null);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tvReload).getVisibility());
    }
}
