/*
 * Drives the device-lock screens end to end against the test server. openTimeManager stores a
 * policy for the child bound in bindChild, opens ActivityTimeManager and waits for its loading
 * dialog to close. A test then taps through tabs and the edit screens it opens with next(), which
 * builds them from the intent Robolectric recorded. save() or saved() waits for the manager to
 * finish and reads the stored policy back. PhoneBook serves the system contacts that the
 * contact-selection screen reads.
 */
package com.calrelix.pcpparentandroidnative.timemanager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calrelix.customview.TabView;
import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;
import com.calrelix.pcpparentandroidnative.httpinterface.timemanager.http.HttpTimeManager;
import com.calrelix.pcpparentandroidnative.httpinterface.timemanager.model.ModelTimeManager;
import com.calrelix.pcpparentandroidnative.timemanager.activity.ActivityAddEditContact;
import com.calrelix.pcpparentandroidnative.timemanager.activity.ActivityAddEditTime;
import com.calrelix.pcpparentandroidnative.timemanager.activity.ActivitySystemContactSelect;
import com.calrelix.pcpparentandroidnative.timemanager.activity.ActivityTimeManager;
import com.calrelix.testsupport.HttpAnswer;
import com.calrelix.testsupport.ParentAccount;
import com.calrelix.testsupport.ServerTest;
import com.calrelix.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The device-lock screens against the replacement server: each test binds a new child, gives it a
 * policy, edits it through the screens, saves and reads the stored policy back.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeManagerTest extends ServerTest {

    /**
     * Assigned by openTimeManager; showTab, next, save and saved all read it, so each test opens
     * the manager first.
     */
    private ActivityTimeManager mTimeManager;

    @Before
    public void bindChild() throws Exception {
        // A new account and child for every test keeps one test's stored policy out of the next.
        ParentAccount.createWithChild("Kid");
    }

    @Test
    public void addScheduleSavesItToTheServer() {
        // No schedules yet, so the added one is the first stored schedule.
        openTimeManager("{\"schedules\":[]}");
        mTimeManager.findViewById(R.id.ivLockDeviceAdd).performClick();
        ActivityAddEditTime edit = next(ActivityAddEditTime.class);
        // Saving the add screen untouched stores its default schedule; the expected string is
        // those defaults joined as begin-end name weekdays.
        edit.getRightMenuView().performClick();
        assertTrue(edit.isFinishing());

        ModelTimeManager.JcontentBean saved = save();
        assertTrue(saved.enabled);
        ModelTimeManager.JcontentBean.SchedulesBean schedule = saved.schedules.get(0);
        assertEquals("0810-0850 上课 1,2,3,4,5",
                schedule.beginTime + "-" + schedule.endTime + " " + schedule.name + " " + schedule.weekDays);
    }

    /** Back with unsaved edits asks first; its "save" button saves them. */
    @Test
    public void backWithUnsavedEditsSavesOnSave() {
        openTimeManager("{\"schedules\":[]}");
        mTimeManager.findViewById(R.id.ivLockDeviceAdd).performClick();
        next(ActivityAddEditTime.class).getRightMenuView().performClick();
        // Back with unsaved edits shows a dialog instead of finishing the screen.
        mTimeManager.getLeftMenuView().performClick();
        android.app.Dialog finishDialog = ShadowDialog.getLatestDialog();
        assertFalse(mTimeManager.isFinishing());
        finishDialog.findViewById(R.id.confirm_btn).performClick();

        // saved() rather than save(): the dialog's confirm button already started the save, and
        // another click would save again.
        assertEquals(1, saved().schedules.size());
    }

    /**
     * Opening both time wheels and leaving them as they are must not change the times ("2200"
     * once came back as "22null").
     */
    @Test
    public void aScheduleOpenedAndSavedUnchangedKeepsItsTimes() {
        openTimeManager("{\"schedules\":[{\"beginTime\":\"2200\",\"endTime\":\"0630\",\"name\":\"睡觉\",\"weekDays\":\"6,7\"}]}");
        ListView list = (ListView) mTimeManager.findViewById(R.id.smlList);
        // Clicking row 0 with a newly made row view opens the editor for the existing schedule.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ActivityAddEditTime edit = next(ActivityAddEditTime.class);
        // Opens each time wheel and hides it without turning it; the stored times must stay the
        // same.
        for (int container : new int[]{R.id.rlBeginTimeContainer, R.id.rlEndTimeContainer}) {
            edit.findViewById(container).performClick();
            edit.findViewById(R.id.ibtnWheelHide).performClick();
        }
        edit.getRightMenuView().performClick();

        ModelTimeManager.JcontentBean.SchedulesBean schedule = save().schedules.get(0);
        assertEquals("2200-0630", schedule.beginTime + "-" + schedule.endTime);
    }

    @Test
    public void deleteOneContactAndAddAnother() {
        openTimeManager("{\"contacts\":[{\"name\":\"Grandma\",\"phoneNumber\":\"13800000001\"}]}");
        ListView list = (ListView) showTab(1).findViewById(R.id.smlList);
        // a row holds its content, then its swipe menu
        ((ViewGroup) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(1)).getChildAt(1).performClick();
        // The add button shows a choice; rlManuAdd is typed entry, while rlContactAdd in the next
        // test picks from the phone book.
        mTimeManager.findViewById(R.id.ivContactAdd).performClick();
        mTimeManager.findViewById(R.id.rlManuAdd).performClick();
        ActivityAddEditContact edit = next(ActivityAddEditContact.class);
        ((EditText) edit.findViewById(R.id.etContactName)).setText("Teacher");
        ((EditText) edit.findViewById(R.id.etContactPhone)).setText("13900000002");
        edit.findViewById(R.id.ibtAddContact).performClick();
        assertTrue(edit.isFinishing());

        List<ModelTimeManager.JcontentBean.ContactsBean> contacts = save().contacts;
        // One contact is left: the deleted one is gone and only the added one is stored.
        assertEquals(1, contacts.size());
        assertEquals("Teacher 13900000002", contacts.get(0).name + " " + contacts.get(0).phoneNumber);
    }

    /**
     * The phone book lists the contacts not yet allowed (Grandma is, under another spelling of her
     * number); the two picked ones are added.
     */
    @Test
    public void pickTwoContactsFromThePhoneBook() {
        // Registered before the manager opens, so the selection screen's query reaches the stub.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        openTimeManager("{\"contacts\":[{\"name\":\"Grandma\",\"phoneNumber\":\"13800000001\"}]}");
        showTab(1);
        mTimeManager.findViewById(R.id.ivContactAdd).performClick();
        mTimeManager.findViewById(R.id.rlContactAdd).performClick();
        ActivitySystemContactSelect select = next(ActivitySystemContactSelect.class);
        final ListView list = (ListView) select.findViewById(R.id.lv_contact);
        // The list is filled asynchronously, so the test waits for any row before counting.
        TestServer.idleUntil(() -> list.getAdapter().getCount() > 0);
        // Three phone-book entries give two rows, because the one already allowed has a dashed
        // form of the stored number; the screen must ignore the dashes to see that the two numbers
        // match.
        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            // The rows are new views that are never attached, so the test relies on each checkbox
            // click updating the adapter's own selection.
            list.getAdapter().getView(i, null, list).findViewById(R.id.chkContactPhone).performClick();
        }
        select.findViewById(R.id.btn_ok).performClick();
        assertTrue(select.isFinishing());

        List<String> stored = new ArrayList<>();
        for (ModelTimeManager.JcontentBean.ContactsBean contact : save().contacts) {
            stored.add(contact.name + " " + contact.phoneNumber);
        }
        // The allowed contact stays first and the picks follow in list order. The third name is
        // stored in a different form from the provider's first column.
        assertEquals("[Grandma 13800000001, 张三 13900000003, Lee Tom 13900000004]", stored.toString());
    }

    @Test
    public void allowAnAppAndRefuseTheEleventh() throws Exception {
        StringBuilder apps = new StringBuilder();
        StringBuilder allowed = new StringBuilder();
        // Eleven apps are reported for the device, and the first nine of them are already allowed.
        for (int i = 1; i <= 11; i++) {
            String app = "{\"appPackage\":\"org.example.app" + i + "\",\"appName\":\"App " + i + "\"}";
            apps.append(i == 1 ? "" : ",").append(app);
            if (i <= 9) {
                allowed.append(i == 1 ? "" : ",").append(app);
            }
        }
        // The report gives the full app tab all eleven apps to offer.
        TestServer.call("POST", "/stub/report", "deviceId", ParentInfoManager.getInstance().getCurrentChildDeviceId(),
                "apps", "[" + apps + "]");
        openTimeManager("{\"allowApps\":[" + allowed + "]}");
        AdapterView<?> all = (AdapterView<?>) showTab(2).findViewById(R.id.gv_white);
        // The tap at position 9 brings the allowed count to ten; the tap at position 10 is refused
        // with the maximum toast.
        for (int position : new int[]{9, 10}) {
            all.performItemClick(all.getAdapter().getView(position, null, all), position, position);
        }
        assertEquals(mTimeManager.getString(R.string.lock_device_allow_app_max), ShadowToast.getTextOfLatestToast());

        List<ModelTimeManager.JcontentBean.AppsBean> stored = save().allowApps;
        assertEquals(10, stored.size());
        // The newly allowed app is appended after the nine that were stored before.
        assertEquals("App 10", stored.get(9).appName);
    }

    /** The child uninstalled Old: a save that failed and the next one send it back once. */
    @Test
    public void aSaveAfterAFailedOneSendsTheDeletedAppOnce() {
        openTimeManager("{\"allowApps\":[{\"appPackage\":\"org.example.map\",\"appName\":\"Map\"},"
                + "{\"appPackage\":\"org.example.old\",\"appName\":\"Old\",\"isDelete\":true}]}");
        // The first save is made while the server is unreachable, so it fails with a toast and the
        // screen stays open for save() below.
        TestServer.unreachable(() -> ((ActivityToolBarBase) mTimeManager).getRightMenuView().performClick());
        String failed = mTimeManager.getString(R.string.lock_device_save_data_failed);
        TestServer.idleUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));

        StringBuilder stored = new StringBuilder();
        for (ModelTimeManager.JcontentBean.AppsBean app : save().allowApps) {
            stored.append(app.appName).append(' ');
        }
        // The app marked deleted is sent exactly once: the failed save neither dropped it nor made
        // it appear twice.
        assertEquals("Map Old ", stored.toString());
    }

    /** A finger on the index bar's band of T shows T (the bar is measured before its first layout). */
    @Test
    public void theIndexBarShowsTheLetterUnderTheFinger() {
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        openTimeManager("{}");
        showTab(1);
        mTimeManager.findViewById(R.id.ivContactAdd).performClick();
        mTimeManager.findViewById(R.id.rlContactAdd).performClick();
        View bar = next(ActivitySystemContactSelect.class).findViewById(R.id.searchbar);
        // Runs the pending layout, so the bar has a real height before the touch position is
        // worked out from it.
        shadowOf(getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        // The height fraction places the touch inside the band for T.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 19.5f / 27, 0));
        View popup = shadowOf(mTimeManager.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("T", ((TextView) popup.findViewById(R.id.tvPopupText)).getText().toString());
    }

    @Test
    public void aContactWithABlankPhoneIsRefused() {
        // Opened on its own, with no manager behind it.
        ActivityAddEditContact edit = Robolectric.setupActivity(ActivityAddEditContact.class);
        ((EditText) edit.findViewById(R.id.etContactName)).setText("Teacher");
        ((EditText) edit.findViewById(R.id.etContactPhone)).setText("   ");
        edit.findViewById(R.id.ibtAddContact).performClick();

        assertEquals(edit.getString(R.string.lock_device_contact_mobile_num_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    /**
     * Stores the policy (the given jcontent) for the child, then opens the screen and waits until
     * it has loaded it.
     */
    private void openTimeManager(String jcontent) {
        // awaitResult blocks until the server has stored the policy, so the manager opened next
        // loads this policy.
        HttpAnswer<Object> stored = new HttpAnswer<>(ModelTimeManager.class);
        // Wraps the given jcontent in a one-element policy array, the shape that getTimePolicy
        // reads back in saved().
        new HttpTimeManager().putChangedPolicy("[{\"configType\":57841,\"jcontent\":" + jcontent + "}]", stored);
        stored.awaitResult();
        mTimeManager = Robolectric.buildActivity(ActivityTimeManager.class).setup().get();
        // The loading dialog closes once the policy has arrived, and the test only touches the
        // screen after that.
        TestServer.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the tab and returns its page. */
    private View showTab(int index) {
        ((TabView) mTimeManager.findViewById(R.id.tabviewLockDevice)).getChildAt(index).performClick();
        // Lets the tab click's fragment transaction run, so the page for the tapped tab is already
        // the visible one.
        shadowOf(getMainLooper()).idle();
        for (Fragment page : mTimeManager.getSupportFragmentManager().getFragments()) {
            if (!page.isHidden()) {
                return page.getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    /** Opens the screen the last activity started. */
    private <T extends Activity> T next(Class<T> screen) {
        // Each call takes the next recorded intent, so the call order must follow the order in
        // which screens were started.
        return Robolectric.buildActivity(screen, shadowOf(mTimeManager).getNextStartedActivity()).setup().get();
    }

    /** Saves through the toolbar, waits until the screen closes, and reads the policy back. */
    private ModelTimeManager.JcontentBean save() {
        ((ActivityToolBarBase) mTimeManager).getRightMenuView().performClick();
        return saved();
    }

    /** Waits until the screen closes after saving, and reads the policy back. */
    private ModelTimeManager.JcontentBean saved() {
        TestServer.idleUntil(mTimeManager::isFinishing);
        HttpAnswer<List<ModelTimeManager>> read = new HttpAnswer<>(ModelTimeManager.class);
        new HttpTimeManager().getTimePolicy(read);
        // The read is parsed as a list, and the policy stored by openTimeManager is its first
        // entry.
        return read.awaitResult().get(0).jcontent;
    }

    /** The phone's contacts, as the contacts provider gives phone numbers (one row per number). */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Fills the caller's projection by position, so the caller must ask for exactly four
            // columns in this order; MatrixCursor.addRow throws IllegalArgumentException if the
            // row length differs from the column count. The URI and the selection are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The number is stored with dashes, unlike the form kept in the stored policy.
            cursor.addRow(new Object[]{"Grandma", "138-0000-0001", "Grandma", "k1"});
            cursor.addRow(new Object[]{"张三", "13900000003", "zhang san", "k2"});
            cursor.addRow(new Object[]{"Tom Lee", "13900000004", "Tom Lee", "k3"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The screens only query the stub, so the write methods do nothing and report no
            // change.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
