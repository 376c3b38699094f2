/*
 * Tests the skin screen against the test server. A seeded skin is listed last; it is downloaded
 * through HostDownloads, applied to a tagged toolbar, and then undone by choosing the default skin
 * in row 0. Row 0's preview opens the image preview, and leaving before the list call fails leaves
 * no dialog showing. Rows are reached through view(), which scrolls to the position and moves the
 * main looper forward 600 ms so that delayed redraws are done before the holder is looked up.
 */
package com.calrelix.pcpparentandroidnative.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calrelix.pcpparentandroidnative.HostDownloads;
import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.testsupport.ParentAccount;
import com.calrelix.testsupport.ServerTest;
import com.calrelix.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ActivityChangeSkinTest extends ServerTest {

    /**
     * Set by each test before view() or text() is called; both helpers read it.
     */
    private RecyclerView list;

    @Test
    public void listsTheServersSkinsAndAChosenSkinDownloadsAndApplies() throws Exception {
        ParentAccount.createLoggedIn();
        // The random tag makes the skin name unique, so the startsWith check on the last row finds
        // this run's skin.
        String host = "https://" + TestServer.start(), name = "Night " + UUID.randomUUID().toString().substring(0, 8);
        TestServer.call("POST", "/stub/add", "list", "skin", "json", "{\"name\":\"" + name + "\",\"themeIcon\":\"\",\"size\":1508,"
                + "\"previewImage\":[\"" + host + "/stub/files/night1.png\",\"" + host + "/stub/files/night2.png\"],"
                + "\"filePath\":\"" + host + "/stub/files/skin_night.apk\"}");
        ActivityChangeSkin activity = Robolectric.buildActivity(ActivityChangeSkin.class).setup().get();
        View toolbar = activity.getToolbar();
        // The colour checks below rely on this tag to bring the toolbar into the skin change.
        toolbar.setTag("skin:account_toolbar_bg:background"); // as the account screens tag theirs
        list = activity.findViewById(R.id.recyclerView);
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() > 1);
        // The seeded skin is taken to be the last row, while row 0 holds the default skin.
        int row = list.getAdapter().getItemCount() - 1;
        assertTrue(text(row, R.id.tv_skin_info).startsWith(name));
        assertEquals(activity.getString(R.string.download), text(row, R.id.tv_skin_action));

        view(row, R.id.tv_skin_action).performClick();
        // runAll runs the pending downloads and returns their count, so exactly one download was
        // queued by the click.
        assertEquals(1, HostDownloads.runAll(activity));
        assertEquals(activity.getString(R.string.setup), text(row, R.id.tv_skin_action));

        // A second click on a downloaded skin applies it; the action text and the toolbar colour
        // both change.
        view(row, R.id.tv_skin_action).performClick();
        assertEquals(activity.getString(R.string.selected), text(row, R.id.tv_skin_action));
        assertEquals(Color.parseColor("#22304A"), ((ColorDrawable) toolbar.getBackground()).getColor());

        view(0, R.id.tv_skin_action).performClick(); // back to the default skin
        // Choosing row 0 puts back the colour from the app's own resource.
        assertEquals(activity.getResources().getColor(R.color.account_toolbar_bg), ((ColorDrawable) toolbar.getBackground()).getColor());
    }

    @Test
    public void theDefaultSkinsPreviewOpens() {
        TestServer.start();
        ActivityChangeSkin activity = Robolectric.setupActivity(ActivityChangeSkin.class);
        list = activity.findViewById(R.id.recyclerView);
        view(0, R.id.img_skin_pre1).performClick();
        assertEquals(ImagePreviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingBeforeTheListFailsShowsNoDialog() throws Exception {
        ActivityController<ActivityChangeSkin> c = Robolectric.buildActivity(ActivityChangeSkin.class);
        // Creates the screen while the server is unreachable, so its list call fails after the
        // screen is gone.
        TestServer.unreachable(c::create); // the phone is offline
        c.get().finish();
        c.destroy();
        // Waits for the failed call, so its callback has run before the loading dialog is checked.
        awaitServerCalls();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private View view(int position, int id) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // rows redraw 500 ms after a download event
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the
        // call then throws.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String text(int position, int id) {
        return ((TextView) view(position, id)).getText().toString();
    }
}
