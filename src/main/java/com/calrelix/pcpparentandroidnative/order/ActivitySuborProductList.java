/*
 * A screen for the paid service: it shows when the parent's service expires, lets them redeem a
 * coupon code, opens the mall screen and shares a link to other apps. bindData starts two loads.
 * PresenterShare reports back through onSucceed or onFailed, which fill or leave null mModelShare.
 * ParentInfoManager fills tvPayInfo. coupon() sends the code through HttpOrder. On success it
 * registers a ParentInfoManager listener and then asks for fresh parent info, so the loading
 * indicator stays up until the new expiry date arrives. The click listeners in initListeners use
 * the views that initView looks up, so they need initView to have run first.
 */
package com.calrelix.pcpparentandroidnative.order;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.about.contract.ContractShare;
import com.calrelix.pcpparentandroidnative.about.presenter.PresenterShare;
import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pcpparentandroidnative.httpinterface.order.http.HttpOrder;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.model.ModelParentInfo;
import com.calrelix.pcpparentandroidnative.httpinterface.share.model.ModelShare;
import com.calrelix.pekallandroidutility.Dialog.AlertDialog;
import com.calrelix.pekallandroidutility.Wifi.UtilWifi;
import com.calrelix.pekallandroidutility.utility.DateUtil;
import com.calrelix.share.ShareUtil;

import cz.msebera.android.httpclient.Header;

/**
 * Subor购买项目详情页
 */
public class ActivitySuborProductList extends ActivityToolBarBase implements ContractShare.IViewShare {

    /**
     * btnCoupon and linlayCoupon take turns: tapping the button hides it and shows the coupon
     * entry area in its place.
     */
    private Button btnCoupon;
    private LinearLayout linlayCoupon;
    private EditText etCoupon;
    private Button btnExchange;
    private Button btnOpenSuborMall;

    private TextView tvPayInfo;

    /**
     * Package names passed to isInstallApp to decide whether a share target can be reached before
     * calling share().
     */
    private String mWeiXinPackageName = "com.tencent.mm";
    private String mQQPackageName = "com.tencent.mobileqq";

    /**
     * Share content from PresenterShare. It stays null until onSucceed runs, and while it is null
     * share() falls back to the built-in link, title and description.
     */
    private ModelShare mModelShare;
    AlertDialog reloadDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_buy_service_subor;
    }

    @Override
    public void initVariable() {
    }

    @Override
    public void initView() {
        // 获取数据失败对话框
        reloadDialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_CONFIRM)
                .setMessage(getResources().getString(R.string.get_data_failed));
        // The cancel side is labelled back and the confirm side retry, and the dialog cannot be
        // dismissed by back or an outside tap, so the user has to choose one of the two.
        reloadDialog.setCancelConfirmText(getString(R.string.back), getString(R.string.retry));
        reloadDialog.setCancelable(false);
        reloadDialog.setCanceledOnTouchOutside(false);
        btnCoupon = (Button) findViewById(R.id.btnCoupon);
        linlayCoupon = (LinearLayout) findViewById(R.id.linlayCoupon);
        etCoupon = (EditText) findViewById(R.id.etCoupon);
        btnExchange = (Button) findViewById(R.id.btnExchange);
        btnOpenSuborMall = (Button) findViewById(R.id.btnOpenSuborMall);

        tvPayInfo = (TextView) findViewById(R.id.tvPayInfo);
    }

    @Override
    public void initListeners() {
        // 显示优惠码输入区域
        btnCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnCoupon.setVisibility(View.GONE);
                linlayCoupon.setVisibility(View.VISIBLE);
            }
        });

        // 监听输入框是否为空
        etCoupon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed before the check, so input made only of spaces (for example
                // "   ") counts as empty and leaves the exchange button disabled.
                if ("".equals(etCoupon.getText().toString().trim())) {
                    btnExchange.setEnabled(false);
                } else {
                    btnExchange.setEnabled(true);
                }
            }
        });

        // 兑换
        btnExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coupon();
            }
        });

        btnOpenSuborMall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ActivitySuborYouzan on top of this screen. This screen stays on the back
                // stack.
                Intent intent = new Intent(ActivitySuborProductList.this, ActivitySuborYouzan.class);
                startActivity(intent);
            }
        });

    }


    @Override
    public void bindData() {
        // Asynchronous; the result arrives later in onSucceed or onFailed below.
        new PresenterShare(this).getShareInfo();
        ParentInfoManager.getInstance().getParentInfo(new ParentInfoManager.IParentInfoCallBack() {
            @Override
            public void parentInfoLoadSuccess(ModelParentInfo modelParentInfo) {
                // An expiration time of zero or less is shown as already expired. Otherwise the
                // prefix string depends on isPaid (0 selects the not-paid text, any other value
                // the paid text), and it is followed by the date from DateUtil.getyyyyMMdd.
                if (modelParentInfo.parentInfo.expirationTime <= 0) {
                    tvPayInfo.setText(R.string.already_expiration_subor);
                } else {
                    String payType = getString(0 == modelParentInfo.parentInfo.isPaid
                            ? R.string.expiration_time_no_pay_subor
                            : R.string.expiration_time_subor);
                    tvPayInfo.setText(payType + DateUtil.getyyyyMMdd(modelParentInfo.parentInfo.expirationTime));
                }

            }

            @Override
            public void parentInfoLoadFailed() {
            }
        });
    }

    private void coupon() {
        HttpOrder httpOrder = new HttpOrder();
        // The loading indicator is shown before the request, and every path through the callbacks
        // below ends in hideLoading.
        showLoading();
        httpOrder.coupon(etCoupon.getText().toString().trim(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // The error body is parsed for a server description. If parsing throws, for
                    // example on an empty or non-JSON body, the toast shows the HTTP status code
                    // instead.
                    HttpModelBase modelBase = HttpModelBase.fromJson(responseString);
                    Toast.makeText(ActivitySuborProductList.this, modelBase.description, Toast.LENGTH_LONG).show();
                } catch (Exception ex) {
                    Toast.makeText(ActivitySuborProductList.this, "兑换出错，错误码：" + statusCode, Toast.LENGTH_LONG).show();
                }
                hideLoading();
            }

            @Override
            public void onSuccess(int pStatusCode, Header[] pHeaders, String p) {

                Toast.makeText(ActivitySuborProductList.this, "优惠码兑换成功！", Toast.LENGTH_LONG).show();
                // 手动刷新家长信息以更新付费日期
                ParentInfoManager.getInstance().registLisener(new ParentInfoManager.IParentInfoCallBack() {
                    @Override
                    public void parentInfoLoadSuccess(ModelParentInfo modelParentInfo) {
                        hideLoading();
                    }

                    @Override
                    public void parentInfoLoadFailed() {
                        hideLoading();
                        Toast.makeText(ActivitySuborProductList.this, "更新付费日期失败，请退出应用后重新进入刷新！", Toast.LENGTH_LONG).show();
                    }
                });
                ParentInfoManager.getInstance().updateParentInfo();
            }
        });
    }


    @Override
    protected String getToolBarTitle() {
        return getString(R.string.buy_vip_service);
    }

    public void winxinOnClick(View view) {
        // Each share handler checks the network first and stops with a short toast when there is
        // no connection.
        if (!UtilWifi.isNetworkConnected()) {
            showToastShort(getString(R.string.error_network));
            return;
        }
        if (isInstallApp(mWeiXinPackageName)) {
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
        // Either of the two packages counts as installed for this target.
        if (isInstallApp(mQQPackageName) || isInstallApp(mWeiXinPackageName)) {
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
        if (isInstallApp(mQQPackageName) || isInstallApp(mWeiXinPackageName)) {
            share(ShareUtil.Platform.QQ);
        } else {
            Toast.makeText(this, getString(R.string.qq_hint), Toast.LENGTH_SHORT).show();
        }

    }

    public void weiboOnClick(View view) {
        if (!UtilWifi.isNetworkConnected()) {
            showToastShort(getString(R.string.error_network));
            return;
        }
        // This target has no install check; only the network check guards it.
        share(ShareUtil.Platform.Weibo);
    }

    /**
     * 分享
     */
    private void share(ShareUtil.Platform pShareType) {
        // Share info has not arrived, either because the request failed or is still pending, so
        // fixed link and string resources are used.
        if (mModelShare == null) {
            String shareUrl = "https://shop.example";
            Bitmap share_logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            ShareUtil.getInstance(this).shareLink(
                    shareUrl,
                    getString(R.string.share_title_subor),
                    getString(R.string.share_description_subor),
                    share_logo,
                    ActivitySuborProductList.this,
                    pShareType
            );
        } else {
            // Both branches share the launcher icon as the thumbnail; only the link, title and
            // text differ.
            Bitmap share_logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            ShareUtil.getInstance(this).shareLink(
                    mModelShare.siteUrl,
                    mModelShare.title,
                    mModelShare.content,
                    share_logo,
                    ActivitySuborProductList.this,
                    pShareType
            );
        }
    }

    public boolean isInstallApp(String packageName) {
        boolean isInstalled = false;
        try {
            // getApplicationInfo throws NameNotFoundException for a package that is not installed,
            // which skips the next line and leaves the result false.
            getPackageManager().getApplicationInfo(packageName, 0);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return isInstalled;
    }

    @Override
    public void onSucceed(ModelShare pModelShare) {
        // mLoadingDialog comes from the base class; both presenter callbacks dismiss it.
        mLoadingDialog.dismiss();
        mModelShare = pModelShare;
    }

    @Override
    public void onFailed(ModelShare pModelShare) {
        // mModelShare is left as it was, so share() keeps using the fallback content unless an
        // earlier call succeeded.
        mLoadingDialog.dismiss();
        Toast.makeText(ActivitySuborProductList.this, getString(R.string.share_get_info_fail), Toast.LENGTH_SHORT).show();
    }
}
