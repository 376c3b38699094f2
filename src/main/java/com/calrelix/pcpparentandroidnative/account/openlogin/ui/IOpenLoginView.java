/*
 * Receives notice that a third-party login finished successfully.
 */
package com.calrelix.pcpparentandroidnative.account.openlogin.ui;

public interface IOpenLoginView {
    void onOpenLoginSuccess();
}
