package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo SDK's request base (the SDK can't be had here).
 */
public abstract class BaseRequest {
    public String transaction;
}
