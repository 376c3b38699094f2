/*
 * Shares a link to QQ through the Tencent SDK. A single lazily created instance holds the
 * application context, a Tencent client built from the QQ app id, and one listener that only logs
 * outcomes. qqShareLink fills a Bundle with the title, target URL, summary and a local image path.
 * It gets that path by writing the thumbnail bitmap to a PNG in the external cache directory
 * before calling shareToQQ.
 */
package com.calrelix.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class QqShare {

    private final Context context;
    private static QqShare mQQShare = null;

    private Tencent mTencent;
    private IUiListener mShareListener;
    private static String TAG = "QQShare";
    private static String SHARE_IMAGE_FILE = "/QqShareImg.png";

    private QqShare(Context context) {
        this.context = context.getApplicationContext();
        mTencent = Tencent.createInstance(BuildConfig.QQ_APP_ID, context);
        mShareListener = new BaseUiListener();
    }


    /**
     * The context passed on the first call is the one kept; later calls return the same instance
     * whatever context they pass.
     */
    public static QqShare getInstance(Context context) {
        if (mQQShare == null) {
            mQQShare = new QqShare(context);
        }
        return mQQShare;
    }

    protected void qqShareLink(String pUrl, String pTitle, String pDescription, Bitmap pThumbData, Activity pActivity) {

        Bundle bundle = new Bundle();

        bundle.putString("title", pTitle);
        bundle.putString("targetUrl", pUrl);
        bundle.putString("summary", pDescription);
        bundle.putString("imageLocalUrl", getPathAndCopyImg(pThumbData));

        mTencent.shareToQQ(pActivity, bundle, mShareListener);
    }

    /**
     * Each call overwrites the same cache file. On any failure, including a null bitmap, the
     * exception is logged and an empty path is returned, since path is set only after the write
     * has been flushed.
     */
    private String getPathAndCopyImg(Bitmap pBitmap) {
        FileOutputStream fileOutputStream = null;
        String path = "";
        try {
            File imageFile = new File(context.getExternalCacheDir(), SHARE_IMAGE_FILE);
            fileOutputStream = new FileOutputStream(imageFile);
            pBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            path = imageFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != fileOutputStream) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }


    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            Log.i(TAG, o.toString());
        }

        @Override
        public void onError(UiError uiError) {
            Log.e(TAG, uiError.errorMessage + "," + uiError.errorDetail + "," + uiError.errorCode);
        }

        @Override
        public void onCancel() {
            Log.i(TAG, "onCancel");
        }
    }
}
