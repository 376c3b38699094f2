/*
 * Switches between a fixed list of fragments from a bottom tab bar. initView finds the TabView,
 * and initListeners fills the list and wires tab clicks to showOrHideFragment. A fragment is added
 * on its first show and afterwards only shown or hidden, so each page keeps its state while
 * hidden.
 */
package com.calrelix.pcpparentandroidnative.common.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.calrelix.customview.TabView;

import java.util.ArrayList;
import java.util.List;

/**
 * Toolbar screen with a bottom TabView; tab i shows fragments.get(i) in the container.
 * Subclasses call super.initView() first, create their fragments, and fill the list in
 * addFragments(), which runs from initListeners() so the fragments exist by then.
 */
public abstract class ActivityTabHostBase extends ActivityToolBarBase {

    protected List<Fragment> fragments = new ArrayList<>();
    protected TabView tabvBottom;

    protected abstract int getTabHostId();

    protected abstract int getContainerId();

    protected abstract void addFragments();

    @Override
    public void initView() {
        tabvBottom = (TabView) findViewById(getTabHostId());
    }

    @Override
    public void initListeners() {
        addFragments();
        tabvBottom.setOnTabClickListener(new TabView.OnTabClick() {
            @Override
            public void onTabClick(int index) {
                showOrHideFragment(index);
            }
        });
    }

    public void addFragmentToActivity(Fragment fragment, int containerId) {
        // This commits its own transaction, separate from the ones showOrHideFragment makes.
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }

    /**
     * 显示第 index 个页面（未添加过的先添加），隐藏其他页面
     */
    public void showOrHideFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Example with three fragments, only fragment 0 added, and index 1: fragment 0 is hidden,
        // fragment 1 is added and fragment 2 is left alone. An index outside the list shows
        // nothing and hides every added fragment.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(getContainerId(), fragment);
                }
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }
}
