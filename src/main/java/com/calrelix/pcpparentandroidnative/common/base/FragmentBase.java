/*
 * Base fragment that creates its view from a layout id each time onCreateView runs. It offers a
 * findViewById scoped to that view, so subclasses can look up views the way an activity does.
 */
package com.calrelix.pcpparentandroidnative.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments. onCreateView inflates getLayoutResId(), binds the views and runs
 * initVariable, initView, initListeners and bindData in that order.
 */
public abstract class FragmentBase extends Fragment {

    protected View mRootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResId(), container, false);
        // Binding happens before the init steps so that they can use the injected views.
        ButterKnife.bind(this, mRootView);

        initVariable();
        initView();
        initListeners();
        bindData();
        return mRootView;
    }

    /**
     * 在本页面的布局中查找 View
     */
    public View findViewById(int id) {
        // mRootView is null until onCreateView runs, so a call before then throws a
        // NullPointerException. After that, lookups are limited to this fragment's layout.
        return mRootView.findViewById(id);
    }

    protected abstract int getLayoutResId();

    public abstract void initVariable();

    public abstract void initView();

    public abstract void initListeners();

    public abstract void bindData();
}
