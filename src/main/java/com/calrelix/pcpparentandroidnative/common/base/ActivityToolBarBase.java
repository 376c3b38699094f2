/*
 * Wraps every screen's layout in a vertical LinearLayout: an optional status-bar strip, then the
 * CusToolbar, then the content filling the rest. ActivityBase.onCreate calls this class's
 * setContentView(int), which builds the wrapper, so mToolbar exists before any init step runs. The
 * remaining methods forward to the toolbar.
 */
package com.calrelix.pcpparentandroidnative.common.base;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrelix.customview.customtoolbar.CusToolbar;
import com.calrelix.pcpparentandroidnative.R;

/**
 * Screen with a CusToolbar above its layout. The left nav closes the screen unless setLeftNav
 * gives it another listener. The title is read from getToolBarTitle after bindData, so a title
 * that depends on the data loaded there is shown.
 */
public abstract class ActivityToolBarBase extends ActivityBase {

    protected CusToolbar mToolbar;
    /**
     * Coloured strip under a transparent status bar; null when isStatusTransparent() is false.
     */
    protected View mStatusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle(getToolBarTitle());
    }

    /**
     * Puts the toolbar (and the status strip) above the given layout.
     */
    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        // This uses the same test as the translucent flag in ActivityBase, so the strip is added
        // when content would otherwise start under the status bar.
        if (isStatusTransparent() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mStatusView = new View(this);
            root.addView(mStatusView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight()));
        }

        mToolbar = new CusToolbar(this);
        root.addView(mToolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.base_toolbar_height)));

        // The layout is inflated against root without being attached, so its root attributes are
        // parsed as LinearLayout parameters. The parameters passed to addView then replace them.
        View content = LayoutInflater.from(this).inflate(layoutResID, root, false);
        // A height of 0 with weight 1 makes the content take whatever height the strip and toolbar
        // leave.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        int color = getToolBarBgColor();
        mToolbar.setBackgroundColor(color);
        if (mStatusView != null) {
            mStatusView.setBackgroundColor(color);
        }
        setLeftNav(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This is read while the layout is built, before initVariable runs, so an override must
        // not depend on state set in the init steps. A listener wanted later can be set through
        // getRightMenuView or setRightMenuAsText.
        View.OnClickListener rightListener = getRightBtnListener();
        if (rightListener != null) {
            mToolbar.getRightMenuView().setOnClickListener(rightListener);
        }

        // This calls the View overload, not this method again; it installs the wrapper in the
        // window.
        setContentView(root);
    }

    private int getStatusBarHeight() {
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no such dimen, which leaves the strip with no height.
        return resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
    }

    protected abstract String getToolBarTitle();

    /**
     * 标题栏背景色（颜色值，不是资源 id）
     */
    protected int getToolBarBgColor() {
        return getResources().getColor(R.color.colorPrimary);
    }

    /**
     * 右侧按钮的点击事件，null 表示不设置
     */
    public View.OnClickListener getRightBtnListener() {
        return null;
    }

    public CusToolbar getToolbar() {
        return mToolbar;
    }

    public void setLeftNav(boolean visible, View.OnClickListener listener) {
        mToolbar.setLeftNav(visible, listener);
    }

    public void setRightMenuAsText(CharSequence text, View.OnClickListener listener) {
        mToolbar.setRightMenuAsText(text, listener);
    }

    public void setSwitchRightMenu(CompoundButton.OnCheckedChangeListener listener) {
        mToolbar.setSwitchRightMenu(listener);
    }

    public TextView getRightMenuView() {
        return mToolbar.getRightMenuView();
    }

    public TextView getLeftMenuView() {
        return mToolbar.getLeftNavView();
    }
}
