package com.calrelix.pcpparentandroidnative.httpinterface.auth;

import android.database.Observable;

import java.util.ArrayList;

/**
 * Process-wide broadcaster of auth results to registered OnAuthListeners.
 */
public class AuthObserver extends Observable<AuthObserver.OnAuthListener> {

    private static AuthObserver mInstance;

    private AuthObserver() {

    }

    public static AuthObserver getInstance() {
        synchronized (AuthObserver.class) {
            if (mInstance == null) {
                mInstance = new AuthObserver();
            }
            return mInstance;
        }
    }

    void notifyAuthSuccess() {
        // Holds the list lock while calling listeners, so registering or unregistering from
        // another thread waits until dispatch ends. A listener may register or unregister from
        // its own callback: the calls go over a copy of the list.
        synchronized (mObservers) {
            for (OnAuthListener listener : new ArrayList<OnAuthListener>(mObservers)) {
                listener.onAuthSuccess();
            }
        }
    }

    void notifyAuthFailure() {
        synchronized (mObservers) {
            for (OnAuthListener listener : new ArrayList<OnAuthListener>(mObservers)) {
                listener.onAuthFailure();
            }
        }
    }


    public interface OnAuthListener {
        void onAuthSuccess();

        void onAuthFailure();
    }

}
