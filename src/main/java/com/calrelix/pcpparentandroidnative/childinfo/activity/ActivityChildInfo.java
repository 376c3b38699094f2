/*
 * Shows details of the child device that ParentInfoManager treats as current, and lets the parent
 * rename the child, change the avatar, open the strong-control screen or delete the device.
 * initVariable takes the current child or finishes when there is none, which is why later hooks
 * check for null. initView hides the strong-control entry for some devices and builds the retry
 * and deleting dialogs. bindData asks the presenter for fresh details, and the presenter answers
 * through the getChildInfo and delete callbacks. AvatarUploadHandler receives activity results and
 * reports uploads back through onUploadStart and onUploadFinish. A successful upload makes back
 * navigation return RESULT_OK.
 */
package com.calrelix.pcpparentandroidnative.childinfo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calrelix.pcpparentandroidnative.BuildConfig;
import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.childinfo.business.AvatarUploadHandler;
import com.calrelix.pcpparentandroidnative.childinfo.business.AvatarUtil;
import com.calrelix.pcpparentandroidnative.childinfo.business.EventMessage;
import com.calrelix.pcpparentandroidnative.childinfo.contract.ContractChildInfo;
import com.calrelix.pcpparentandroidnative.childinfo.presenter.PresenterChildInfo;
import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;
import com.calrelix.pcpparentandroidnative.common.base.ApplicationBase;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.model.ModelChildInfo;
import com.calrelix.pcpparentandroidnative.httpinterface.config.ConfigParams;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;
import com.calrelix.pekallandroidutility.Dialog.ActionSheetDialog;
import com.calrelix.pekallandroidutility.Dialog.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ActivityChildInfo extends ActivityToolBarBase implements
        ContractChildInfo.IViewChildInfo, AvatarUploadHandler.UploadListener {
    @BindView(R.id.iv_child) SimpleDraweeView ivChild;
    @BindView(R.id.tv_child_name) TextView tvChildName;
    @BindView(R.id.tv_child_phone_model) TextView tvChildPhoneModel;
    @BindView(R.id.tv_child_system_version) TextView tvChildSystemVersion;
    @BindView(R.id.tv_child_version) TextView tvChildVersion;
    @BindView(R.id.tv_register_time) TextView tvRegisterTime;
    @BindView(R.id.rellay_strong_control) RelativeLayout rellayStrongControl;
    @BindView(R.id.btn_delete) Button btnDelete;

    /**
     * Snapshot taken from ParentInfoManager in initVariable; it stays null when there is no child,
     * and initView and bindData check for that.
     */
    private ModelChildInfo mChildInfo;
    private ContractChildInfo.IPresenterChildInfo mPresenter;
    private AvatarUploadHandler mAvatarUploadHandler;
    /**
     * Set only after a successful upload; onBackPressed then returns RESULT_OK to the caller.
     */
    private boolean avatarModified = false; // 是否修改过头像

    private AlertDialog reloadDialog;
    private AlertDialog deleteDialog;

    /**
     * Copied from isStrengManagement on each successful query and 0 before the first one; it is
     * passed to the strong-control screen.
     */
    private int mIsStrongControl;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_child_info;
    }

    public void strongControlOnlClick(View view) {
        // Uses a request code, but onActivityResult refreshes on RESULT_OK whatever the code is.
        startActivityForResult(new Intent(ActivityChildInfo.this, ActivityStrongControl.class)
                .putExtra("isStrongControl", mIsStrongControl), 105);
    }

    public void editChildNameOnClick(View view) {
        if (mChildInfo != null) {
            // No extras are passed, because the editor reads the current child from
            // ParentInfoManager itself.
            startActivity(new Intent(ActivityChildInfo.this, ActivityEditChildName.class));
        }
    }

    public void editChildAvatarOnClick(View view) {
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        ActionSheetDialog.OnSheetItemClickListener clickListener = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // The code treats which as the 1-based position of the sheet items in the order
                // they were added: 1 is take photo, 2 is gallery, and the third, cancel item falls
                // to default and does nothing here.
                switch (which) {
                    case 1: // take photo
                        mAvatarUploadHandler.takePhoto();
                        break;
                    case 2: // pick photo
                        mAvatarUploadHandler.pickPhoto();
                        break;
                    default:
                        break;
                }
            }
        };
        dialog.builder().setDefaultCancel(false).setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.take_photo), clickListener)
                .addSheetItem(getString(R.string.select_from_gallery), clickListener)
                .addSheetItem(getString(R.string.cacel), clickListener);
        dialog.show();
    }

    public void deleteChildOnClick(View view) {
        final AlertDialog dialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_CONFIRM);
        dialog.setTitle(getString(R.string.child_delete_title)).setMessage(getString(R.string.child_delete_content));
        dialog.setCancelConfirmText(getString(R.string.website_cancel), getString(R.string.child_delete_btn));
        dialog.setCallBack(new AlertDialog.AlertDialogListener() {
            @Override
            public void confirmListener() {
                // The deleting dialog cannot be cancelled and is dismissed only in deleteSuccess
                // or deleteFail.
                deleteDialog.show();
                // Depends on mChildInfo being set, which holds whenever initVariable did not
                // finish the activity.
                mPresenter.deleteChild(mChildInfo.deviceInfo.deviceId);
            }

            @Override
            public void cancelListener() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void initVariable() {
        mPresenter = new PresenterChildInfo(this);
        // finish() does not stop the remaining setup hooks, so initView, initListeners and
        // bindData each check for a missing child or handler.
        if (!ParentInfoManager.getInstance().hasChild()) {
            finish();
        } else {
            mChildInfo = ParentInfoManager.getInstance().getCurrentChild();
            mAvatarUploadHandler = new AvatarUploadHandler(this, mChildInfo.deviceInfo.deviceId);
        }

    }

    @Override
    public void initView() {
        if (mChildInfo == null) { // finishing: no child to show
            return;
        }
        boolean isAndroidChild = (mChildInfo.deviceInfo.os == ConfigParams.Values.OS_ANDROID);
        // 强控入口对非android子机隐藏, 生产环境下版本759到760的android子机也隐藏
        if(isAndroidChild){
            int childVersion = mChildInfo.deviceInfo.appVersionCode;
            // Counts as production when the build type name contains the _PRO enum constant's
            // name. With that set, versions 759 and 760 hide the entry, while 758 and 761 keep it
            // visible.
            boolean isPro = BuildConfig.BUILD_TYPE.contains(ApplicationBase.ProEnvironmentID._PRO.name());
            if(childVersion>= 759 && childVersion < 761&& isPro){
                rellayStrongControl.setVisibility(View.INVISIBLE);
            }
        }else {
            rellayStrongControl.setVisibility(View.INVISIBLE);
        }
        // Shown when the detail query fails. Back and outside taps are disabled, so the user must
        // either retry, which shows loading and queries again, or leave the screen.
        reloadDialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_CONFIRM)
                .setMessage(getResources().getString(R.string.website_get_data_failed));
        reloadDialog.setCancelable(false);
        reloadDialog.setCanceledOnTouchOutside(false);
        reloadDialog.setCallBack(new AlertDialog.AlertDialogListener() {
            @Override
            public void confirmListener() {
                showLoading();
                bindData();
            }

            @Override
            public void cancelListener() {
                finish();
            }
        });
        // Loading-style dialog kept up while the delete request is pending; its cancel path closes
        // the screen.
        deleteDialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_LOADING)
                .setLodingMessage(getResources().getString(R.string.child_deleting));
        deleteDialog.setCancelable(false);
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.setCallBack(new AlertDialog.AlertDialogListener() {
            @Override
            public void confirmListener() {
            }

            @Override
            public void cancelListener() {
                finish();
            }
        });
    }

    @Override
    public void initListeners() {
        if (mAvatarUploadHandler != null) {
            mAvatarUploadHandler.setUploadListener(this);
        }
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.child_info);
    }

    @Override
    public void bindData() {
        if(mChildInfo != null){
            // The avatar URI is set before the query, so the image loads while the details are
            // being fetched.
            ivChild.setImageURI(AvatarUtil.getUri(mChildInfo.deviceInfo.deviceId));
            showLoading();
            mPresenter.queryChildInfo(mChildInfo.deviceInfo.deviceId);
        }
    }

    @Override
    public void getChildInfoSuccess(ModelChildInfo modelChildInfo) {
        hideLoading();
        tvChildName.setText(modelChildInfo.deviceInfo.childName);
        tvChildPhoneModel.setText(modelChildInfo.deviceInfo.modelName);
        // Any OS value other than OS_ANDROID is labelled iOS; the version number is appended
        // directly after the label.
        int osNameResId = modelChildInfo.deviceInfo.os == ConfigParams.Values.OS_ANDROID ? R.string.android:R.string.ios;
        tvChildSystemVersion.setText(getString(osNameResId) + modelChildInfo.deviceInfo.osVersion);
        tvChildVersion.setText(modelChildInfo.childAppVersionInfo.versionName);
        mIsStrongControl =  modelChildInfo.deviceInfo.isStrengManagement;
        // registerTime is read as epoch milliseconds and formatted in the device's default time
        // zone with a numeric pattern, so 0 shows as 1970-01-01 00:00:00 on a UTC device.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINESE);
        tvRegisterTime.setText(sf.format(new Date(modelChildInfo.deviceInfo.registerTime)));
    }

    @Override
    public void getChildInfoFail(EventMessage.ChildInfoFail msg) {
        hideLoading();
        // Shows the retry dialog instead of leaving the fields blank without notice.
        reloadDialog.show();
    }

    @Override
    public void deleteFail(EventMessage.ChildInfoDeleteFail e) {
        deleteDialog.dismiss();
        Toast.makeText(ActivityChildInfo.this, getString(R.string.child_delete_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void deleteSuccess() {
        deleteDialog.dismiss();
        Toast.makeText(ActivityChildInfo.this, getString(R.string.child_delete_sucess), Toast.LENGTH_SHORT).show();
        // Removes the device from ParentInfoManager's records before finishing, and RESULT_OK
        // tells the caller that its child list changed.
        ParentInfoManager.getInstance().deleteChild(mChildInfo.deviceInfo.deviceId);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from any request, including the strong-control screen, triggers a refresh of
        // the details without a loading indicator.
        if (resultCode == RESULT_OK) {
            if (mChildInfo != null)
                mPresenter.queryChildInfo(mChildInfo.deviceInfo.deviceId);
        }
        // Every result is also forwarded, so the handler can pick out the camera and gallery
        // results that belong to it.
        mAvatarUploadHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Bypasses the default back handling so that the caller receives RESULT_OK after an avatar
        // change.
        if (avatarModified) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onUploadStart() {
        showLoading(false);
    }

    @Override
    public void onUploadFinish(boolean succ) {
        hideLoading();
        showToastShort(succ ? this.getString(R.string.upload_avatar_success) : this.getString(R.string.upload_avatar_failure));
        if (succ) {
            avatarModified = true;
            // The image is refreshed only on success; after a failure the old avatar stays.
            reloadImg();
        }
    }

    /**
     * reload avatar img
     */
    private void reloadImg() {
        //noinspection deprecation
        Fresco.getImagePipeline().evictFromCache(AvatarUtil.getUri(mChildInfo.deviceInfo.deviceId));
        // The cached image is evicted using the URI from before updateTime, and the view is then
        // pointed at getUri again, so the avatar is fetched fresh instead of served from the
        // cache.
        AvatarUtil.updateTime();
        ivChild.setImageURI(AvatarUtil.getUri(mChildInfo.deviceInfo.deviceId));
    }
}
