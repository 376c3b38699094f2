package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's shared message (the SDK can't be had here).
 */
public class WeiboMultiMessage {
    public TextObject textObject;
    public WebpageObject mediaObject;
}
