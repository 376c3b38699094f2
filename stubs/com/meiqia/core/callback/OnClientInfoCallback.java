// Stand-in for the MeiQia SDK's client-info callback (com.meiqia.core.callback.OnClientInfoCallback).
package com.meiqia.core.callback;

public interface OnClientInfoCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
