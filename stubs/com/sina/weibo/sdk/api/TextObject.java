package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's text content (the SDK can't be had here).
 */
public class TextObject {
    public String text;
}
