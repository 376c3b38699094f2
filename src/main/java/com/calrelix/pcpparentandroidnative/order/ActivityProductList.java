/*
 * Lists purchasable service products and runs the purchase flow: tapping a product creates an
 * order, fetches a pay form for it, hands that form to PayUtil, and on a reported success asks the
 * server for the order state before closing. The order number and tapped product are kept in
 * fields between these asynchronous steps, so paySuccess and the check dialog's refresh button
 * re-query the same order. The screen also redeems coupon codes, refreshing parent info before it
 * closes, and shares a link to several social platforms using share info fetched at start, with a
 * fixed fallback link. bindData relies on the adapter made in initVariable and the views found in
 * initView.
 */
package com.calrelix.pcpparentandroidnative.order;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.calrelix.pay.PayUtil;
import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.about.contract.ContractShare;
import com.calrelix.pcpparentandroidnative.about.presenter.PresenterShare;
import com.calrelix.pcpparentandroidnative.account.base.HttpErrorHandler;
import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;
import com.calrelix.pcpparentandroidnative.common.umeng.UMengUtil;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pcpparentandroidnative.httpinterface.order.http.HttpOrder;
import com.calrelix.pcpparentandroidnative.httpinterface.order.model.ModelCreateOrder;
import com.calrelix.pcpparentandroidnative.httpinterface.order.model.ModelOrderState;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.model.ModelParentInfo;
import com.calrelix.pcpparentandroidnative.httpinterface.payment.http.HttpPay;
import com.calrelix.pcpparentandroidnative.httpinterface.payment.model.ModelAliPayForm;
import com.calrelix.pcpparentandroidnative.httpinterface.payment.model.ModelWechatPayForm;
import com.calrelix.pcpparentandroidnative.httpinterface.product.http.HttpProductList;
import com.calrelix.pcpparentandroidnative.httpinterface.product.model.ModelProductInfo;
import com.calrelix.pcpparentandroidnative.httpinterface.share.model.ModelShare;
import com.calrelix.pekallandroidutility.Dialog.AlertDialog;
import com.calrelix.pekallandroidutility.Wifi.UtilWifi;
import com.calrelix.pekallandroidutility.utility.GsonUtils;
import com.calrelix.share.ShareUtil;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * Serves three callback roles: list item clicks start an order, PayUtil reports payment outcomes
 * back here, and the share presenter delivers share info here.
 */
public class ActivityProductList extends ActivityToolBarBase
        implements AdapterProductList.OnItemClickListener, PayUtil.PayResultCallBack, ContractShare.IViewShare {
    /**
     * Only rbPayWechat's checked state is read when deciding whether a tapped product may be
     * bought.
     */
    private RadioButton             rbPayWechat;
    private RadioButton             rbPayAliPay;

    private RecyclerView            rvList;
    /**
     * Built once in initView and reused for every product-list failure; loadData replaces its
     * message each time.
     */
    AlertDialog                     reloadDialog;

    /**
     * Scale that the selected payment button animates to; 1.05 makes it 5% larger in each
     * direction.
     */
    private float                   mScale = 1.05f;
    AdapterProductList              mAdapter;

    /**
     * Product from the last tapped list item, null until the first tap; paySuccess reads it for
     * the analytics event.
     */
    private ModelProductInfo        mProductInfo;
    /**
     * Set from the create-order response and cleared when creation fails; paySuccess passes it to
     * queryOrderState.
     */
    private String                  mOrderNo;
    /**
     * Created lazily on the first showCheckDialog call, then reused with a new title and message
     * on each call.
     */
    AlertDialog                     checkDialog;
    /**
     * The order state that checkDialog shows now; its close button reads it.
     */
    private ModelOrderState         mCheckState;

    private Button btnCoupon;
    private LinearLayout linlayButton;
    private LinearLayout linlayCoupon;
    private EditText etCoupon;
    private Button btnExchange;
    private Button btnOpenSuborMall;

    //分享
    private LinearLayout share_layout;
    /**
     * Null until the share presenter succeeds; while it is null, share uses a fixed link and text.
     */
    private ModelShare mModelShare;
    /**
     * Package names passed to isInstallApp to decide whether a share target app is present.
     */
    private String mWeiXinPackageName = "com.tencent.mm";
    private String mQQPackageName = "com.tencent.mobileqq";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_buy_service;
    }

    @Override
    public void initVariable() {
        mAdapter = new AdapterProductList(this);
    }

    @Override
    public void initView() {
        rbPayWechat = (RadioButton) findViewById(R.id.rbPayWechat);
        rbPayAliPay = (RadioButton) findViewById(R.id.rbPayAliPay);
        rvList      = (RecyclerView) findViewById(R.id.rvList);

        // The starting message is replaced in loadData with the error for the current failure; the
        // dialog cannot be dismissed by touch or back, so the user must pick retry or back.
        reloadDialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_CONFIRM).setMessage(getResources().getString
                (R.string.get_data_failed));
        reloadDialog.setCancelConfirmText(getString(R.string.back), getString(R.string.retry));
        reloadDialog.setCancelable(false);
        reloadDialog.setCanceledOnTouchOutside(false);

        btnCoupon = (Button) findViewById(R.id.btnCoupon);
        linlayCoupon = (LinearLayout) findViewById(R.id.linlayCoupon);
        etCoupon = (EditText) findViewById(R.id.etCoupon);
        btnExchange = (Button) findViewById(R.id.btnExchange);
        btnOpenSuborMall = (Button) findViewById(R.id.btnOpenSuborMall);
        linlayButton = (LinearLayout) findViewById(R.id.linlayButton);

        //分享
        share_layout = (LinearLayout) findViewById(R.id.share_layout);
    }

    @Override
    public void initListeners() {
        // One listener serves both radio buttons: the newly checked button scales up and the
        // unchecked one scales back, so switching options animates both.
        CompoundButton.OnCheckedChangeListener onCheckedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    itemZoomIn(buttonView);
                } else {
                    itemZoomOut(buttonView);
                }
            }
        };

        rbPayWechat.setOnCheckedChangeListener(onCheckedListener);
        rbPayAliPay.setOnCheckedChangeListener(onCheckedListener);
        mAdapter.setOnItemClickListener(this);

        // Retry reruns loadData, which can reopen this same dialog; back closes the screen.
        reloadDialog.setCallBack(new AlertDialog.AlertDialogListener() {
            @Override
            public void confirmListener() {
                loadData();
            }

            @Override
            public void cancelListener() {
                finish();
            }
        });


        btnCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-anchors the button row above the coupon panel before revealing the panel, so
                // the panel does not overlap the buttons; the margins are in pixels.
                RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams
                        (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams
                                .WRAP_CONTENT);
                relLayoutParams.addRule(RelativeLayout.ABOVE, linlayCoupon.getId());
                relLayoutParams.setMargins(10, 0, 10, 20);
                linlayButton.setLayoutParams(relLayoutParams);

                linlayCoupon.setVisibility(View.VISIBLE);

            }
        });

        etCoupon.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count,
                                                                          int after) {

                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before,
                                                                      int count) {

                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {
                                                // Exchange is enabled only for non-blank input; text
                                                // of only spaces trims to empty and keeps it
                                                // disabled.
                                                if ("".equals(etCoupon.getText().toString().trim())) {
                                                    btnExchange.setEnabled(false);
                                                } else {
                                                    btnExchange.setEnabled(true);
                                                }

                                            }
                                        }
        );

        btnExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coupon();
            }
        });

        btnOpenSuborMall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityProductList.this, ActivitySuborYouzan.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void bindData() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);

        // Posted to the view's queue so the zoom starts after the button has been attached and
        // laid out.
        rbPayWechat.post(new Runnable() {
            @Override
            public void run() {
                itemZoomIn(rbPayWechat);
            }
        });

        // The product list and the share info are requested together; both callbacks close the
        // loading dialog.
        loadData();
        new PresenterShare(this).getShareInfo();

    }

    /**
     * Sends the trimmed coupon code. On failure it shows the server's description, or the status
     * code when the body can't be parsed; on success it refreshes parent info and closes the
     * screen only if that refresh succeeds.
     */
    private void coupon() {

        HttpOrder httpOrder = new HttpOrder();
        showLoading();
        httpOrder.coupon(etCoupon.getText().toString().trim(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                try {
                    // A body that fails to parse or yields no model throws here, and the catch
                    // then shows the status-code message instead.
                    HttpModelBase base = HttpModelBase.fromJson(responseString);
                    Toast.makeText(ActivityProductList.this, base.description, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(ActivityProductList.this, "兑换出错，错误码：" + statusCode, Toast
                            .LENGTH_LONG).show();
                }
                hideLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Toast.makeText(ActivityProductList.this, "优惠码兑换成功！", Toast.LENGTH_LONG).show();

                // The listener is registered before updateParentInfo starts, so it is in place
                // when the refresh result arrives; on failure the screen stays open with a hint.
                ParentInfoManager.getInstance().registLisener(new ParentInfoManager.IParentInfoCallBack() {
                    @Override
                    public void parentInfoLoadSuccess(ModelParentInfo modelParentInfo) {
                        hideLoading();
                        finish();
                    }

                    @Override
                    public void parentInfoLoadFailed() {
                        hideLoading();
                        Toast.makeText(ActivityProductList.this, "更新付费日期失败，请退出应用后重新进入刷新！", Toast.LENGTH_LONG)
                                .show();
                    }
                });

                ParentInfoManager.getInstance().updateParentInfo();
            }


        });
    }


    /**
     * Fetches the product list. A request failure opens reloadDialog with the server message, or
     * with the generic error when that can't be extracted, unless the screen is closing.
     */
    private void loadData() {
        final String error = getString(R.string.query_product_list_failed);
        showLoading();
        HttpProductList httpProductList = new HttpProductList();
        httpProductList.queryProductList(new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hideLoading();
                // Skips the dialog when the activity is already closing, since the dialog would be
                // attached to a window that is going away.
                if (isFinishing()) {
                    return;
                }
                reloadDialog.setMessage(HttpErrorHandler.getErrorMsg(responseString, error));
                reloadDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                hideLoading();
                // A null result counts as a failed query, an empty list gets its own message, and
                // only a non-empty list reaches the adapter, so items already shown stay in the
                // other two cases.
                List<ModelProductInfo> list = GsonUtils.jsonDeserializerCollection(responseString,
                        new TypeToken<List<ModelProductInfo>>() {
                        });
                if (list == null) {
                    showToastShort(error);
                } else if (list.isEmpty()) {
                    showToastShort(getString(R.string.empty_product_list));
                } else {
                    mAdapter.setData(list);
                }

            }
        });
    }

    /**
     * Grows the view to mScale over 250 ms; itemZoomOut returns it to 1 in a quicker 50 ms.
     */
    private void itemZoomIn(View selectedView) {
        ViewPropertyAnimator animator = selectedView.animate();
        animator.scaleX(mScale);
        animator.scaleY(mScale);
        animator.setDuration(250);
        animator.start();
    }

    private void itemZoomOut(View selectedView) {
        ViewPropertyAnimator animator = selectedView.animate();
        animator.scaleX(1);
        animator.scaleY(1);
        animator.setDuration(50);
        animator.start();
    }

    /**
     * Starts a purchase for the tapped row. The path continues only when the WeChat option is
     * checked: create order, then getWechatPayForm, then invokeWechatPay. Every failure along the
     * way ends in onPayError.
     */
    @Override
    public void onItemClick(View v, int position) {
        final boolean isWechatPay = rbPayWechat.isChecked();
        if (!isWechatPay) {
            showToastShort(getString(R.string.alipay_unsupported_yet));
            return;
        }
        HttpInterfaceResponseHandler<ModelCreateOrder> createOrderHandler = new HttpInterfaceResponseHandler<ModelCreateOrder>() {
            @Override
            public void onSuccess(int pStatusCode, Header[] pHeaders, ModelCreateOrder pResponseBody) {
                hideLoading();
                if (pResponseBody == null) {
                    onPayError();
                    return;
                }

                // Stored before the pay form is requested so that paySuccess can later query this
                // order's state.
                mOrderNo = pResponseBody.orderNo;
                if (isWechatPay) {
                    getWechatPayForm(pResponseBody.orderNo);
                } else {
                    getAliPayForm(pResponseBody.orderNo);
                }
            }

            @Override
            public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody, Throwable pError) {
                // Cleared so that a later payment result cannot query an order from an earlier
                // attempt.
                mOrderNo = null;
                onPayError();
            }

            @Override
            public Class<ModelCreateOrder> getClassObj() {
                return ModelCreateOrder.class;
            }
        };

        // The product is recorded before the request, so paySuccess can tag analytics with its
        // payModeId.
        mProductInfo = mAdapter.getItem(position);
        HttpOrder http = new HttpOrder();
        showLoading(false);
        if (isWechatPay) {
            http.createWechatOrder(mProductInfo, createOrderHandler);
        } else {
            http.createAliPayOrder(mProductInfo, createOrderHandler);
        }
    }

    /**
     * Requests the Alipay form for orderId; a failure ends in onPayError.
     */
    private void getAliPayForm(String orderId) {
        showLoading(false);
        HttpPay httpPay = new HttpPay();
        httpPay.queryAliPayForm(orderId, new HttpInterfaceResponseHandler<ModelAliPayForm>() {
            @Override
            public void onSuccess(int pStatusCode, Header[] pHeaders, ModelAliPayForm pResponseBody) {
                hideLoading();
            }

            @Override
            public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody, Throwable pError) {
                onPayError();
            }

            @Override
            public Class<ModelAliPayForm> getClassObj() {
                return ModelAliPayForm.class;
            }
        });
    }

    /**
     * Requests the WeChat form for orderId; a null body is treated as a failure, otherwise the
     * form is turned into pay JSON and passed to PayUtil.
     */
    private void getWechatPayForm(String orderId) {
        showLoading(false);
        HttpPay httpPay = new HttpPay();
        httpPay.queryWechatPayForm(orderId, new HttpInterfaceResponseHandler<ModelWechatPayForm>() {
            @Override
            public void onSuccess(int pStatusCode, Header[] pHeaders, ModelWechatPayForm pResponseBody) {
                hideLoading();
                if (pResponseBody == null) {
                    onPayError();
                    return;
                }
                invokeWechatPay(pResponseBody.generatePayJson());
            }

            @Override
            public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody, Throwable pError) {
                onPayError();
            }

            @Override
            public Class<ModelWechatPayForm> getClassObj() {
                return ModelWechatPayForm.class;
            }
        });
    }

    /**
     * Registers this activity as the PayUtil callback, so the outcome arrives in paySuccess,
     * payFailed, payWatting, appNotExsit or payCancel.
     */
    private void invokeWechatPay(String payJson) {
        PayUtil.getInstance(this).setCallBack(this).pay(payJson, PayUtil.PayType.Wechat);
    }

    private void invokeAliPay(String payJson) {
        PayUtil.getInstance(this).setCallBack(this).pay(payJson, PayUtil.PayType.Alipay);
    }

    /**
     * Common end point for a failure at any purchase step: it closes the loading dialog and shows
     * a generic failure toast.
     */
    private void onPayError() {
        hideLoading();
        showToastShort(getString(R.string.pay_failure));
    }

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.buy_vip_service);
    }

    /**
     * The client-side success is confirmed with the server. A paid order sets RESULT_OK and closes
     * the screen; an unpaid state opens the check dialog with that state; a null body or a failed
     * request opens it with no state. The dialog's refresh button calls this method again, which
     * repeats the query for the same mOrderNo and logs the analytics events again.
     */
    @Override
    public void paySuccess() {
        UMengUtil.onEvent(this, "PaymentAction");
        if (mProductInfo != null) {
            UMengUtil.onEvent(this, "Payment", "PayType", ProductTypeUtil.getUmengValue(mProductInfo.payModeId));
        }
        // The loading message is switched to the pay-result text before the order-state query
        // starts.
        mLoadingDialog.setMessage(getString(R.string.loading_pay_result));
        showLoading(false);
        HttpOrder http = new HttpOrder();
        http.queryOrderState(mOrderNo, new HttpInterfaceResponseHandler<ModelOrderState>() {
            @Override
            public void onSuccess(int pStatusCode, Header[] pHeaders, ModelOrderState pResponseBody) {
                hideLoading();
                if (pResponseBody == null) {
                    showCheckDialog(null);
                    return;
                }

                if (pResponseBody.isPayed()) {
                    showToastShort(getString(R.string.pay_success));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showCheckDialog(pResponseBody);
                }
            }

            @Override
            public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody, Throwable pError) {
                hideLoading();
                showCheckDialog(null);
            }

            @Override
            public Class<ModelOrderState> getClassObj() {
                return ModelOrderState.class;
            }
        });
    }

    @Override
    public void payFailed() {
        showToastShort(getString(R.string.pay_failed));
    }

    @Override
    public void payWatting() {
        showToastShort(getString(R.string.pay_confirm_waiting));

    }

    @Override
    public void appNotExsit() {
        showToastShort(getString(R.string.pay_not_exist));
    }

    @Override
    public void payCancel() {
        showToastShort(getString(R.string.pay_cancel));
    }

    /**
     * mCheckState is updated on each call because the dialog callback is built only once, and it
     * must read the current state rather than the state from the first call.
     */
    private void showCheckDialog(final ModelOrderState pState) {
        mCheckState = pState;
        if (checkDialog == null) {
            checkDialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_CONFIRM);
            checkDialog.setCanceledOnTouchOutside(false);
            checkDialog.setCancelable(false);
            checkDialog.setCancelConfirmText(getString(R.string.close), getString(R.string.refresh));
            checkDialog.setCallBack(new AlertDialog.AlertDialogListener() {
                @Override
                public void confirmListener() {
                    paySuccess();
                }

                @Override
                public void cancelListener() {
                    // Close reports RESULT_OK only when the last known state is still paying; an
                    // unknown or failed state closes without setting a result.
                    if (mCheckState != null && mCheckState.isPaying()) {
                        setResult(RESULT_OK);
                    }
                    finish();
                }
            });
        }

        String title;
        // The title is "result unknown" when no state is known and "order result" when one is.
        if (pState == null) {
            title = getString(R.string.pay_result_unknown);
        } else {
            title = getString(R.string.order_result);
        }
        checkDialog.setTitle(title);

        String message;
        // Three messages: no state gives the unknown detail, paying gives the paying detail, and
        // any other state joins the order text, the server's return_msg and the contact-service
        // text.
        if (pState == null) {
            message = getString(R.string.order_result_unknown_detail);
        } else if (pState.isPaying()){
            message = getString(R.string.order_result_paying_detail);
        } else {
            message = getString(R.string.order) + pState.return_msg + getString(R.string.please_contact_service_custom);
        }

        checkDialog.setMessage(message);
        checkDialog.show();
    }

    /**
     * 微信分享
     */
    public void winxinOnClick(View view) {
        // Each share handler checks the network first, then that the target app is installed,
        // before sharing.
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

    /**
     * 朋友圈分享
     */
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

    /**
     * qq分享
     */
    public void qqOnClick(View view) {
        if (!UtilWifi.isNetworkConnected()) {
            showToastShort(getString(R.string.error_network));
            return;
        }

        // The QQ share goes ahead when either the QQ or the WeChat package is installed.
        if (isInstallApp(mQQPackageName) || isInstallApp(mWeiXinPackageName)) {
            share(ShareUtil.Platform.QQ);
        } else {
            Toast.makeText(this, R.string.qq_hint, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 空间分享
     */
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

    /**
     * 微博分享
     */
    public void weiboOnClick(View view) {
        if (!UtilWifi.isNetworkConnected()) {
            showToastShort(getString(R.string.error_network));
            return;
        }
        // Weibo sharing skips the install check and only requires a network connection.
        share(ShareUtil.Platform.Weibo);
    }

    /**
     * 分享
     */
    private void share(ShareUtil.Platform pShareType) {
        // Falls back to a fixed link with the bundled title and description when no share info has
        // arrived, for example after onFailed; the thumbnail is always the launcher icon.
        if (mModelShare == null) {
            String shareUrl = "http://www.share-site.example/d/share/share.html";
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            ShareUtil.getInstance(this).shareLink(shareUrl, getString(R.string.share_title_subor),
                    getString(R.string.share_description_subor), thumb, this, pShareType);
        } else {
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            ShareUtil.getInstance(this).shareLink(mModelShare.siteUrl, mModelShare.title,
                    mModelShare.content, thumb, this, pShareType);
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, and
     * that exception is mapped to false.
     */
    public boolean isInstallApp(String packageName) {
        try {
            getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 获取网络请求成功后回调结果
     *
     * @param pModelShare
     */
    @Override
    public void onSucceed(ModelShare pModelShare) {
        // Closes the loading dialog and keeps the share info for later calls to share.
        mLoadingDialog.dismiss();
        mModelShare = pModelShare;
    }

    /**
     * 获取网络请求数据失败后的回调
     *
     * @param pModelShare
     */
    @Override
    public void onFailed(ModelShare pModelShare) {
        // mModelShare is left unchanged, so sharing still works using the fallback link when no
        // share info was ever loaded.
        mLoadingDialog.dismiss();
        Toast.makeText(this, getString(R.string.share_get_info_fail), Toast.LENGTH_SHORT).show();
    }
}
