package com.tencent.connect.auth;

/**
 * Stand-in for the QQ SDK's token holder (the SDK can't be had here); it holds nothing.
 */
public class QQToken {
}
