/*
 * Receives WeChat SDK callbacks for a login flow: each incoming intent goes to the OpenLoginUtil
 * singleton with this activity as event handler, and the activity then finishes. Authorization
 * responses reaching onResp are repackaged into a Bundle and broadcast to receivers in this app.
 */
package com.telvavo.pcp.parent.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.calrelix.openlogin.OpenLoginUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private final String TAG = WXEntryActivity.class.getName();

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		OpenLoginUtil.getInstance().setWechatHandler(this, getIntent(), this);
		finish();
	}

	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);
		// Stored so a later getIntent() returns this newest intent instead of the one that first
		// started the activity.
		setIntent(intent);
		OpenLoginUtil.getInstance().setWechatHandler(this, intent, this);
		finish();
	}

	@Override
	public void onReq(BaseReq baseReq) {
		/**
		 * 接受微信发送过来的请求
		 */
		Log.d(TAG, "req..." + baseReq);

	}

	@Override
	public void onResp(BaseResp baseResp) {
		/**
		 * 接受微信返回过来的数据
		 */
		Log.d(TAG, "resp..." + baseResp);
		/**
		 * 判断是否为授权请求返回的结果（类型 1），否则不做处理
		 */
		if (baseResp.getType() == 1) {
			/**
			 * 将接收到的结果赋值给resp对象
			 */
			SendAuth.Resp resp = (SendAuth.Resp) baseResp;
			Bundle bundle = new Bundle();
			/**
			 * 将接收到的数据放入到Bundle中
			 */
			resp.toBundle(bundle);
			/**
			 * 重新构建Intent
			 */
			Intent intent = new Intent("com.calrelix.action.login.wechat");
			// Limits delivery to receivers inside this app's own package, so the auth result is
			// not broadcast to other apps.
			intent.setPackage(getPackageName());
			/**
			 * 将封装有数据的Bundle放入到intent对象里
			 */
			intent.putExtra("wechatResult", bundle);
			/**
			 * 发送广播
			 */
			sendBroadcast(intent);
			/**
			 * 结束该Activity
			 */
			finish();
		}

	}

}
