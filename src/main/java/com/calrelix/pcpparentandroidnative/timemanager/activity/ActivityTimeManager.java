/*
 * Hosts the time-management screen as three tabbed fragments: time, contacts and class apps.
 * Together with a presenter, it loads a policy, lets the user edit it and saves it. bindData loads
 * the policy, and a success refreshes the time fragment while a failure offers a retry or exit.
 * Saving can start from the toolbar button or from the unsaved-changes prompt shown on the back
 * arrow; a successful save closes the screen and a failed save only shows a toast. The back key
 * and the back arrow are handled separately.
 */
package com.calrelix.pcpparentandroidnative.timemanager.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calrelix.customview.TabView;
import com.calrelix.pcpparentandroidnative.common.base.ActivityTabHostBase;
import com.calrelix.pcpparentandroidnative.timemanager.R;
import com.calrelix.pcpparentandroidnative.timemanager.contract.ConstractTimeManager;
import com.calrelix.pcpparentandroidnative.timemanager.fragment.FragmentClassAppManage;
import com.calrelix.pcpparentandroidnative.timemanager.fragment.FragmentContactManage;
import com.calrelix.pcpparentandroidnative.timemanager.fragment.FragmentTimeManage;
import com.calrelix.pcpparentandroidnative.timemanager.presenter.PresenterTimeManager;
import com.calrelix.pekallandroidutility.Dialog.AlertDialog;

public class ActivityTimeManager extends ActivityTabHostBase implements ConstractTimeManager.IViewTimeManager {

    private TabView tabView;

    private FragmentTimeManage mFragmentTimemanage;
    private FragmentContactManage mFragmentContactManage;
    private FragmentClassAppManage mFragmentClassAppManage;

    private PresenterTimeManager mPresenterTimeManager;

    /**
     * Three dialogs: a blocking save spinner, a load-failure prompt to retry, and an
     * unsaved-changes prompt.
     */
    private AlertDialog savingDialog;
    private AlertDialog reloadDialog;
    private AlertDialog finishDialog;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_time_manager;
    }

    @Override
    public void initVariable() {
        mPresenterTimeManager = new PresenterTimeManager(this);
    }

    @Override
    protected int getTabHostId() {
        return R.id.tabviewLockDevice;
    }

    @Override
    protected int getContainerId() {
        return R.id.flLockDeviceContainer;
    }

    /**
     * The order of this list sets the indices used later: 0 is the time fragment and 1 is the
     * contact fragment.
     */
    @Override
    protected void addFragments() {
        fragments.add(mFragmentTimemanage);
        fragments.add(mFragmentContactManage);
        fragments.add(mFragmentClassAppManage);
    }

    @Override
    public void initView() {
        super.initView();

        // The fragments are created here, after the base initView call.
        mFragmentTimemanage = new FragmentTimeManage();
        mFragmentContactManage = new FragmentContactManage();
        mFragmentClassAppManage = new FragmentClassAppManage();

        tabView = (TabView) findViewById(R.id.tabviewLockDevice);

        Intent intent = getIntent();
        // With the "iosDevice" extra set, the tab bar is hidden, so the tabs cannot be used to
        // switch fragments.
        if (intent.getBooleanExtra("iosDevice", false)) {
            tabView.setVisibility(View.GONE);
        }

        // The time fragment is placed in the container first.
        addFragmentToActivity(mFragmentTimemanage, R.id.flLockDeviceContainer);
        // Save shows the blocking spinner and sends the changed policy; the spinner closes in
        // postNewPolicySuccess or postNewPolicyFailed.
        setRightMenuAsText(getString(R.string.toolbar_btn_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savingDialog.show();
                mPresenterTimeManager.putChangedPolicy();
            }
        });

        // The toolbar back arrow goes through onReturnClickListener, which checks for unsaved
        // changes.
        setLeftNav(true, onReturnClickListener);

        savingDialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_LOADING)
                .setLodingMessage(getResources().getString(R.string.lock_device_saving));
        // The save spinner cannot be dismissed by the user, only by the save result.
        savingDialog.setCancelable(false);
        savingDialog.setCanceledOnTouchOutside(false);

        reloadDialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_CONFIRM)
                .setMessage(getResources().getString(R.string.lock_device_get_data_failed));
        reloadDialog.setCancelable(false);
        reloadDialog.setCanceledOnTouchOutside(false);
        // The load-failure dialog cannot be cancelled, so the user must either retry or leave the
        // screen.
        reloadDialog.setCallBack(new AlertDialog.AlertDialogListener() {
            @Override
            public void confirmListener() {
                // Retrying shows loading again and repeats the same request made in bindData.
                showLoading();
                mPresenterTimeManager.getPolicy();
            }

            @Override
            public void cancelListener() {
                finish();
            }
        });

        finishDialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_CONFIRM)
                .setMessage(getResources().getString(R.string.lock_device_not_save));
        finishDialog.setCancelConfirmText(getResources().getString(R.string.lock_device_cancel_dialog),
                getResources().getString(R.string.lock_device_save_but));
        // Confirm saves the changes, and a successful save closes the screen; cancel keeps the user editing.
        finishDialog.setCallBack(new AlertDialog.AlertDialogListener() {
            @Override
            public void confirmListener() {
                savingDialog.show();
                mPresenterTimeManager.putChangedPolicy();
            }

            @Override
            public void cancelListener() {
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void bindData() {
        // The loading view stays up until getPolicySuccess or getPolicyFailed hides it.
        showLoading();
        mPresenterTimeManager.getPolicy();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed after the base class teardown.
        mPresenterTimeManager.destroy();
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.time_manage_activity_title);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the contact fragment's add menu is open, the back key only closes that menu and
        // consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Relies on index 1 holding the contact fragment, as set in addFragments.
            FragmentContactManage fragmentContactManage = (FragmentContactManage) fragments.get(1);
            RelativeLayout menuAdd = fragmentContactManage.getMenuAdd();
            // The menu may be null before the contact fragment has built its view, in which case
            // the key falls through.
            if (menuAdd != null) {
                if (menuAdd.getVisibility() == View.VISIBLE) {
                    menuAdd.setVisibility(View.GONE);
                    return true;
                }
            }
        }
        // Every other key, and back with the menu closed, goes to the base behaviour without the
        // unsaved-changes check.
        return super.onKeyDown(keyCode, event);
    }

    View.OnClickListener onReturnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With unsaved changes, the user is asked whether to save; otherwise the screen closes
            // at once.
            if (mPresenterTimeManager.isPolicyChange()) {
                finishDialog.show();
            } else {
                finish();
            }
        }
    };

    @Override
    public void getPolicySuccess() {
        // Index 0 is the time fragment, so its presenter reloads the time list from the new
        // policy.
        hideLoading();
        ((FragmentTimeManage) (fragments.get(0))).mPresenter.getTimeListAndRefreshView();
    }

    @Override
    public void getPolicyFailed() {
        hideLoading();
        // A load failure asks whether to retry, since the screen has no policy to edit.
        reloadDialog.show();
    }

    @Override
    public void postNewPolicySuccess() {
        savingDialog.dismiss();
        Toast.makeText(this, getString(R.string.lock_device_save_success), Toast.LENGTH_SHORT).show();
        // A successful save closes the screen, whether it started from the toolbar or from the
        // unsaved-changes prompt.
        finish();
    }

    @Override
    public void postNewPolicyFailed() {
        savingDialog.dismiss();
        // On a failed save the screen stays open with the edits kept, so the user can try again.
        Toast.makeText(this, getString(R.string.lock_device_save_data_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSelectMenu() {

    }

}
