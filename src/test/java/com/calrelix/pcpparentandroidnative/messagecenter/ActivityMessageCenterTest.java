/*
 * Seeds the test server's message list with two entries, opens the message center, and checks that
 * each seeded row carries its own picture address and that the empty-state view stays hidden. Rows
 * are matched back to the seeded entries by title through the pictures map, so rows the server
 * already held from other tests are skipped instead of breaking the count.
 */
package com.calrelix.pcpparentandroidnative.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.testsupport.ParentAccount;
import com.calrelix.testsupport.ServerTest;
import com.calrelix.testsupport.TestServer;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ActivityMessageCenterTest extends ServerTest {

    @Test
    public void listsTheServersMessagesWithTheirOwnPictures() throws Exception {
        ParentAccount.createLoggedIn();
        String host = "https://" + TestServer.start();
        // An eight-character random tag makes each title and picture path unique to this run, so
        // the map lookup cannot match a message seeded by another test.
        String tag = UUID.randomUUID().toString().substring(0, 8);
        Map<String, String> pictures = new HashMap<>();
        for (String name : new String[]{"summer", "exams"}) {
            String title = name + " " + tag, picture = host + "/stub/files/" + name + "-" + tag + ".png";
            pictures.put(title, picture);
            TestServer.call("POST", "/stub/add", "list", "message", "json", "{\"type\":1,\"title\":\"" + title
                    + "\",\"content\":\"Tips for " + name + "\",\"picUrl\":\"" + picture + "\",\"detailUrl\":\"" + host + "/pages/" + name + "\"}");
        }

        ActivityMessageCenter activity = Robolectric.buildActivity(ActivityMessageCenter.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_message_list);
        // The list may hold more rows than the two seeded ones; the wait only makes sure that
        // enough rows are laid out to inspect.
        TestServer.idleUntil(() -> list.getChildCount() >= 2);

        int shown = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String picture = pictures.get(((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            // A null here means a row the test did not seed, and that row is ignored.
            if (picture != null) {
                SimpleDraweeView view = row.findViewById(R.id.sdv_active_picture);
                // the controller that the adapter set names the picture's address
                assertTrue(view.getController().toString(), view.getController().toString().contains(picture));
                shown++;
            }
        }
        // Exactly two matches means that each seeded message showed up once. A row with a swapped
        // picture would already have failed the contains check above.
        assertEquals(2, shown);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tvEmpty).getVisibility());
    }
}
