/*
 * Robolectric tests of the website manager screen against a stub server. Reports posted to
 * /stub/report seed a child's pending requests and browsing durations. open waits until the
 * website fragment holds its loaded copy, and addSchool adds a site by running ActivityEditWebsite
 * and feeding its result back. Tests then save, go back or switch to the statistics tab. They
 * check either the screen's state or what HttpWebsiteManager reads back from the server.
 */
package com.calrelix.pcpparentandroidnative.websitemanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calrelix.customview.swiplistview.SwipeMenuListView;
import com.calrelix.pcpparentandroidnative.httpinterface.websitemanager.http.HttpWebsiteManager;
import com.calrelix.pcpparentandroidnative.httpinterface.websitemanager.model.ModelWebsiteManager;
import com.calrelix.pcpparentandroidnative.websitemanager.R;
import com.calrelix.testsupport.HttpAnswer;
import com.calrelix.testsupport.ParentAccount;
import com.calrelix.testsupport.ServerTest;
import com.calrelix.testsupport.TestServer;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityWebsiteManagerTest extends ServerTest {

    private ActivityWebsiteManager open() {
        final ActivityWebsiteManager activity = Robolectric.buildActivity(ActivityWebsiteManager.class).setup().get();
        // The copy is set only once the load has finished; before that, clicks would act on empty
        // lists.
        TestServer.idleUntil(() -> activity.mFragmentWebsite.mCopyModelWebsiteManager != null);
        return activity;
    }

    @Test
    public void addASiteRefuseARequestAndSave() throws Exception {
        String deviceId = ParentAccount.createWithChild("Kid").deviceId;
        // request "1" puts games.example in the audit list as a pending request.
        TestServer.call("POST", "/stub/report", "deviceId", deviceId, "url", "games.example", "name", "Games", "request", "1");
        ActivityWebsiteManager activity = open();
        addSchool(activity);

        SwipeMenuListView audit = (SwipeMenuListView) activity.findViewById(R.id.lv_audit_url);
        // the pending request's menu: allow, refuse
        // a row holds its content, then its swipe menu
        ((ViewGroup) ((ViewGroup) audit.getAdapter().getView(0, null, audit)).getChildAt(1)).getChildAt(1).performClick();
        // The right menu saves; the screen finishes only after the save, which the wait relies on.
        activity.getRightMenuView().performClick();
        TestServer.idleUntil(activity::isFinishing);

        // awaitResult blocks until the server's answer arrives; the first element holds the saved
        // content.
        HttpAnswer<List<ModelWebsiteManager>> answer = new HttpAnswer<>(ModelWebsiteManager.class);
        new HttpWebsiteManager().get(deviceId, answer);
        ModelWebsiteManager.JcontentBean held = answer.awaitResult().get(0).jcontent;
        // Only the added site may be on the white list, the audit list must be empty, and the
        // refusal must be counted once.
        assertEquals(1, held.whiteList.size());
        assertEquals("School", held.whiteList.get(0).name);
        assertEquals("school.example", held.whiteList.get(0).url);
        assertTrue(held.auditList.isEmpty());
        assertEquals(1, held.websiteCountVo.apply.refuse);
    }

    /** After a failed save the added site is still unsaved: back asks first. */
    @Test
    public void backAfterAFailedSaveStillAsks() throws Exception {
        ParentAccount.createWithChild("Kid");
        ActivityWebsiteManager activity = open();
        addSchool(activity);
        // The save runs while the server is unreachable, and the save-failed toast marks the
        // failure.
        TestServer.unreachable(() -> activity.getRightMenuView().performClick());
        String failed = activity.getString(R.string.website_save_data_failed);
        TestServer.idleUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));

        // The left menu is back; the screen must stay open because the site is still unsaved.
        activity.getLeftMenuView().performClick();
        assertFalse(activity.isFinishing());
    }

    /** With no child nothing is loaded: save and back close the screen. */
    @Test
    public void withNoChildSaveAndBackCloseTheScreen() throws Exception {
        ParentAccount.createLoggedIn();
        // open is not used because with no child the copy is never set and the wait would not end.
        ActivityWebsiteManager activity = Robolectric.buildActivity(ActivityWebsiteManager.class).setup().get();
        activity.getRightMenuView().performClick();
        assertTrue(activity.isFinishing());
        // No assertion follows: back on a finishing screen only has to not throw.
        activity.getLeftMenuView().performClick();
    }

    private static void addSchool(ActivityWebsiteManager activity) {
        activity.mFragmentWebsite.ivAdd.performClick();
        // The add button starts ActivityEditWebsite for a result, and that same intent builds the
        // edit screen.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        ActivityEditWebsite edit = Robolectric.buildActivity(ActivityEditWebsite.class, request.intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_website_name)).setText("School");
        ((EditText) edit.findViewById(R.id.et_website_url)).setText("school.example");
        // Confirming sets the edit screen's result intent, which is handed back to the manager as
        // RESULT_OK.
        edit.getRightMenuView().performClick();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
    }

    @Test
    public void statisticsTabShowsTheReportedDurations() throws Exception {
        String deviceId = ParentAccount.createWithChild("Kid").deviceId;
        // The durations are in milliseconds: 5400000 is 90 minutes and 1800000 is 30, so the total
        // is 7200000, or 2 hours.
        TestServer.call("POST", "/stub/report", "deviceId", deviceId, "url", "news.example", "duration", "5400000", "category", "news");
        TestServer.call("POST", "/stub/report", "deviceId", deviceId, "url", "games.example", "duration", "1800000", "category", "games");
        ActivityWebsiteManager activity = open();

        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tabvBottom);
        // Tag 1 selects the second tab. Its views exist only after it loads, so the wait is for
        // tv_website_long to appear.
        tabs.findViewWithTag(1).performClick();
        TestServer.idleUntil(() -> activity.findViewById(R.id.tv_website_long) != null);

        // The total is shown in hours with two decimals: 120 minutes gives "2.00".
        assertEquals("2.00", text(activity, R.id.tv_website_long));
        int minutes = 0;
        for (int id : new int[]{R.id.tv_morning_time, R.id.tv_afternoon_time, R.id.tv_night_time}) {
            // Non-digits are stripped from each period's text and the rest summed, so the check
            // holds however the periods split the 120 minutes.
            minutes += Integer.parseInt(text(activity, id).replaceAll("\\D", ""));
        }
        assertEquals(120, minutes);
        // one bar a day, Monday first; today's holds the 2 hours
        List<BarEntry> bars = ((BarChart) activity.findViewById(R.id.barchart_website_time_long)).getData().getDataSetByIndex(0).getYVals();
        assertEquals(7, bars.size());
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, and adding 5 mod 7 maps Monday (2) to 0 and
        // Sunday (1) to 6; Wednesday gives 4+5=9, and 9%7=2.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        assertEquals(2f, bars.get(today).getVal(), 0.001f);
    }

    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
