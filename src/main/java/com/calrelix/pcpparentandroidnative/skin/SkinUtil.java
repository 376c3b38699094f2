/*
 * Static helpers around the changeskin SkinManager: they give the skin folder under the
 * application's internal files directory and switch to a skin file at a path or back to the
 * default look. Each skin loads with the fixed package name "com.oo.skin". The boolean form
 * ignores the path when loadDefault is true and otherwise passes a callback that does nothing.
 */
package com.calrelix.pcpparentandroidnative.skin;

import com.calrelix.pekallandroidutility.Application.UtilApplication;
import com.zhy.changeskin.SkinManager;
import com.zhy.changeskin.callback.ISkinChangingCallback;

import java.io.File;

public class SkinUtil {
    private static final String SKIN_DIR = "skin";

    public static String getSkinDir() {
        // The result ends with a separator, so a file name can be appended directly.
        return UtilApplication.getUtilApplication().getFilesDir() + File.separator + SKIN_DIR + File.separator;
    }

    public static void changeSkin(String path, boolean loadDefault) {
        if (loadDefault) {
            SkinManager.getInstance().removeAnySkin();
        } else {
            SkinManager.getInstance().changeSkin(path, "com.oo.skin", new ISkinChangingCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onError(Exception e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    public static void removeAnySkin() {
        SkinManager.getInstance().removeAnySkin();
    }

    public static void changeSkin(String path, ISkinChangingCallback pCallback) {
        SkinManager.getInstance().changeSkin(path, "com.oo.skin", pCallback);
    }

    /**
     * No callback reaches the caller, so load errors go unreported.
     */
    public static void changeSkin(String path) {
        changeSkin(path, false);
    }
}
