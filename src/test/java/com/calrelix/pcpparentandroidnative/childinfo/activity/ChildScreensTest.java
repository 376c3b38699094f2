package com.calrelix.pcpparentandroidnative.childinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Intent;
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
        c.get().findViewById(R.id.iv_child).performClick();
        PhonePictures.pickAndCrop(c.get());
        TestServer.idleUntil(() -> Fresco.getImagePipeline().isInBitmapMemoryCache(AvatarUtil.getUri(p.deviceId)));
        c.destroy();
    }

    @Test
    public void deletingAChildRemovesItOnTheServerAndFromMain() throws Exception {
        ParentAccount p = ParentAccount.createWithChild("Tom");
        ActivityController<ActivityChildInfo> c = Robolectric.buildActivity(ActivityChildInfo.class).setup();
        c.get().findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        TestServer.idleUntil(() -> c.get().isFinishing());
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
        assertEquals("Tom", name.getText().toString());
        name.setText("Anna");
        c.get().findViewById(R.id.btn_finish).performClick();
        TestServer.idleUntil(() -> c.get().isFinishing());
        c.destroy();
        assertEquals("Anna", p.serverChild().deviceInfo.childName);
    }

    @Test
    public void anEmptyNameIsRefusedBeforeAnyCall() throws Exception {
        ParentAccount p = ParentAccount.createWithChild("Tom");
        ActivityController<ActivityEditChildName> c = Robolectric.buildActivity(ActivityEditChildName.class).setup();
        ((EditText) c.get().findViewById(R.id.et_child_name)).setText("  ");
        c.get().findViewById(R.id.btn_finish).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.child_name_null), ShadowToast.getTextOfLatestToast());
        assertFalse(c.get().isFinishing());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        c.destroy();
        assertEquals("Tom", p.serverChild().deviceInfo.childName);
    }

    @Test
    public void strongControlsSwitchReachesTheServer() throws Exception {
        ParentAccount p = ParentAccount.createWithChild("Tom");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityStrongControl.class)
                .putExtra("isStrongControl", 0);
        ActivityController<ActivityStrongControl> c = Robolectric.buildActivity(ActivityStrongControl.class, intent).setup();
        Switch toggle = c.get().getToolbar().getSwitchRightMenu();
        toggle.performClick();
        TestServer.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        c.destroy();
        assertEquals(1, p.serverChild().deviceInfo.isStrengManagement);
    }
}
