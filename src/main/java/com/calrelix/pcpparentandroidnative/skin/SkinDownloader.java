/*
 * Downloads one skin file through the system DownloadManager and reports start, progress,
 * completion or failure to the shared SkinDownloadObserver. download() registers a content
 * observer on the app's download rows and a receiver for finished-download broadcasts, then
 * enqueues a request. Both callbacks lead into queryDownloadStatus, which reads the row for
 * mDownloadId and reports on it. A successful or failed status, or an exception while enqueueing,
 * ends in cancel(), which clears the id and unregisters both listeners. A static copy helper
 * duplicates a file or a directory tree into a folder.
 */
package com.calrelix.pcpparentandroidnative.skin;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.calrelix.pcpparentandroidnative.httpinterface.skin.model.ModelSkin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SkinDownloader {

    /**
     * Observed with descendants, so a change to any of this app's download rows triggers a status
     * query; the query itself narrows to mDownloadId.
     */
    public static final Uri CONTENT_URI = Uri
            .parse("content://downloads/my_downloads");

    private DownloadManager mDownloadManager;
    private Context mContext;
    /**
     * Id returned by enqueue; it is 0 before enqueueing and after cancel(), and the receiver only
     * reacts to broadcasts carrying the current value.
     */
    private long mDownloadId = 0;
    private DownloadBroadcastReceiver mCompleteReceiver;
    private String TAG = SkinDownloader.class.getSimpleName();
    private DownloadChangeObserver mObserver;
    /**
     * Set on the first successful status and never cleared, so one instance reports completion
     * once and afterwards sends no more progress.
     */
    private boolean mCompleted = false;

    private ModelSkin mModelSkin;

    public SkinDownloader(Context pContext, ModelSkin pModelSkin) {
        mModelSkin = pModelSkin;
        mContext = pContext;
        mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public void download() {
        // The query parameter of current milliseconds makes each request URL differ; the saved
        // file name is built from filePath without it.
        String url = mModelSkin.filePath + "?v=" + System.currentTimeMillis();
        Uri uri = Uri.parse(url);

        // Listeners are registered before enqueueing, so the first row changes of the new download
        // already reach queryDownloadStatus.
        registerObserver();
        registerReceiver();

        try {
            DownloadManager.Request request = new DownloadManager.Request(uri)
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false)
                    .setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, getFileName(mModelSkin.filePath));
            mDownloadId = mDownloadManager.enqueue(request);
            // A progress of 0 of 0 tells listeners the download is queued before any size is
            // known.
            SkinDownloadObserver.getObserver().notifyProgress(mModelSkin, 0, 0);
        } catch (Exception pE) {
            // Listeners are told of the failure, and the observer and receiver go, as for a failed
            // download.
            pE.printStackTrace();
            SkinDownloadObserver.getObserver().notifyFail(mModelSkin);
            cancel();
        }

    }

    private File getDownloadingPath(String url) {

        File saveFolder = new File(mContext.getCacheDir().getAbsolutePath() + "/skin");
        if (saveFolder != null) {
            if (!saveFolder.exists()) {
                saveFolder.mkdirs();
            }
        } else {
            saveFolder = mContext.getCacheDir();
        }

        File saveFile = new File(saveFolder, getFileName(url));

        return saveFile;
    }

    /**
     * Prefixes the last path segment with the current local time to the minute and an underscore:
     * a URL ending in /blue.skin gives twelve digits, "_", then blue.skin. Input without a slash
     * comes back unchanged, with no prefix, and two calls in the same minute give the same name.
     */
    private String getFileName(String pUrl) {

        Log.d(TAG, pUrl);

        String dateStr = new SimpleDateFormat("yyyyMMddHHmm").format(new Date(System.currentTimeMillis()));
        int index = pUrl.lastIndexOf("/");
        if (index >= 0) {
            return dateStr + "_" + pUrl.substring(index + 1);
        }
        return pUrl;
    }

    private void registerReceiver() {
        if (mCompleteReceiver == null) {
            mCompleteReceiver = new DownloadBroadcastReceiver();
            mContext.registerReceiver(mCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    public void unregisterReceiver() {
        if (mCompleteReceiver != null) {
            mContext.unregisterReceiver(mCompleteReceiver);
            mCompleteReceiver = null;
        }
    }

    class DownloadBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            Log.d(TAG, "" + id);
            // The broadcast fires for every download the system finishes, so only the one matching
            // mDownloadId is queried; a missing extra reads as 0.
            if (mDownloadId == id) {
                queryDownloadStatus();
            }
        }
    }

    /**
     * Reads this download's row and reports progress. On success or failure it notifies once and
     * stops listening. An empty cursor does nothing. Synchronized, since the observer's binder
     * thread and the receiver's main thread can both query the finished download.
     */
    private synchronized void queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(mDownloadId);

        Cursor c = mDownloadManager.query(query);
        // moveToFirst fails when the row is gone, for example after remove(), and then nothing is
        // reported.
        if (c != null && c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            int reasonIdx = c.getColumnIndex(DownloadManager.COLUMN_REASON);
            int titleIdx = c.getColumnIndex(DownloadManager.COLUMN_TITLE);
            int fileSizeIdx = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int bytesDLIdx = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);

            String title = c.getString(titleIdx);
            // DownloadManager reports a total size of -1 until it learns the size, so early
            // progress calls can carry -1.
            int fileSize = c.getInt(fileSizeIdx);
            int bytesDL = c.getInt(bytesDLIdx);
            int reason = c.getInt(reasonIdx);
            String storeUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

            // Display the status
            StringBuilder sb = new StringBuilder();
            sb.append(title).append("\n");
            sb.append("Downloaded ").append(bytesDL).append(" / ").append(fileSize);
            if (!mCompleted) {
                SkinDownloadObserver.getObserver().notifyProgress(mModelSkin, fileSize, bytesDL);
            }

            Log.d(TAG, sb.toString());
            switch (status) {
                // Paused, pending and running rows are only logged; the next row change queries
                // again.
                case DownloadManager.STATUS_PAUSED:
                    Log.d(TAG, "STATUS_PAUSED");
                case DownloadManager.STATUS_PENDING:
                    Log.d(TAG, "STATUS_PENDING");
                case DownloadManager.STATUS_RUNNING:
                    Log.d(TAG, "STATUS_RUNNING");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // The observer and the completion broadcast can both reach this case for one
                    // download; this flag, inside the synchronized method, lets notifyComplete
                    // fire only once.
                    if (!mCompleted) {
                        mCompleted = true;

                        Uri uri = Uri.parse(storeUri);

                        // The local URI is a file URI, so its path is the downloaded file on disk;
                        // rename is a file of the same name inside SkinUtil's skin directory.
                        File skinFile = new File(uri.getPath());
                        String rename = new File(SkinUtil.getSkinDir(), skinFile.getName()).getAbsolutePath();
                        boolean ret = false;
                        Log.d(TAG, "下载完成 storeUri = " + uri.getPath());
                        Log.d(TAG, "下载完成 rename = " + rename);
                        Log.d(TAG, "下载完成 rename ret = " + ret);
                        if (ret) {
                            skinFile.delete();
                        }
                        SkinDownloadObserver.getObserver().notifyComplete(mModelSkin, ret ? rename : uri.getPath());
                        cancel();
                    }
                    break;
                case DownloadManager.STATUS_FAILED:
                    Log.d(TAG, "STATUS_FAILED");
                    // remove() drops the system's record of the failed download and its partial
                    // file before listeners hear of the failure.
                    mDownloadManager.remove(mDownloadId);
                    SkinDownloadObserver.getObserver().notifyFail(mModelSkin);
                    cancel();
                    break;
            }


        }
        // Closed on every path, including an empty result.
        if (c != null) {
            c.close();
        }
    }

    /***
     * * * 将一个文件复制到指定的目录
     * * * @param resFilePath 被复制的文件路径
     * * * @param objFolderFilePath 目标目录
     * @throws IOException
     * ***/

    public static void copy(String resFilePath, String objFolderFilePath) throws IOException {
        File resFile = new File(resFilePath);
        // A missing source is skipped without any exception.
        if (resFile.exists()) {//判断文件是否存在
            File objFolderFile = new File(objFolderFilePath);//拿到目标目录文件
            if (!objFolderFile.exists()) {//判断目标目录是否存在
                objFolderFile.mkdirs();//创建文件夹
            }
            if (resFile.isFile()) {//判断是否为文件
                // The copy keeps the source's name inside the destination folder and overwrites a
                // file already there.
                File objFile = new File(objFolderFile.getPath() + File.separator + resFile.getName());
                InputStream ins = new FileInputStream(resFile);//创建输入流
                FileOutputStream outs = new FileOutputStream(objFile);//创建新的文件
                try {
                    // Copies in 512 KiB chunks until read returns -1; the finally block closes
                    // both streams even if a read or write throws.
                    byte[] buffer = new byte[1024 * 512];
                    int length;
                    while ((length = ins.read(buffer)) != -1) {
                        outs.write(buffer, 0, length);
                    }
                    outs.flush();
                } finally {
                    ins.close();
                    outs.close();
                }
            } else {
                // A directory is recreated by name under the destination and each child copied
                // into it recursively, so copying /a/skins into /b yields /b/skins with the same
                // tree.
                String objFolder = objFolderFile.getPath() + File.separator + resFile.getName();
                //创建到新的目录
                File newFolder = new File(objFolder);
                newFolder.mkdirs();
                for (File sf : resFile.listFiles()) {
                    copy(sf.getPath(), objFolder);

                }

            }

        }


    }

    private void registerObserver() {
        if (mObserver == null) {
            // With a null Handler, onChange is delivered on a binder thread rather than the main
            // thread.
            mObserver = new DownloadChangeObserver(null);
            mContext.getContentResolver().registerContentObserver(CONTENT_URI, true,
                    mObserver);
        }
    }

    private void unregisterObserver() {
        if (mObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(
                    mObserver);
            mObserver = null;
        }
    }

    class DownloadChangeObserver extends ContentObserver {

        public DownloadChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            queryDownloadStatus();
        }
    }

    /**
     * Repeated calls do nothing more, since each unregister checks for null; the download itself
     * is not removed from DownloadManager.
     */
    public void cancel() {
        mDownloadId = 0;
        unregisterObserver();
        unregisterReceiver();
    }
}
