/*
 * Subclasses override genGetRequest and internalProcessResponse. Both run on NetworkThread, not on
 * the thread that queued the item. internalProcessResponse is called only with a non-empty 2xx
 * body.
 */
package com.calrelix.push.trans.control;

import android.os.Handler;

import com.calrelix.push.http.GetRequest;
import com.calrelix.push.trans.result.ResultObj;
import com.calrelix.push.trans.result.TransResult;

/**
 * One queued request of the push module. NetworkThread sends the request that genGetRequest makes,
 * turns the answer into a ResultObj with internalProcessResponse, and posts it to the handler as a
 * TransResult (what = keyIndex). Transaction keeps at most one queued item per keyIndex.
 */
public abstract class TransInfo {

    private int mType;

    private Handler mHandler;

    private int mKeyIndex;

    public TransInfo(int type, Handler handler, int keyIndex) {
        mType = type;
        mHandler = handler;
        mKeyIndex = keyIndex;
    }

    public int getKeyIndex() {
        return mKeyIndex;
    }

    public GetRequest genGetRequest() {
        // Returning null makes NetworkThread answer RESULT_ERR_UNKNOWN without sending anything.
        return null;
    }

    public abstract ResultObj internalProcessResponse(String resp);

    /**
     * Package-private so that only NetworkThread posts results. With a null handler, the result is
     * dropped.
     */
    void sendResult(ResultObj resultObj) {
        if (mHandler != null) {
            // The message is handled on the handler's thread. Both what and the TransResult carry
            // keyIndex, so one handler can tell several requests apart.
            mHandler.sendMessage(mHandler.obtainMessage(mKeyIndex, new TransResult(mKeyIndex, resultObj)));
        }
    }
}
