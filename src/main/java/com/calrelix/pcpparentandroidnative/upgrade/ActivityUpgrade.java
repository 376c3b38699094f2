/*
 * Shows the parent app's version and, for each child held by ParentInfoManager, the child app's
 * version, with an upgrade button wherever a newer version is reported. initView builds everything
 * once: it compares the server's parent version code with the installed one to decide whether the
 * parent button works, and setChildView adds one row per child. The parent button hands off to
 * UpgradeHelper, which opens the download screen. Each child button sends an upgrade request for
 * that child's device through HttpUpgrade.
 */
package com.calrelix.pcpparentandroidnative.upgrade;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;
import com.calrelix.pcpparentandroidnative.entry.SplashActivity;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.model.ModelChildInfo;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;
import com.calrelix.pcpparentandroidnative.httpinterface.policy.http.HttpUpgrade;
import com.calrelix.pekallandroidutility.Dialog.AlertDialog;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class ActivityUpgrade extends ActivityToolBarBase implements View.OnClickListener {
    TextView tvUpgrade;
    TextView tvAppVersion;
    SimpleDraweeView sdvAppIcon;
    LinearLayout llChildLayout;
    /**
     * Built once at the end of initView, then shown and dismissed by every child row's listener,
     * so all child requests share this one dialog.
     */
    AlertDialog upgradeLoading;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_upgrade;
    }

    @Override
    protected boolean isStatusTransparent() {
        return true;
    }

    @Override
    public void initView() {
        sdvAppIcon = (SimpleDraweeView) findViewById(R.id.sdv_app_icon);
        String path = "com.telvavo.pcp.parent";
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri("http://cdn.example/" + path)
                .setAutoPlayAnimations(true)
                .build();
        sdvAppIcon.setController(draweeController);
        tvAppVersion = (TextView) findViewById(R.id.tv_app_version);
        tvUpgrade = (TextView) findViewById(R.id.tv_upgrade);
        llChildLayout = (LinearLayout) findViewById(R.id.ll_child_layout);

        // Child rows are built only when the manager holds a child list; an empty list still makes
        // the container visible but adds no rows.
        if (ParentInfoManager.getInstance().getChilds() != null) {
            setChildView(ParentInfoManager.getInstance().getChilds());
        }

        tvAppVersion.setText(SplashActivity.getAppVersionName(this));

        // Stays 0 when the server code is missing or not a number, because the exception is
        // swallowed, and 0 is then treated as "no upgrade".
        int upgradeVersionCode = 0;
        try {
            upgradeVersionCode = Integer.valueOf(ParentInfoManager.getInstance().mModelParentInfo.parentInfo.appVersionCode);
        } catch (Exception ex) {

        }
        // Example: a server code of "12" against an installed code of 10 gives 12 > 10, so the
        // label reads like "1.0 --> 1.2" and the button gets its listener. A code of 10 or less
        // leaves the button with the disabled background and no listener, so onClick is never
        // reached for it.
        if (upgradeVersionCode != 0 && upgradeVersionCode > SplashActivity.getVersionCode(this)) {
            tvAppVersion.setText(SplashActivity.getAppVersionName(this) + " --> " + ParentInfoManager
                    .getInstance().mModelParentInfo.parentInfo.appVersionName);
            tvUpgrade.setOnClickListener(this);
        } else {
            tvUpgrade.setBackgroundResource(R.drawable.bg_upgrade_btn_unenable);
            tvAppVersion.setText(SplashActivity.getAppVersionName(this));
        }

        upgradeLoading = new AlertDialog(this, AlertDialog.DialogType.TYPE_LOADING)
                .setLodingMessage(getResources().getString(R.string.upgrade_loading));
    }

    /**
     * Each child gets one inflated row with name, icon and version text, followed by a one-pixel
     * divider, so the last row is also followed by a divider.
     */
    private void setChildView(List<ModelChildInfo> childs) {

        llChildLayout.setVisibility(View.VISIBLE);

        for (ModelChildInfo child : childs) {

            // For versionName "2.0", hasNewUpdate 1 and appVersionName "2.1", the text reads "2.0
            // --> 2.1". With an empty versionName it reads only " --> 2.1".
            StringBuilder stringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(child.childAppVersionInfo.versionName)) {
                stringBuilder.append(child.childAppVersionInfo.versionName);
            }

            View childView = LayoutInflater.from(this).inflate(R.layout.upgrade_info_item, null);
            if (!TextUtils.isEmpty(child.deviceInfo.childName)) {
                (((TextView) childView.findViewById(R.id.tv_name))).setText(child.deviceInfo.childName);
            }
            // A hasNewUpdate of 0 disables the row's button, and any other value attaches a
            // listener bound to this child.
            if (child.childAppVersionInfo.hasNewUpdate == 0) {
                (childView.findViewById(R.id.tv_upgrade)).setBackgroundResource(R.drawable.bg_upgrade_btn_unenable);
            } else {
                (childView.findViewById(R.id.tv_upgrade)).setOnClickListener(new UpgradeLisener(child));
                stringBuilder.append(" --> " + child.childAppVersionInfo.appVersionName);
            }
            String path = "com.telvavo.pcp.child";
            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setUri("http://cdn.example/" + path)
                    .setAutoPlayAnimations(true)
                    .build();
            ((SimpleDraweeView) childView.findViewById(R.id.sdv_app_icon))
                    .setController(draweeController);
            ((TextView) childView.findViewById(R.id.tv_app_version)).setText(stringBuilder.toString());
            llChildLayout.addView(childView);
            addLine();
        }
    }

    /**
     * The divider is a plain view one pixel high spanning the container width, colored with
     * line_color.
     */
    private void addLine() {
        View line = new View(this);
        line.setBackgroundColor(getResources().getColor(R.color.line_color));
        llChildLayout.addView(line, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                1));

    }

    /**
     * All setup for this screen happens in initView, so these base-class hooks stay empty.
     */
    @Override
    public void initVariable() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void bindData() {

    }

    @Override
    protected String getToolBarTitle() {
        return getResources().getString(R.string.grade_version);
    }

    /**
     * Only the parent button is routed here; child buttons use their own UpgradeLisener.
     */
    @Override
    public void onClick(View v) {
        if (v == tvUpgrade) {
            UpgradeHelper.getInstance().upgrade();
        }
    }

    /**
     * Keeps the child whose row was clicked so the request carries that child's device id.
     */
    private class UpgradeLisener implements View.OnClickListener {
        private ModelChildInfo modelChildInfo;

        public UpgradeLisener(ModelChildInfo modelChildInfo) {
            this.modelChildInfo = modelChildInfo;
        }

        @Override
        public void onClick(View v) {
            // The dialog stays up until the request ends: success and failure both dismiss it, and
            // only failure shows a toast.
            upgradeLoading.show();
            HttpUpgrade httpUpgrade = new HttpUpgrade();
            httpUpgrade.upgrade(modelChildInfo.deviceInfo.deviceId, new HttpInterfaceResponseHandler() {

                @Override
                public Class getClassObj() {
                    return HttpModelBase.class;
                }

                @Override
                public void onSuccess(int pStatusCode, Header[] pHeaders, Object pResponseBody) {
                    upgradeLoading.dismiss();
                }

                @Override
                public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody,
                                      Throwable pError) {
                    upgradeLoading.dismiss();
                    Toast.makeText(getBaseContext(), R.string.upgrade_failed, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
