/*
 * The activity the WeChat SDK opens to deliver a pay result. onCreate and onNewIntent pass the
 * intent to PayUtil, with this activity as the IWXAPIEventHandler, and then finish. onResp turns a
 * pay response into a broadcast sent only to this package, carrying errCode under WechatPay's
 * result key.
 */
package com.telvavo.pcp.parent.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.calrelix.pay.PayUtil;
import com.calrelix.pay.WechatPay;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * Relays WeChat pay responses to WechatPay as a broadcast (int extra = BaseResp.errCode).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private final String TAG = WXPayEntryActivity.class.getName();

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		PayUtil.getInstance(this).setWechatPayHandler(getIntent(), this);
		// No UI here, so the relay leaves the back stack at once.
		finish();
	}

	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);
		// setIntent makes getIntent return the new pay result instead of the intent that first
		// started the activity.
		setIntent(intent);
		PayUtil.getInstance(this).setWechatPayHandler(intent, this);
		finish();
	}

	@Override
	public void onReq(BaseReq baseReq) {
		// Requests from WeChat are only logged.
		Log.d(TAG, "req..." + baseReq);
	}

	@Override
	public void onResp(BaseResp baseResp) {
		Log.d(TAG, "resp..." + baseResp);
		/**
		 * 只处理支付结果（类型 5）
		 */
		if (baseResp.getType() == 5) {
			Intent intent = new Intent(WechatPay.WX_CALL_BACK_BRODCAST_ACTION);
			// Only this app's own receiver gets the pay result.
			intent.setPackage(getPackageName());
			// errCode is passed on unchanged, and the receiver decides what each code means.
			intent.putExtra(WechatPay.WX_CALL_BACK_RESULT, baseResp.errCode);
			sendBroadcast(intent);
			// Other response types rely on the finish already called in onCreate or onNewIntent.
			finish();
		}
	}

}
