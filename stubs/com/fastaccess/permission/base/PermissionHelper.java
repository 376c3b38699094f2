/*
 * Stand-in for PermissionHelper of the runtime-permission library com.fastaccess.permission
 * (served only by JitPack). A small working replacement on the platform's own permission calls,
 * with only the members the app calls: it asks for one permission at a time through
 * ActivityCompat.requestPermissions and reports the answer to OnPermissionCallback.
 */
package com.fastaccess.permission.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.fastaccess.permission.base.callback.OnPermissionCallback;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    private static final int REQUEST_PERMISSIONS = 1;

    private final Activity context;
    private final OnPermissionCallback permissionCallback;

    private PermissionHelper(@NonNull Activity context, @NonNull OnPermissionCallback permissionCallback) {
        this.context = context;
        this.permissionCallback = permissionCallback;
    }

    public static PermissionHelper getInstance(@NonNull Activity context, @NonNull OnPermissionCallback permissionCallback) {
        return new PermissionHelper(context, permissionCallback);
    }

    public boolean isPermissionGranted(@NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when the user refused the permission before but did not tick "don't ask again". */
    public boolean isExplanationNeeded(@NonNull String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(context, permission);
    }

    /** Asks without explaining first: a granted permission is reported as pre-granted. */
    public void requestAfterExplanation(@NonNull String permission) {
        if (isPermissionGranted(permission)) {
            permissionCallback.onPermissionPreGranted(permission);
        } else {
            ActivityCompat.requestPermissions(context, new String[]{permission}, REQUEST_PERMISSIONS);
        }
    }

    public void request(@NonNull String permission) {
        if (isPermissionGranted(permission)) {
            permissionCallback.onPermissionPreGranted(permission);
        } else if (isExplanationNeeded(permission)) {
            permissionCallback.onPermissionNeedExplanation(permission);
        } else {
            ActivityCompat.requestPermissions(context, new String[]{permission}, REQUEST_PERMISSIONS);
        }
    }

    /** The library uses activity results only for the overlay permission, which the app never asks. */
    public void onActivityForResult(int requestCode) {
    }

    /**
     * All granted: onPermissionGranted. Otherwise each refused permission that may no longer be
     * asked ("don't ask again") goes to onPermissionReallyDeclined; if there is none,
     * onPermissionDeclined gets the refused ones.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        List<String> declined = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                declined.add(permissions[i]);
            }
        }
        if (declined.isEmpty()) {
            permissionCallback.onPermissionGranted(permissions);
            return;
        }
        boolean reallyDeclined = false;
        for (String permission : declined) {
            if (!isExplanationNeeded(permission)) {
                permissionCallback.onPermissionReallyDeclined(permission);
                reallyDeclined = true;
            }
        }
        if (!reallyDeclined) {
            permissionCallback.onPermissionDeclined(declined.toArray(new String[declined.size()]));
        }
    }

    /** Opens this app's page in the system settings, where the user can grant what was refused. */
    public void openSettingsScreen() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }
}
