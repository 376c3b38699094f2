/*
 * Exercises the child info, rename and strong-control screens, each starting from an account made
 * by ParentAccount.createWithChild. The checks run in both directions. Text views must show what
 * the server holds. After a screen acts, the test reads the child back through p.serverChild() or
 * the avatar address to see what reached the server. Waits use TestServer.idleUntil on a visible
 * effect, such as filled text, a cache entry, a toast count or the screen finishing, rather than
 * on a fixed time.
 */
package com.calrelix.pcpparentandroidnative.childinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.childinfo.business.AvatarUtil;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;
import com.calrelix.testsupport.ParentAccount;
import com.calrelix.testsupport.PhonePictures;
import com.calrelix.testsupport.ServerTest;
import com.calrelix.testsupport.TestServer;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The child's screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ChildScreensTest extends ServerTest {

    @Test
    public void childInfoShowsTheChildTheServerHolds() throws Exception {
        ParentAccount.createWithChild("Tom");
        ActivityController<ActivityChildInfo> c = Robolectric.buildActivity(ActivityChildInfo.class).setup();
        TextView name = (TextView) c.get().findViewById(R.id.tv_child_name);
        // setup returns before the server's answer, so the test waits until the name is filled.
        // The model and version checks below come from that same answer and hold the values
        // createWithChild gave the child.
        TestServer.idleUntil(() -> name.getText().length() > 0);
        assertEquals("Tom", name.getText().toString());
        assertEquals("Pixel 7", ((TextView) c.get().findViewById(R.id.tv_child_phone_model)).getText().toString());
        assertEquals("2.0", ((TextView) c.get().findViewById(R.id.tv_child_version)).getText().toString());
        c.destroy();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the platform decodes pictures
    public void anUploadedAvatarLoadsFromTheServer() throws Exception {
        ParentAccount p = ParentAccount.createWithChild("Tom");
        ActivityController<ActivityChildInfo> c = Robolectric.buildActivity(ActivityChildInfo.class).setup();
        // Tapping the avatar starts the picture pick, which pickAndCrop answers with a picked and
        // cropped picture.
        c.get().findViewById(R.id.iv_child).performClick();
        PhonePictures.pickAndCrop(c.get());
        // The wait ends when Fresco holds the child's avatar URI in its bitmap memory cache,
        // meaning the uploaded picture was fetched back and decoded.
        TestServer.idleUntil(() -> Fresco.getImagePipeline().isInBitmapMemoryCache(AvatarUtil.getUri(p.deviceId)));
        c.destroy();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withoutAPicturesFolderEachAvatarChangeUploadsItsOwnCrop() throws Exception {
        ParentAccount p = ParentAccount.createWithChild("Tom");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // delete() removes the public pictures folder, and createNewFile puts a plain file in its
        // place. If the file cannot be made, assertTrue fails the test before any screen opens.
        pictures.delete();
        assertTrue(pictures.createNewFile()); // no folder can be made there, so the crop screen returns its picture
        ActivityController<ActivityChildInfo> c = Robolectric.buildActivity(ActivityChildInfo.class).setup();
        // Both passes pick and crop the avatar, with the size taken from 20 + 20 * i.
        for (int i = 1; i <= 2; i++) { // a 40 px picture, then a 60 px one
            c.get().findViewById(R.id.iv_child).performClick();
            PhonePictures.pickAndCrop(c.get(), 20 + 20 * i);
            // Copied into a local that is never reassigned so the lambda can capture it, which it
            // cannot do with the loop variable i.
            int uploads = i;
            // Waits for the i-th toast, so the second pick starts only after the first upload has
            // been answered.
            TestServer.idleUntil(() -> ShadowToast.shownToastCount() == uploads);
        }
        c.destroy();
        // Reads the stored avatar straight from its URI. A width of 60 proves the second crop
        // replaced the first rather than the first being sent again.
        try (InputStream avatar = new URL(AvatarUtil.getUri(p.deviceId).toString()).openStream()) {
            assertEquals(60, BitmapFactory.decodeStream(avatar).getWidth());
        }
    }

    @Test
    public void withoutAChildTheInfoScreenCloses() throws Exception {
        // Clearing the singleton's model leaves the screen with no child. setupActivity runs the
        // whole lifecycle, and the screen must already be finishing at its end.
        ParentInfoManager.getInstance().mModelParentInfo = null; // the app's process restarted on this screen
        assertTrue(Robolectric.setupActivity(ActivityChildInfo.class).isFinishing());
    }

    @Test
    public void deletingAChildRemovesItOnTheServerAndFromMain() throws Exception {
        ParentAccount p = ParentAccount.createWithChild("Tom");
        ActivityController<ActivityChildInfo> c = Robolectric.buildActivity(ActivityChildInfo.class).setup();
        c.get().findViewById(R.id.btn_delete).performClick();
        // The latest dialog is the delete confirmation, and confirm_btn confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        TestServer.idleUntil(() -> c.get().isFinishing());
        // RESULT_OK reports the deletion to whichever screen started this one. The checks after
        // destroy confirm that the local model and the server both no longer hold the child.
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        c.destroy();
        assertFalse(ParentInfoManager.getInstance().hasChild());
        assertNull(p.serverChild());
    }

    @Test
    public void aRenameReachesTheServer() throws Exception {
        ParentAccount p = ParentAccount.createWithChild("Tom");
        ActivityController<ActivityEditChildName> c = Robolectric.buildActivity(ActivityEditChildName.class).setup();
        EditText name = (EditText) c.get().findViewById(R.id.et_child_name);
        // The field starts filled with the name the server holds.
        assertEquals("Tom", name.getText().toString());
        name.setText("Anna");
        c.get().findViewById(R.id.btn_finish).performClick();
        TestServer.idleUntil(() -> c.get().isFinishing());
        c.destroy();
        // Read from the server after the screen finished, not from the screen.
        assertEquals("Anna", p.serverChild().deviceInfo.childName);
    }

    @Test
    public void anEmptyNameIsRefusedBeforeAnyCall() throws Exception {
        ParentAccount p = ParentAccount.createWithChild("Tom");
        ActivityController<ActivityEditChildName> c = Robolectric.buildActivity(ActivityEditChildName.class).setup();
        ((EditText) c.get().findViewById(R.id.et_child_name)).setText("  ");
        c.get().findViewById(R.id.btn_finish).performClick();
        // The refusal shows child_name_null as a toast and leaves the screen open. No dialog is
        // showing afterwards; the null check covers the case where no dialog was ever created.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.child_name_null), ShadowToast.getTextOfLatestToast());
        assertFalse(c.get().isFinishing());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        c.destroy();
        // The server still holds Tom after the screen is destroyed, so no rename request went out.
        assertEquals("Tom", p.serverChild().deviceInfo.childName);
    }

    @Test
    public void strongControlsSwitchReachesTheServer() throws Exception {
        ParentAccount p = ParentAccount.createWithChild("Tom");
        // isStrongControl 0 starts the switch off, so one click turns strong control on, and the
        // server's isStrengManagement must become 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityStrongControl.class)
                .putExtra("isStrongControl", 0);
        ActivityController<ActivityStrongControl> c = Robolectric.buildActivity(ActivityStrongControl.class, intent).setup();
        Switch toggle = c.get().getToolbar().getSwitchRightMenu();
        toggle.performClick();
        // The wait ends when the latest dialog, the one shown while the change is sent, is no
        // longer showing.
        TestServer.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        c.destroy();
        assertEquals(1, p.serverChild().deviceInfo.isStrengManagement);
    }
}
