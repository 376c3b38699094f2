/*
 * Walks the user through granting three runtime permissions and reports the outcome to an
 * OnDetectedListener. startDetect reports true at once if all are granted; otherwise it shows a
 * PermissionDialog whose next-step button starts request. request takes permissions off a queue
 * one at a time, and every PermissionHelper callback calls request again. The queue therefore
 * drains one permission per round trip, and when it is empty onAuthorized receives the final grant
 * state. The host activity must forward onActivityResult and onRequestPermissionsResult here, or
 * the callbacks never arrive.
 */
package com.calrelix.pcpparentandroidnative.entry;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.fastaccess.permission.base.PermissionHelper;
import com.fastaccess.permission.base.callback.OnPermissionCallback;
import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.common.base.ActivityBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionDetector implements OnPermissionCallback {
    private static final String TAG = PermissionDetector.class.getSimpleName();

    private OnDetectedListener mOnDetectedListener;

    private String[] mPermissionArray = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * A mutable queue consumed by request, while the array stays intact for isAllPermitted. Once
     * drained it is never refilled, so a later request call on this instance reports at once.
     */
    private List<String> mPermissions = new ArrayList<String>(Arrays.asList(mPermissionArray));


    private ActivityBase mActivity;
    private PermissionHelper mPermissionHelper;

    public PermissionDetector(ActivityBase pActivity) {
        mActivity = pActivity;
        mPermissionHelper = PermissionHelper.getInstance(mActivity, this);
    }

    public void setOnDetectedListener(OnDetectedListener pOnDetectedListener) {
        mOnDetectedListener = pOnDetectedListener;
    }

    /**
     * True only if every permission in the array is granted.
     */
    public boolean isAllPermitted() {
        for (String permission : mPermissionArray) {
            if (!mPermissionHelper.isPermissionGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    public void startDetect() {
        if (isAllPermitted()) {
            if (mOnDetectedListener != null) {
                mOnDetectedListener.onAuthorized(true);
            }
        } else {
            Dialog dialog = new PermissionDialog(mActivity, mPermissionHelper) {
                @Override
                public void onClickNextStep() {
                    request();
                }
            };
            dialog.show();

        }
    }

    public void request() {
        // An empty queue ends the chain; the listener gets the current grant state of all three,
        // not just the outcome of the last request.
        if (mPermissions.isEmpty()) {

            if (mOnDetectedListener != null) {
                mOnDetectedListener.onAuthorized(isAllPermitted());
            }

        } else {
            // Removed before asking, so each permission is handled once per run even if the user
            // declines it.
            String permission = mPermissions.remove(0);
            if (mPermissionHelper.isExplanationNeeded(permission)) {
                mPermissionHelper.requestAfterExplanation(permission);
            } else {

                // An already granted permission is skipped by recursing straight to the next one,
                // at most three calls deep.
                if (mPermissionHelper.isPermissionGranted(permission)) {
                    request();
                } else {
                    mPermissionHelper.request(permission);
                }
            }
        }
    }

    /**
     * The host activity must call this; the helper turns the request code into one of the
     * callbacks below.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mPermissionHelper.onActivityForResult(requestCode);
    }


    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(@NonNull String[] permissionName) {
        Log.d(TAG, "onPermissionNeedExplanation " + permissionName);
        request();
    }

    @Override
    public void onPermissionDeclined(@NonNull String[] permissionName) {
        Log.d(TAG, "onPermissionNeedExplanation " + permissionName);
        request();
    }

    @Override
    public void onPermissionPreGranted(@NonNull String permissionsName) {
        Log.d(TAG, "onPermissionNeedExplanation " + permissionsName);
        request();
    }

    @Override
    public void onPermissionNeedExplanation(@NonNull String permissionName) {
        Log.d(TAG, "onPermissionNeedExplanation " + permissionName);
        request();
    }

    @Override
    public void onPermissionReallyDeclined(@NonNull String permissionName) {
        Log.d(TAG, "onPermissionReallyDeclined " + permissionName);
        mActivity.showToastShort(mActivity.getString(R.string.permission_denied_tip));

        // Waits one second so the toast can be seen before the settings screen opens. Clearing the
        // queue then ends the run, and request reports whatever is granted at that moment, without
        // waiting for settings to return.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPermissionHelper.openSettingsScreen();
                mPermissions.clear();
                request();
            }
        }, 1000);
    }

    @Override
    public void onNoPermissionNeeded() {
        Log.d(TAG, "onNoPermissionNeeded");
        request();
    }

    public interface OnDetectedListener {
        void onAuthorized(boolean pPermissioned);
    }
}
