/*
 * Shared view contract for account screens: showing messages, controlling the loading indicator,
 * and giving presenters a Context for resources and navigation.
 */
package com.calrelix.pcpparentandroidnative.account.base.ui;

import android.content.Context;

public interface IViewBase {
    void showMsg(String msg);

    void showLoading(boolean flag);

    void hideLoading();

    Context getContext();

}
