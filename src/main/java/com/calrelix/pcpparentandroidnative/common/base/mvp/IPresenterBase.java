/*
 * Lifecycle contract that a presenter implements and its view calls.
 */
package com.calrelix.pcpparentandroidnative.common.base.mvp;

/**
 * Presenter that follows its view's life: onCreate when the view is created, onDestroy when it goes.
 */
public interface IPresenterBase {
    void onCreate();

    void onDestroy();
}
