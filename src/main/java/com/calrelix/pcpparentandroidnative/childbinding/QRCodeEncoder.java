/*
 * Encodes a text as a QR code bitmap. encodeQRCode starts a new thread per call and runs
 * syncEncodeQRCode there. It then posts the outcome through a handler on the main looper, where
 * the delegate gets either the bitmap or a failure call. syncEncodeQRCode can also be called
 * directly on any thread; it returns null instead of calling back.
 */
package com.calrelix.pcpparentandroidnative.childbinding;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a QR code of a text on a worker thread: dark modules in the given colour on white, a
 * square bitmap of the given size (or larger when the code needs more pixels). The delegate is called back on the main thread.
 */
public class QRCodeEncoder {

    public interface Delegate {
        void onEncodeQRCodeSuccess(Bitmap bitmap);

        void onEncodeQRCodeFailure();
    }

    public static void encodeQRCode(final String content, final int size, final int foregroundColor, final Delegate delegate) {
        // The handler is created before the thread starts and is bound to the main looper. The
        // callback therefore runs on the main thread, whichever thread called encodeQRCode.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = syncEncodeQRCode(content, size, foregroundColor);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With a null delegate, the bitmap is still made on the worker thread and
                        // then dropped.
                        if (delegate == null) {
                            return;
                        }
                        if (bitmap != null) {
                            delegate.onEncodeQRCodeSuccess(bitmap);
                        } else {
                            delegate.onEncodeQRCodeFailure();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Returns null when the text cannot be encoded.
     */
    static Bitmap syncEncodeQRCode(String content, int size, int foregroundColor) {
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A margin of 1 keeps a one-module white border around the code inside the matrix.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // The matrix is never smaller than the code needs, so it may be larger than size.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // The fill is row-major: module (x, y) goes to index y * width + x. In a 200
                    // by 200 matrix, module (3, 2) lands at index 403.
                    pixels[y * width + x] = matrix.get(x, y) ? foregroundColor : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals the width because the array holds exactly one matrix row per
            // bitmap row.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
