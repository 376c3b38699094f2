/*
 * Process-wide registry of callbacks that receive each raw push message string, built on
 * android.database.Observable. notifyMessage calls every registered callback in registration order
 * on the caller's thread while holding the list lock; registering the same callback twice throws
 * IllegalStateException.
 */
package com.calrelix.push;

import android.database.Observable;

public class PushMessageObserver extends Observable<PushMessageObserver.MessageCallback> {

    private static PushMessageObserver mObserver;

    private PushMessageObserver() {

    }

    public static PushMessageObserver getInstance() {
        synchronized (PushMessageObserver.class) {
            if (mObserver == null) {
                mObserver = new PushMessageObserver();
            }

            return mObserver;
        }
    }

    public void notifyMessage(String msg) {
        synchronized (mObservers) {
            for (MessageCallback callback : mObservers) {
                callback.onMessage(msg);
            }
        }
    }

    public interface MessageCallback {
        void onMessage(String msg);
    }
}
