/*
 * Drives the avatar picker through Robolectric. It clicks the gallery item in the latest dialog
 * and answers the gallery intent with a fixed content URI. It then answers the crop intent with a
 * square bitmap, written as a JPEG to the file the app asked for, or handed back inline when the
 * app asked for none.
 */
package com.calrelix.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.calrelix.pcpparentandroidnative.R;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/** Test helper: the phone's gallery and crop screens, which an avatar upload goes through. */
public final class PhonePictures {

    private PhonePictures() {
    }

    /** Taps "from the gallery" on the avatar sheet shown; the gallery gives a picture, the crop screen writes it cropped. */
    public static void pickAndCrop(Activity activity) throws Exception {
        pickAndCrop(activity, 40);
    }

    /** As above, with a picture of side x side; the crop screen returns it as "data" when the app gave it no file. */
    public static void pickAndCrop(Activity activity, int side) throws Exception {
        ArrayList<View> item = new ArrayList<>();
        // The item is found by its visible text in the latest dialog, so a later dialog or a
        // changed string leaves item empty and get(0) throws.
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(item, activity.getString(R.string.select_from_gallery), View.FIND_VIEWS_WITH_TEXT);
        item.get(0).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The app must start the crop screen while it handles the gallery result; otherwise the
        // second getNextStartedActivityForResult finds no intent.
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        Bitmap picture = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output == null) {
            shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
            return;
        }
        // The output URI's path is opened as a file, so only a file URI works here; the JPEG is
        // saved at quality 90.
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
    }
}
