/*
 * Checks the two QR screens used in child binding. Once its terms dialog is accepted,
 * ActivityBindChild shows a QR whose JSON carries the parent's alias and platform code. It then
 * closes with result code 24 after the server binds a child to that alias.
 * ActivityDownloadChildClient shows a QR of a download address built from the server address and
 * the alias. Both tests read each QR back from the ImageView's bitmap with decode, using ZXing.
 */
package com.calrelix.pcpparentandroidnative.childbinding;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.DialogFragment;
import android.widget.ImageView;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseExt;
import com.calrelix.testsupport.ParentAccount;
import com.calrelix.testsupport.ServerTest;
import com.calrelix.testsupport.TestServer;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Binding a child's phone against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBindChildTest extends ServerTest {

    @Test
    public void showsTheAccountsCodeAsQrAndClosesWhenTheServerBindsAChild() throws Exception {
        ParentAccount p = ParentAccount.createLoggedIn();
        ActivityController<ActivityBindChild> c = Robolectric.buildActivity(ActivityBindChild.class).setup();
        ActivityBindChild activity = c.get();
        // The terms fragment is looked up using the activity's class name as its tag. Its agree
        // button is clicked before any QR is awaited.
        DialogFragment terms = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ActivityBindChild.class.getName());
        terms.getView().findViewById(R.id.btn_clause_agree).performClick();

        ImageView qr = (ImageView) activity.findViewById(R.id.ivQrCode);
        TestServer.idleUntil(() -> qr.getDrawable() != null);
        // The decoded text is parsed as a JSON object, and its "code" member must equal the
        // account alias.
        String scanned = decode(((BitmapDrawable) qr.getDrawable()).getBitmap());
        assertEquals(p.alias, new JsonParser().parse(scanned).getAsJsonObject().get("code").getAsString());
        // the child's app reads the parent's platform from it: 51201 is Android, as everywhere else
        assertEquals(51201, new JsonParser().parse(scanned).getAsJsonObject().get("os").getAsInt());

        // The bind goes to the server directly, as a child's phone would. idleFor then advances
        // the main looper's clock five seconds so tasks the screen posted with a delay can run
        // before the finish wait.
        ParentAccount.bindChildDevice(p.alias, "childName", "Tom");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestServer.idleUntil(activity::isFinishing);
        assertEquals(24, shadowOf(activity).getResultCode());
        c.destroy();
    }

    @Test
    public void downloadChildClientOpensWithTheQrOfTheDownloadAddress() throws Exception {
        ParentAccount p = ParentAccount.createLoggedIn();
        ActivityController<ActivityDownloadChildClient> c = Robolectric.buildActivity(ActivityDownloadChildClient.class).setup();
        ImageView qr = (ImageView) c.get().findViewById(R.id.ivQrCode);
        TestServer.idleUntil(() -> qr.getDrawable() != null);
        // The expected text is exact: the default server address, the download path, bindingCode
        // set to the alias, then appId=SUBOR. Any change to the order or to a parameter fails the
        // test.
        assertEquals(HttpInterfaceBaseExt.getDefaultServerAddress() + "/devices/download_child_app?bindingCode=" + p.alias + "&appId=SUBOR",
                decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        c.destroy();
    }

    /**
     * Copies the bitmap's ARGB pixels into an int array and wraps them as luminance. It binarizes
     * them with HybridBinarizer and decodes them as a QR code. PURE_BARCODE tells the reader the
     * image holds the code alone, as the comment below states. The reader throws when no code can
     * be read.
     */
    static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // Offset 0 with stride w packs the rows back to back, the layout RGBLuminanceSource(w, h,
        // pixels) expects.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // the bitmap holds nothing but the code, with a quiet zone of one module
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}
