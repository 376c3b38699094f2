package com.calrelix.testsupport;

import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthConfig;
import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthManager;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.http.HttpChildInfo;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.model.ModelChildInfo;
import com.calrelix.pcpparentandroidnative.httpinterface.login.http.HttpLogin;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.model.ModelParentInfo;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.UUID;

import cz.msebera.android.httpclient.Header;

/**
 * Test helper: a device-UUID account on the replacement server (a new one, optionally with a child's
 * phone bound through /stub/bind, or a given one), logged in, and ParentInfoManager loaded with it.
 */
public final class ParentWithChild {

    public final String account;
    public String alias;
    public String deviceId;

    private ParentWithChild(String account) {
        this.account = account;
    }

    /** childName null binds no child. */
    public static ParentWithChild create(String childName) throws Exception {
        TestServer.start();
        String account = "uuid-" + UUID.randomUUID();
        TestServer.call("POST", "/parent/v2/accounts/third_party", "tpAccount", account, "from", "uuid");
        ParentWithChild p = login(account);
        if (childName != null) {
            p.deviceId = TestServer.call("POST", "/stub/bind", "bindingCode", p.alias, "deviceUuid", p.account + "-child",
                    "childName", childName, "modelName", "Pixel 7", "osVersion", "14", "appVersionName", "2.0")
                    .replaceAll(".*\"deviceId\":\"([^\"]*)\".*", "$1");
            p.reloadParentInfo();
            ParentInfoManager.getInstance().setCurrentChild(p.deviceId);
        }
        return p;
    }

    /** Logs in an existing device-UUID account and loads its info. */
    public static ParentWithChild login(String account) {
        ParentWithChild p = new ParentWithChild(account);
        AuthManager.getInstance().setAccount(p.account, AuthConfig.DEFAULT_PASSWORD);
        boolean[] done = new boolean[1];
        new HttpLogin().login(p.account, AuthConfig.DEFAULT_PASSWORD, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                done[0] = true;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                throw new AssertionError("login failed: " + responseString);
            }
        });
        TestServer.idleUntil(() -> done[0]);
        p.alias = p.reloadParentInfo().parentInfo.accountAlias;
        return p;
    }

    /** Loads the account's info into ParentInfoManager, as the app's main screen does. */
    public ModelParentInfo reloadParentInfo() {
        ModelParentInfo[] loaded = new ModelParentInfo[1];
        ParentInfoManager.IParentInfoCallBack callBack = new ParentInfoManager.IParentInfoCallBack() {
            @Override
            public void parentInfoLoadSuccess(ModelParentInfo modelParentInfo) {
                loaded[0] = modelParentInfo;
            }

            @Override
            public void parentInfoLoadFailed() {
                throw new AssertionError("parent info failed");
            }
        };
        ParentInfoManager.getInstance().registLisener(callBack);
        ParentInfoManager.getInstance().updateParentInfo();
        TestServer.idleUntil(() -> loaded[0] != null);
        ParentInfoManager.getInstance().unRegistLisener(callBack);
        return loaded[0];
    }

    /** The child as the server holds it now; null when the server has no such child. */
    public ModelChildInfo serverChild() {
        Object[] answer = new Object[1];
        new HttpChildInfo().get(deviceId, new HttpInterfaceResponseHandler<ModelChildInfo>() {
            @Override
            public void onSuccess(int pStatusCode, Header[] pHeaders, ModelChildInfo pResponseBody) {
                answer[0] = pResponseBody;
            }

            @Override
            public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody, Throwable pError) {
                answer[0] = pStatusCode;
            }

            @Override
            public Class<ModelChildInfo> getClassObj() {
                return ModelChildInfo.class;
            }
        });
        TestServer.idleUntil(() -> answer[0] != null);
        return answer[0] instanceof ModelChildInfo ? (ModelChildInfo) answer[0] : null;
    }
}
