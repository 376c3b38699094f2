package com.calrelix.pcpparentandroidnative.about.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.calrelix.pcpparentandroidnative.BuildConfig;
import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.about.contract.ContractShare;
import com.calrelix.pcpparentandroidnative.about.presenter.PresenterShare;
import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;
import com.calrelix.pcpparentandroidnative.common.web.WebActivity;
import com.calrelix.pcpparentandroidnative.feedback.activity.ActivityFeedback;
import com.calrelix.pcpparentandroidnative.httpinterface.share.model.ModelShare;
import com.calrelix.pcpparentandroidnative.skin.ActivityChangeSkin;
import com.calrelix.pekallandroidutility.Dialog.AlertDialog;
import com.calrelix.pekallandroidutility.Wifi.UtilWifi;
import com.calrelix.share.ShareUtil;

public class ActivityAbout extends ActivityToolBarBase implements ContractShare.IViewShare {

    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.tvCopyRight)
    TextView tvCopyRight;

    /**
     * Created in initVariable with this activity as its view, so its results come back through
     * onSucceed and onFailed.
     */
    private ContractShare.IPresenterShare mPresenterShare;

    /**
     * Package names that isInstallApp checks before sharing; if they are absent, a hint toast is
     * shown instead.
     */
    private String mWeiXinPackageName = "com.tencent.mm";
    private String mQQPackageName = "com.tencent.mobileqq";



    /**
     * Stays null until onSucceed runs, including when the request fails, and share then falls back
     * to its default link.
     */
    private ModelShare mModelShare;
    private AlertDialog mLoadingDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.about);
    }

    @Override
    public void initVariable() {
        mPresenterShare = new PresenterShare(this);
    }

    @Override
    public void initView() {
        // Created here and shown in bindData, so bindData depends on initView having run first, or
        // mLoadingDialog is null.
        mLoadingDialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_LOADING).setLodingMessage(getResources().getString(R.string.loading));

        // INVISIBLE keeps the share area's space in the layout, while GONE on the next three views
        // removes them from the layout.
        findViewById(R.id.share_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id.secret).setVisibility(View.GONE);
        findViewById(R.id.policy).setVisibility(View.GONE);
        findViewById(R.id.subor_buy).setVisibility(View.GONE);

        tvCopyRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListeners() {}

    @Override
    public void bindData() {
        // The dialog stays up until the presenter calls onSucceed or onFailed.
        mLoadingDialog.show();
        mPresenterShare.getShareInfo();

        try {
            // Reads the version of this app's own package; any exception from the lookup leaves an
            // empty version label.
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            tvVersionName.setText(versionName);
        } catch (Exception e) {
            tvVersionName.setText("");
        }
    }

    public void changeSkinOnClick(View view) {
        startActivity(new Intent(ActivityAbout.this, ActivityChangeSkin.class));
    }

    public void feedbackOnclick(View view) {
        startActivity(new Intent(ActivityAbout.this, ActivityFeedback.class));
    }

    public void privacyOnClick(View view) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", getString(R.string.privacy_statement));
        // The host comes from the pcp.server system property when it is set, and from
        // BuildConfig.SERVER_ADDRESS otherwise; this URL differs from the license one only in the
        // fragment, part1 here.
        intent.putExtra("url", String.format("http://%s/html/more/intro.html?tag=subor&from=about#part1", System.getProperty("pcp.server", BuildConfig.SERVER_ADDRESS)));
        startActivity(intent);
    }

    public void suborBuyOnclick(View view){
        Intent intent = new Intent(this, SuborBuyActivity.class);
        startActivity(intent);
    }

    public void licenseOnClick(View view) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", getString(R.string.license_agreement));
        intent.putExtra("url", String.format("http://%s/html/more/intro.html?tag=subor&from=about#part2", System.getProperty("pcp.server", BuildConfig.SERVER_ADDRESS)));

        startActivity(intent);
    }

    public void winxinOnClick(View view) {
        // The network check comes first, so with no connection only an error toast appears and the
        // install check is skipped.
        if (!UtilWifi.isNetworkConnected()) {
            showToastShort(getString(R.string.error_network));
            return;
        }

        if (isInstallApp(mWeiXinPackageName)){
            share(ShareUtil.Platform.Wechat);
        } else {
            Toast.makeText(this, R.string.wei_xin_hint, Toast.LENGTH_SHORT).show();
        }
    }

    public void friendOnClick(View view) {
        if (!UtilWifi.isNetworkConnected()) {
            showToastShort(getString(R.string.error_network));
            return;
        }

        if (isInstallApp(mWeiXinPackageName)) {
            share(ShareUtil.Platform.WechatCircle);
        } else {
            Toast.makeText(this, R.string.wei_xin_hint, Toast.LENGTH_SHORT).show();
        }
    }

    public void qqOnClick(View view) {
        if (!UtilWifi.isNetworkConnected()) {
            showToastShort(getString(R.string.error_network));
            return;
        }

        // The share goes ahead when either package is installed.
        if (isInstallApp(mQQPackageName) || isInstallApp(mWeiXinPackageName)){
            share(ShareUtil.Platform.QQ);
        } else {
            Toast.makeText(this, R.string.qq_hint, Toast.LENGTH_SHORT).show();
        }
    }

    public void spaceOnClick(View view) {
        if (!UtilWifi.isNetworkConnected()) {
            showToastShort(getString(R.string.error_network));
            return;
        }

        if (isInstallApp(mQQPackageName) || isInstallApp(mWeiXinPackageName)){
            share(ShareUtil.Platform.QQ);
        } else {
            Toast.makeText(this, getString(R.string.qq_hint), Toast.LENGTH_SHORT).show();
        }
    }

    private void share(ShareUtil.Platform pShareType) {
        // A share tapped before the reply, or after a failed request, uses a fixed URL and the
        // string resources instead of server data.
        if (mModelShare == null) {
            String shareUrl = "http://app-site.example";
            // The launcher icon is decoded again on every share and used as the link thumbnail.
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            ShareUtil.getInstance(this).shareLink(shareUrl, getString(R.string.share_title), getString(R.string.share_description), thumb, this, pShareType);
        } else {
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            ShareUtil.getInstance(this).shareLink(
                    mModelShare.siteUrl, mModelShare.title, mModelShare.content, thumb, this, pShareType);
        }
    }

    public boolean isInstallApp(String packageName) {
        boolean isInstalled = false;
        try {
            PackageManager pm = getPackageManager();
            // Throws NameNotFoundException for a package that is not on the device, which leaves
            // isInstalled false; no other exception is caught.
            pm.getApplicationInfo(packageName, 0);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return isInstalled;
    }

    @Override
    public void onSucceed(ModelShare pModelShare) {
        mLoadingDialog.dismiss();
        mModelShare = pModelShare;
    }

    @Override
    public void onFailed(ModelShare pModelShare) {
        // mModelShare keeps its earlier value, normally null, so later shares use the default
        // link.
        mLoadingDialog.dismiss();
        Toast.makeText(this, getString(R.string.share_get_info_fail), Toast.LENGTH_SHORT).show();
    }
}
