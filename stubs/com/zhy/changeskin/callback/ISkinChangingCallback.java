// Stand-in for the ChangeSkin library's callback (com.zhy.changeskin.callback.ISkinChangingCallback),
// which is not served; see SkinManager.
package com.zhy.changeskin.callback;

public interface ISkinChangingCallback {
    void onStart();

    void onError(Exception e);

    void onComplete();
}
