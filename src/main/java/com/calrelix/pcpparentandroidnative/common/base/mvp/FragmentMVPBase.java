/*
 * Lifecycle glue between a fragment and its presenter.
 */
package com.calrelix.pcpparentandroidnative.common.base.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.calrelix.pcpparentandroidnative.common.base.FragmentBase;

/**
 * Fragment that starts its presenter in onCreate and stops it in onDestroy.
 */
public abstract class FragmentMVPBase extends FragmentBase {

    protected abstract IPresenterBase getPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so getPresenter must already return a presenter here,
        // for example one made in a field initializer. It is asked again in onDestroy and should
        // return the same one.
        getPresenter().onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().onDestroy();
    }
}
