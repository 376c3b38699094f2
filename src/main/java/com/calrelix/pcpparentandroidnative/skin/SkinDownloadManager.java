/*
 * A process-wide single instance that keeps each skin's download record, keyed by the skin's
 * filePath, along with the name of the selected skin. On creation it loads every record from the
 * database and the selection from shared preferences. It then resets records left mid-download and
 * completed records whose file is gone. download() saves a Loading record and starts a
 * SkinDownloader. Progress, completion and failure then arrive through SkinDownloadObserver; each
 * updates and saves the record and is passed on to the single OnItemChangeListener. release()
 * cancels the downloaders, stops observing and drops the listener.
 */
package com.calrelix.pcpparentandroidnative.skin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calrelix.database.entity.DownloadInfo;
import com.calrelix.database.helper.DataBaseOpenHelper;
import com.calrelix.pcpparentandroidnative.httpinterface.skin.model.ModelSkin;
import com.calrelix.pekallandroidutility.SharedPreferences.SharedPreferencesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 所有的数据都从这里获取
 * 察看所有的皮肤信息
 * 单独管理下载任务
 */
public class SkinDownloadManager implements SkinDownloadObserver.OnDownloadListener {

    public static final String DEFAULT_SKIN = "旖旎极光(默认)";
    private static final String TAG = SkinDownloadManager.class.getSimpleName();
    /**
     * Shared-preferences key holding the selected skin's name; when it is absent, the default skin
     * counts as selected.
     */
    private static final String SELECT_SKIN = "select_skin";

    private Context mContext;
    private OnItemChangeListener mOnItemChangeListener;
    private String mSelectedSkin = DEFAULT_SKIN;

    /**
     * Keyed by ModelSkin.filePath, which is stored as the record's url. The record's download URL
     * field instead receives the local file path once a download completes.
     */
    private HashMap<String, DownloadInfo> downloadInfos = new HashMap<>();
    public static SkinDownloadManager mInstance;
    private List<SkinDownloader> mSkinDownloaders = new ArrayList<>();

    public interface OnItemChangeListener {
        void onChange(ModelSkin pModelSkin);
    }

    public void setOnItemChangeListener(OnItemChangeListener pOnItemChangeListener) {
        mOnItemChangeListener = pOnItemChangeListener;
    }

    public static SkinDownloadManager getInstance(Context pContext) {
        // Creation is locked on the class, so only one instance is made. Later calls ignore their
        // context argument.
        synchronized (SkinDownloadManager.class) {
            if (mInstance == null) {
                mInstance = new SkinDownloadManager(pContext);
            }
            return mInstance;
        }
    }

    private SkinDownloadManager(Context pContext) {
        // Keeps the application context, so the long-lived instance does not hold the caller's
        // context.
        mContext = pContext.getApplicationContext();
        mSelectedSkin = SharedPreferencesUtil.getString(SELECT_SKIN, DEFAULT_SKIN);

        List<DownloadInfo> list = DataBaseOpenHelper.getInstances(mContext).getSession()
                .getDownloadInfoDao().loadAll();
        for (DownloadInfo di : list) {
            // No downloader exists yet when the manager is built, so a record still marked Loading
            // is reset to None in memory and its row offers download again.
            if (di.getEnumStatus() == DownloadInfo.DownloadStatus.Loading) {
                di.setStatus(DownloadInfo.DownloadStatus.None);
            } else if (di.getEnumStatus() == DownloadInfo.DownloadStatus.Completed) {
                // For completed records, the download URL field is the local file path. If that
                // file is missing, the skin becomes not downloaded, and a selection pointing at it
                // falls back to the default skin.
                File f = new File(di.getDownloadUrl());
                if (f == null || !f.exists()) {
                    di.setStatus(DownloadInfo.DownloadStatus.None);
                    if (TextUtils.equals(mSelectedSkin, di.getName())) {
                        mSelectedSkin = DEFAULT_SKIN;
                        SharedPreferencesUtil.remove(SELECT_SKIN);
                    }
                }
            }
            downloadInfos.put(di.getUrl(), di);
        }
    }

    public synchronized DownloadInfo getDownloadInfo(ModelSkin pModelSkin) {
        return downloadInfos.get(pModelSkin.filePath);
    }

    /**
     * The name is saved before the in-memory field is updated. Selection goes by name, so skins
     * that share a name all show as selected.
     */
    public void selectSkin(ModelSkin pModelSkin) {
        SharedPreferencesUtil.setString(SELECT_SKIN, pModelSkin.name);
        mSelectedSkin = pModelSkin.name;
    }

    public String getSkinDownloadUrl(ModelSkin pModelSkin) {
        DownloadInfo info = getDownloadInfo(pModelSkin);
        return info != null ? info.getDownloadUrl() : null;
    }

    public boolean isSkinSelected(ModelSkin pModelSkin) {
        return TextUtils.equals(pModelSkin.name, mSelectedSkin);
    }

    public boolean isSkinDefault(ModelSkin pModelSkin) {
        return TextUtils.equals(pModelSkin.name, DEFAULT_SKIN);
    }

    public synchronized void download(ModelSkin pModelSkin) {
        // Registering again is harmless because the observer ignores duplicates.
        SkinDownloadObserver.getObserver().registerObserver(this);

        // A fresh record at 0 of 0 bytes replaces any earlier one for the same filePath, including
        // a failed or completed one.
        DownloadInfo info = new DownloadInfo();
        info.setName(pModelSkin.name);
        info.setStatus(DownloadInfo.DownloadStatus.Loading);
        info.setUrl(pModelSkin.filePath);
        info.setCurrentSize(0);
        info.setTotalSize(0);

        // The record is saved and indexed before the download starts, so progress callbacks can
        // find it.
        saveDB(info);

        downloadInfos.put(pModelSkin.filePath, info);

        SkinDownloader downloader = new SkinDownloader(mContext, pModelSkin);
        mSkinDownloaders.add(downloader);
        downloader.download();
    }

    private void saveDB(DownloadInfo pInfo) {
        DataBaseOpenHelper.getInstances(mContext).getSession()
                .getDownloadInfoDao().insertOrReplace(pInfo);
    }

    /**
     * Cancels each downloader started through download, then unregisters so observer events no
     * longer reach this manager. It also drops the listener so no adapter is notified.
     */
    public void release() {
        for (SkinDownloader downloader : mSkinDownloaders) {
            downloader.cancel();
        }

        SkinDownloadObserver.getObserver().unregisterObserver(this);

        mOnItemChangeListener = null;
    }

    @Override
    public void onComplete(ModelSkin pModelSkin, String path) {
        DownloadInfo info = getDownloadInfo(pModelSkin);
        if (info != null) {
            info.setDownloadUrl(path);
            info.setStatus(DownloadInfo.DownloadStatus.Completed);
            saveDB(info);
        }

        Log.d(TAG, "onComplete path = " + path + "; " + info);

        if (mOnItemChangeListener != null) {
            mOnItemChangeListener.onChange(pModelSkin);
        }
    }

    @Override
    public void onFailure(ModelSkin pModelSkin) {
        DownloadInfo info = getDownloadInfo(pModelSkin);
        if (info != null) {
            info.setStatus(DownloadInfo.DownloadStatus.Failure);
            saveDB(info);
        }

        if (mOnItemChangeListener != null) {
            mOnItemChangeListener.onChange(pModelSkin);
        }
    }

    @Override
    public void onProgress(ModelSkin pModelSkin, int totalBytes, int currentBytes) {
        DownloadInfo info = getDownloadInfo(pModelSkin);
        if (info != null) {
            info.setTotalSize(totalBytes);
            info.setCurrentSize(currentBytes);
            saveDB(info);
        }
        if (mOnItemChangeListener != null) {
            mOnItemChangeListener.onChange(pModelSkin);
        }
    }
}
