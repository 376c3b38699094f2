/*
 * Starts, under Robolectric, screens that no other screen opens, and checks that each does its one
 * visible job. The menu's mall entry starts the shop screen while another entry only toasts; the
 * toolbar demo shows its title and toasts on its menu; the tab demo pages three fragments; the web
 * screen loads the address passed in its "url" extra; the buy screen opens the shop; the contact
 * detail screen reads a name from the Contact provider stub. Started screens are checked through
 * assertStarted, which reads the intent Robolectric recorded instead of launching it.
 */
package com.calrelix.pcpparentandroidnative.entry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.about.activity.ActivityWebView;
import com.calrelix.pcpparentandroidnative.about.activity.SuborBuyActivity;
import com.calrelix.pcpparentandroidnative.demo.ActivityTabStrip;
import com.calrelix.pcpparentandroidnative.demo.ActivityToolbarDemo;
import com.calrelix.pcpparentandroidnative.order.ActivitySuborYouzan;
import com.calrelix.pcpparentandroidnative.timemanager.TimeManagerTest;
import com.calrelix.pcpparentandroidnative.timemanager.activity.ActivityContactDetail;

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
        // The literal must match the screen's toast text character for character, because
        // ShadowToast returns the exact text of the latest toast.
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
        // Reads the adapter's count rather than the child views, so pages the ViewPager has not
        // laid out yet still count.
        assertEquals(3, ((ViewPager) demo.findViewById(R.id.vpContainer)).getAdapter().getCount());
    }

    @Test
    public void webViewLoadsTheGivenAddress() {
        // The address arrives only through the "url" extra, so building with an empty Intent would
        // give the web view nothing to load.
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

    @Test
    public void contactDetailKeepsTheNameOfAContactWithAnEmail() {
        // Registers the stub under the contacts authority before the screen is built, because the
        // name is already shown when setup() returns, so the screen's query runs during setup.
        Robolectric.setupContentProvider(Contact.class, ContactsContract.AUTHORITY);
        // The stub ignores the URI and the selection, so any lookup key returns the same four
        // rows.
        ActivityContactDetail detail = Robolectric.buildActivity(ActivityContactDetail.class,
                new Intent().putExtra("lookupKey", "k1")).setup().get();
        assertEquals("王小明", ((TextView) detail.findViewById(R.id.tvDisplayName)).getText().toString());
    }

    /** One contact's data rows, as the phone's contacts provider gives them. */
    public static class Contact extends TimeManagerTest.PhoneBook {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Fills the caller's own projection by position: column 1 gets the mimetype and column
            // 2 the value, so it relies on the screen asking for at least three columns in that
            // order, and every other column stays null. Of the four rows, only the name row must
            // reach the name view; the email, phone and IM rows must not replace it.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.newRow().add(projection[1], ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE).add(projection[2], "王小明");
            cursor.newRow().add(projection[1], ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE).add(projection[2], "13722223333");
            cursor.newRow().add(projection[1], ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE).add(projection[2], "xm@example.com");
            cursor.newRow().add(projection[1], ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE).add(projection[2], "12345678");
            return cursor;
        }
    }

    /**
     * getNextStartedActivity takes the oldest recorded intent off the queue, so a second call
     * reads the next start. If nothing was started it returns null and the getComponent call
     * throws.
     */
    private static void assertStarted(Activity from, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
