/*
 * Downloads the parent app's upgrade APK with the system DownloadManager and opens the package
 * installer once it arrives. onCreate calls startUpgrade, which asks for external-storage write
 * permission if it is missing. The answer comes back through onRequestPermissionsResult and
 * doNext, and a denial shows a dialog that either asks again or leaves for the main screen with an
 * exit flag. download reuses an APK already saved under today's name; otherwise it empties the
 * download folder and enqueues a request whose id is kept in taskID. A receiver waits for that id,
 * then closes this screen and calls install, which opens the installer only for an APK signed like
 * this app.
 */
package com.calrelix.pcpparentandroidnative.upgrade;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.entry.ActivityMain;
import com.calrelix.pekallandroidutility.Application.UtilApplication;
import com.calrelix.pekallandroidutility.Dialog.AlertDialog;
import com.calrelix.pekallandroidutility.utility.DateUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class ActivityUpgradeLoading extends Activity implements AlertDialog.AlertDialogListener {

    /**
     * Any value works as long as the permission request and doNext use the same code.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 0xc0de;
    private static final String FILE_NAME = "czsh_upgrade.apk";
    private static final String DIRECOTRY_NAME = "Download" + File.separator + "CZSH";
    /**
     * Resolved once, when the class loads, as Download/CZSH under the external storage root.
     */
    private static final String ROOT_DIRECTORY = Environment.getExternalStorageDirectory() + File
            .separator + DIRECOTRY_NAME;
    private AlertDialog permissionDialog;
    /**
     * Registered on the application context in download so it keeps receiving after this activity
     * finishes; onReceive unregisters it once its own download arrives.
     */
    private DownLoadCompleteReceiver downLoadCompleteReceiver;
    private IntentFilter intentFilter;
    private File upgradeApk;
    private File downloadDir;
    /**
     * Id returned by enqueue; the completion receiver ignores broadcasts for any other download.
     */
    private long taskID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_loading);
        initView();
        startUpgrade();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            // An empty result array, as when the permission request is interrupted, counts as a
            // denial and shows the dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                download();
            } else {
                permissionDialog.show();
            }
        }
    }

    private void download() {
        downLoadCompleteReceiver = new DownLoadCompleteReceiver();
        intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The file name is prefixed with DateUtil's string for the current time, so an APK
        // downloaded earlier the same day is found again instead of fetched twice.
        upgradeApk = new File(ROOT_DIRECTORY + File.separator + DateUtil.getyyyyMMdd(System
                .currentTimeMillis()) + FILE_NAME);
        downloadDir = new File(ROOT_DIRECTORY);
        // Today's package is installed directly; otherwise older packages are cleared first
        if (upgradeApk.exists()) {
            // No download starts on this path, so no receiver is registered and the screen can
            // close at once.
            install();
            finish();
        } else {
            if (downloadDir.exists()) {
                // Every entry in the folder is deleted, not just older APKs. listFiles gives null
                // when the path is not a readable directory, and that case is skipped.
                File[] files = downloadDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            } else {
                downloadDir.mkdirs();
            }

            (UtilApplication.getUtilApplication()).registerReceiver
                    (downLoadCompleteReceiver, intentFilter);
            // The host comes from the pcp.server system property and falls back to the built-in
            // address.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://" + System.getProperty("pcp.server", "203" +
                    ".0.113" + ".10") + "/d/c/parent-pro.apk"));
            request.setNotificationVisibility(DownloadManager.Request
                    .VISIBILITY_VISIBLE);
            request.setTitle(UtilApplication.getUtilApplication().getResources().getString(R.string
                    .upgrade_title));
            request.setDescription(UtilApplication.getUtilApplication().getResources().getString(R
                    .string.upgrade_description));
            request.setAllowedOverRoaming(false);

            // The download lands at upgradeApk, the same path install later checks and opens.
            request.setDestinationUri(Uri.fromFile(upgradeApk));
            DownloadManager downManager = (DownloadManager) (UtilApplication.getUtilApplication())
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            taskID = downManager.enqueue(request);
        }
    }

    private void startUpgrade() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission
                .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                    .WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            download();
        }

    }

    private void initView() {
        findViewById(R.id.piv_loading).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ((TextView) findViewById(R.id.info)).setText(R.string.upgrade_loading);
        permissionDialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_CONFIRM).setMessage
                (getResources().getString(R.string.permission_apply));
        permissionDialog.setCancelConfirmText(getString(R.string.exit), getString(R.string
                .confirm));
        permissionDialog.setCallBack(this);
        permissionDialog.setCancelable(false);
    }

    @Override
    public void confirmListener() {

        // Asks again with the same request code, so the answer runs through doNext once more and a
        // second denial reopens this dialog.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                .WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
    }

    @Override
    public void cancelListener() {
        // Leaves through the main screen with isExit set to true instead of going on without the
        // permission.
        Intent intent = new Intent(this, ActivityMain.class);
        intent.putExtra("isExit", true);
        ActivityUpgradeLoading.this.startActivity(intent);
        ActivityUpgradeLoading.this.finish();
    }

    /**
     * Compares the APK's signer certificates with this app's as sets, so their order does not
     * matter. An archive that cannot be parsed, one with no signatures, or a failed lookup of this
     * app gives false. Example: both signed with certificate S gives {S} equals {S}, which is
     * true; an APK signed with S and T against an app signed with S gives false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = UtilApplication.getUtilApplication().getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(UtilApplication.getUtilApplication().getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (own.signatures == null || own.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(own.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void install() {
        // A file that fails the signer check is deleted, and no installer is opened.
        if (!isSignedLikeThisApp(upgradeApk)) {
            upgradeApk.delete();
            return;
        }
        Intent intent = new Intent();
        // The installer is started from the application context, which needs a new task, since
        // this activity may already be finishing.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = "application/vnd.android.package-archive";
        intent.setDataAndType(Uri.parse("file://" + upgradeApk.getPath()), type);
        (UtilApplication.getUtilApplication()).startActivity(intent);
    }

    private class DownLoadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (taskID == id) {
                    // Finishes and unregisters before installing, so later completion broadcasts
                    // no longer reach this receiver.
                    ActivityUpgradeLoading.this.finish();
                    UtilApplication.getUtilApplication().unregisterReceiver
                            (downLoadCompleteReceiver);
                    install();

                }
            }
        }
    }
}
