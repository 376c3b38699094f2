/*
 * Shows the parent's paid orders and the account's expiration info, and lets the user go buy more.
 * bindData attaches the adapter, asks ParentInfoManager for parent info with this activity as
 * callback, and starts loadOrders. The HTTP handler fills the adapter, and refreshUI then switches
 * between the list and the empty view. A failed load opens a modal retry dialog. A successful
 * purchase result reloads both the orders and the parent info.
 */
package com.calrelix.pcpparentandroidnative.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.account.base.HttpErrorHandler;
import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;
import com.calrelix.pcpparentandroidnative.httpinterface.order.http.HttpOrderList;
import com.calrelix.pcpparentandroidnative.httpinterface.order.model.ModelOrderList;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.model.ModelParentInfo;
import com.calrelix.pekallandroidutility.Dialog.AlertDialog;
import com.calrelix.pekallandroidutility.utility.DateUtil;
import com.calrelix.pekallandroidutility.utility.GsonUtils;

import cz.msebera.android.httpclient.Header;

public class ActivityOrderList extends ActivityToolBarBase implements
        ParentInfoManager.IParentInfoCallBack{

    @BindView(R.id.tvPayInfo)
    TextView tvPayInfo;
    @BindView(R.id.tvBuy)
    TextView tvBuy;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;

    AdapterOrderList mAdapter;
    /**
     * Request code for the product list; onActivityResult reacts only to this code with RESULT_OK.
     */
    private final static int
            CODE_BUY_PRODUCT = 1902;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_list;
    }

    @Override
    public void initVariable() {
        // Created here because bindData later attaches it to rvList and refreshUI reads its item
        // count.
        mAdapter = new AdapterOrderList(this);
    }


    /**
     * Built in initView and given its callback in initListeners, so both must run before
     * loadOrders can fail and show it.
     */
    AlertDialog reloadDialog;
    @Override
    public void initView() {

        reloadDialog = new AlertDialog(this,
                AlertDialog.DialogType.TYPE_CONFIRM).setMessage
                (getResources()
                        .getString(R.string.get_data_failed));
        reloadDialog.setCancelConfirmText(getString(R.string.back), getString(R.string.retry));
        // The dialog can't be dismissed by back or by an outside tap, so the user must pick back,
        // which finishes the screen, or retry, which calls loadOrders again.
        reloadDialog.setCancelable(false);
        reloadDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void initListeners() {
        reloadDialog.setCallBack(new AlertDialog.AlertDialogListener() {
            @Override
            public void confirmListener() {
                loadOrders();
            }

            @Override
            public void cancelListener() {
                finish();
            }
        });
    }

    @Override
    public void bindData() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);

        // Passes this as the callback. onDestroy unregisters it, so a late answer does not reach a
        // destroyed activity.
        ParentInfoManager.getInstance().getParentInfo(this);
        loadOrders();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unsuccessful purchase leaves the screen as it is; only RESULT_OK
        // refreshes the parent info and the orders.
        if ((CODE_BUY_PRODUCT == requestCode) && (resultCode == Activity.RESULT_OK)) {
            ParentInfoManager.getInstance().updateParentInfo();
            loadOrders();
        }
    }

    @Override
    protected void onDestroy() {
        ParentInfoManager.getInstance().unRegistLisener(this);
        super.onDestroy();
    }

    @OnClick(R.id.tvBuy)
    public void onClick() {
        Intent intent = new Intent(this, ActivityProductList.class);
        startActivityForResult(intent, CODE_BUY_PRODUCT);
    }

    private void loadOrders() {
        // Each call shows loading, and both handler paths hide it before doing anything else.
        showLoading();
        final String error = getString(R.string.query_order_list_failed);
        HttpOrderList httpOrderList = new HttpOrderList();
        httpOrderList.queryPayedOrderList(new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hideLoading();
                // When the activity is closing, the failure handler returns early, with no dialog
                // and no UI refresh.
                if (isFinishing()) {
                    return;
                }
                // The error text comes from the response body through HttpErrorHandler, and falls
                // back to the generic query-failed string.
                reloadDialog.setMessage(HttpErrorHandler.getErrorMsg(responseString, error));
                reloadDialog.show();
                refreshUI();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                hideLoading();
                ModelOrderList res;
                res = GsonUtils.jsonDeserializer(responseString, ModelOrderList.class);
                // res is null when the JSON can't be parsed into ModelOrderList; that case and an
                // empty model both show the failure toast.
                if (res == null || res.isEmpty()) {
                    showToastShort(error);
                } else {
                    // An empty result list skips setData, so rows from an earlier load stay in the
                    // adapter.
                    if (!res.result.isEmpty()) {
                        mAdapter.setData(res.result);
                    }
                }
                refreshUI();
            }
        });
    }

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.my_orders);
    }

    @Override
    public void parentInfoLoadSuccess(ModelParentInfo modelParentInfo) {
        // An expirationTime of zero or below shows only the expired text. A positive value shows a
        // label followed by the date from DateUtil.getyyyyMMdd; for example, isPaid 0 selects the
        // unpaid label, and any other value keeps the default label.
        if (modelParentInfo.parentInfo.expirationTime <= 0) {
            tvPayInfo.setText(R.string.already_expiration);
        } else {
            int resId = R.string.expiration_time;
            if (modelParentInfo.parentInfo.isPaid == 0) {
                resId = R.string.expiration_time_no_pay;
            }
            String hintTitle = getString(resId);
            tvPayInfo.setText(hintTitle + DateUtil.getyyyyMMdd(modelParentInfo.parentInfo.expirationTime));
        }
    }

    @Override
    public void parentInfoLoadFailed() {

    }

    /**
     * With an item count of 0, tvEmpty is shown and the list hidden, and any count above 0 does
     * the reverse. INVISIBLE keeps each view's layout space, so the layout doesn't shift.
     */
    private void refreshUI() {
        boolean visible = (mAdapter.getItemCount() > 0);
        tvEmpty.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        rvList.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
