/*
 * A single shared hub that passes a skin's download progress, completion and failure on to every
 * registered OnDownloadListener. Registration, removal and each broadcast all lock the same
 * listener list. Listeners run on whatever thread calls a notify method, in the order they
 * registered.
 */
package com.calrelix.pcpparentandroidnative.skin;

import com.calrelix.pcpparentandroidnative.httpinterface.skin.model.ModelSkin;

import java.util.ArrayList;
import java.util.List;

public class SkinDownloadObserver {

    private static SkinDownloadObserver mObserver;
    private List<OnDownloadListener> mObservers = new ArrayList<>();

    private SkinDownloadObserver() {
    }

    /**
     * Creation is locked on the class, so every caller gets the same hub.
     */
    public static SkinDownloadObserver getObserver() {
        synchronized (SkinDownloadObserver.class) {
            if (mObserver == null) {
                mObserver = new SkinDownloadObserver();
            }
            return mObserver;
        }
    }

    public void registerObserver(OnDownloadListener pOnDownloadListener) {
        synchronized (mObservers) {
            // A listener registered twice is still called only once per event.
            if (!mObservers.contains(pOnDownloadListener)) {
                mObservers.add(pOnDownloadListener);
            }
        }
    }

    public void unregisterObserver(OnDownloadListener pOnDownloadListener) {
        synchronized (mObservers) {
            mObservers.remove(pOnDownloadListener);
        }
    }

    public void notifyComplete(ModelSkin pModelSkin, String path) {
        synchronized (mObservers) {
            // The lock is held for the whole broadcast, so a registration from another thread
            // waits until every listener has been called.
            for (OnDownloadListener listener : mObservers) {
                listener.onComplete(pModelSkin, path);
            }
        }
    }

    public void notifyFail(ModelSkin pModelSkin) {
        synchronized (mObservers) {
            for (OnDownloadListener listener : mObservers) {
                listener.onFailure(pModelSkin);
            }
        }
    }

    public void notifyProgress(ModelSkin pModelSkin, int totalBytes, int currentBytes) {
        synchronized (mObservers) {
            for (OnDownloadListener listener : mObservers) {
                listener.onProgress(pModelSkin, totalBytes, currentBytes);
            }
        }
    }

    /**
     * SkinDownloadManager implements this. The progress arguments give the total and the amount
     * received so far, which the adapter turns into a percentage.
     */
    public interface OnDownloadListener {
        void onComplete(ModelSkin pModelSkin, String pPath);

        void onFailure(ModelSkin pModelSkin);

        void onProgress(ModelSkin pModelSkin, int totalBytes, int currentBytes);
    }
}
