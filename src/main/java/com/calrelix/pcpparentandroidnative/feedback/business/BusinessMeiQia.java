/*
 * Wraps the MeiQia customer-service SDK. initMeiQia sets up MQManager with the app key and shows a
 * toast if setup fails. startMeiQia sends the current parent's details as client info and then
 * opens the conversation screen. startMeiQia calls MQManager.getInstance, so it depends on
 * MQManager having been set up by initMeiQia first.
 */
package com.calrelix.pcpparentandroidnative.feedback.business;

import android.content.Intent;
import android.widget.Toast;

import com.meiqia.core.MQManager;
import com.meiqia.core.callback.OnClientInfoCallback;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthManager;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.model.ModelParentInfo;
import com.calrelix.pekallandroidutility.Application.UtilApplication;
import com.calrelix.pekallandroidutility.deviceinfo.UtilDeviceUUID;

import java.util.HashMap;
import java.util.Map;

public class BusinessMeiQia {

	/**
	 * The shared instance is created on the first getInstance call and returned on every later
	 * call.
	 */
	private static BusinessMeiQia mBusinessMeiQia;

	public static BusinessMeiQia getInstance() {
		if (mBusinessMeiQia == null) {
			mBusinessMeiQia = new BusinessMeiQia();
		}
		return mBusinessMeiQia;
	}

	public void initMeiQia() {
		MQManager.init(UtilApplication.getUtilApplication(), "YOUR_MEIQIA_APP_KEY", new OnInitCallback() {
			@Override
			public void onSuccess(String pClientId) {
                // 初始化成功
			}

			@Override
			public void onFailure(int pCode, String pMessage) {
                // 初始化失败
				Toast.makeText(UtilApplication.getUtilApplication(), "meiqia init failure:" + pMessage + "," + pCode, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void startMeiQia() {
		ModelParentInfo modelParentInfo = ParentInfoManager.getInstance().mModelParentInfo;
		String userType, name, nickname;
		// With no parent info loaded, the client is identified by the device UUID and marked as
		// not logged in. Otherwise it is identified by the auth account, with the account alias as
		// the parent code.
		if (modelParentInfo == null) {
			nickname = "无(未登录)";
			name = UtilDeviceUUID.getDeviceUUID();
			userType = "uuid";
		} else {
			ModelParentInfo.ParentInfoBean parentInfoBean = modelParentInfo.parentInfo;
			nickname = parentInfoBean.accountAlias;
			// A null, empty or whitespace-only source falls back to the phone-number user type.
			if (parentInfoBean.from != null && !parentInfoBean.from.trim().equals("")) {
				userType = parentInfoBean.from;
			} else {
				userType = "手机号用户";
			}
			name = AuthManager.getInstance().getAccount("");
		}


		// The map keys are the field labels that setClientInfo sends to MeiQia.
		Map<String, String> info = new HashMap<>();
        info.put("家长码", nickname);
        info.put("用户名", name);
        info.put("用户类型", userType);
		// The chat screen below is started right after this call, without waiting for either
		// callback.
		MQManager.getInstance(UtilApplication.getUtilApplication()).setClientInfo(info, new
                OnClientInfoCallback() {
			@Override
			public void onFailure(int code, String message) {
                // 添加用户信息失败, 失败原因请参考 message
				Toast.makeText(UtilApplication.getUtilApplication(), message, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess() {
                // 添加用户信息成功
			}
		});

		// start chat activity
		Intent intent = new Intent(UtilApplication.getUtilApplication(), MQConversationActivity.class);
		// NEW_TASK is required because the activity is started from the application context rather
		// than from an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		UtilApplication.getUtilApplication().startActivity(intent);
	}

}
