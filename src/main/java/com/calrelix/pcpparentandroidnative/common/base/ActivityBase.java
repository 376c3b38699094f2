/*
 * Gives every screen a loading dialog, a toast helper and skin support on top of the fixed
 * start-up order. The translucent status flag is set before setContentView, so a subclass that
 * builds its own layout in setContentView can test the same condition and leave room for the
 * status bar.
 */
package com.calrelix.pcpparentandroidnative.common.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

import com.calrelix.pekallandroidutility.Dialog.AlertDialog;
import com.zhy.changeskin.SkinManager;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. onCreate sets the layout, binds the views, makes the loading dialog
 * and then runs initVariable, initView, initListeners and bindData in that order.
 */
public abstract class ActivityBase extends AppCompatActivity {

    protected AlertDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isStatusTransparent() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // setContentView runs before ButterKnife.bind because binding looks views up in the
        // layout. A subclass's own setContentView override is used here too.
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        // The dialog exists before initVariable and the later steps, so any of them may call
        // showLoading.
        mLoadingDialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_LOADING);

        initVariable();
        initView();
        initListeners();
        bindData();
        // Views tagged "skin:..." take the current skin, now and whenever it changes.
        SkinManager.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        // This undoes the register call made at the end of onCreate, before the activity itself is
        // torn down.
        SkinManager.getInstance().unregister(this);
        super.onDestroy();
    }

    protected abstract int getLayoutResId();

    public abstract void initVariable();

    public abstract void initView();

    public abstract void initListeners();

    public abstract void bindData();

    /**
     * 状态栏是否透明（内容延伸到状态栏下面）
     */
    protected boolean isStatusTransparent() {
        return false;
    }

    public void showLoading() {
        // With no argument, the user can close the loading dialog with the back key.
        showLoading(true);
    }

    /**
     * @param cancelable 用户能否用返回键关闭加载框
     */
    public void showLoading(boolean cancelable) {
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.show();
    }

    public void hideLoading() {
        mLoadingDialog.dismiss();
    }

    public void showToastShort(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
