/*
 * Decides, at most once per process, whether a WeChat-originated parent account must log in again.
 * It does so when no open id is stored and the logged-in flag is unset, saving the current account
 * under the open-id key. OpenLoginModelImpl reads and writes the same two preference keys.
 */
package com.calrelix.pcpparentandroidnative.account.openlogin;

import android.text.TextUtils;

import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthManager;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.model.ModelParentInfo;
import com.calrelix.pekallandroidutility.SharedPreferences.SharedPreferencesUtil;

public class WechatAccountUpdater {
    public final static String KEY_WECHAT_OPEN_ID = "wechat_open_id";
    public final static String KEY_WECHAT_LOGINED = "wechat_logined";
    private static WechatAccountUpdater mInstance;
    /**
     * Set on the first call whatever the outcome, so every later call returns false. The flag is
     * not synchronized.
     */
    private boolean mChecked = false;

    private WechatAccountUpdater() {

    }

    public static synchronized WechatAccountUpdater getInstance() {
        if (mInstance == null) {
            mInstance = new WechatAccountUpdater();
        }
        return mInstance;
    }

    public boolean needRelogin(ModelParentInfo.ParentInfoBean pInfoBean) {
        boolean needed = false;
        if (!mChecked) {
            mChecked = true;
            String wechatOpenId = SharedPreferencesUtil.getString(KEY_WECHAT_OPEN_ID, null);
            // All three must hold: no stored open id, the parent came from "weixin", and no
            // earlier successful WeChat account update.
            if (TextUtils.isEmpty(wechatOpenId) && "weixin".equals(pInfoBean.from) && !SharedPreferencesUtil.getBoolean(KEY_WECHAT_LOGINED, false)) {
                // A later WeChat login that gets a different open id sees this saved value and
                // asks the server to move the account.
                SharedPreferencesUtil.setString(KEY_WECHAT_OPEN_ID, AuthManager.getInstance().getAccount(""));
                needed = true;
            }
        }
        return needed;
    }
}
