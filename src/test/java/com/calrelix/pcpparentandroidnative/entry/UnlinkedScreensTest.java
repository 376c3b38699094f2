package com.calrelix.pcpparentandroidnative.entry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.about.activity.ActivityWebView;
import com.calrelix.pcpparentandroidnative.about.activity.SuborBuyActivity;
import com.calrelix.pcpparentandroidnative.demo.ActivityTabStrip;
import com.calrelix.pcpparentandroidnative.demo.ActivityToolbarDemo;
import com.calrelix.pcpparentandroidnative.order.ActivitySuborYouzan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The screens that nothing in the app opens work when they are started. */
@RunWith(RobolectricTestRunner.class)
public class UnlinkedScreensTest {

    @Test
    public void menuOpensTheMallAndSaysTheRestAreComing() {
        ActivityMenu menu = Robolectric.setupActivity(ActivityMenu.class);
        menu.findViewById(R.id.rellayMall).performClick();
        assertStarted(menu, ActivitySuborYouzan.class);
        menu.findViewById(R.id.rellaySports).performClick();
        assertEquals("项目建设中，敬请期待！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toolbarDemoHasItsTitleAndMenu() {
        ActivityToolbarDemo demo = Robolectric.setupActivity(ActivityToolbarDemo.class);
        assertEquals("Demo", demo.getToolbar().getTitleView().getText().toString());
        demo.getRightMenuView().performClick();
        assertEquals("onclick ..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabStripDemoPagesItsThreeFragments() {
        ActivityTabStrip demo = Robolectric.setupActivity(ActivityTabStrip.class);
        assertEquals(3, ((ViewPager) demo.findViewById(R.id.vpContainer)).getAdapter().getCount());
    }

    @Test
    public void webViewLoadsTheGivenAddress() {
        ActivityWebView web = Robolectric.buildActivity(ActivityWebView.class,
                new Intent().putExtra("url", "https://localhost/licence.html")).setup().get();
        assertEquals("https://localhost/licence.html",
                shadowOf((WebView) web.findViewById(R.id.wv_license)).getLastLoadedUrl());
    }

    @Test
    public void suborBuyOpensTheShop() {
        SuborBuyActivity buy = Robolectric.setupActivity(SuborBuyActivity.class);
        buy.findViewById(R.id.buy_link).performClick();
        assertStarted(buy, ActivitySuborYouzan.class);
    }

    private static void assertStarted(Activity from, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
