package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's request base (the SDK can't be had here); only the members used.
 */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
