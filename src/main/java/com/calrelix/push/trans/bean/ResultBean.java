/*
 * Holds the errorCode that every push server reply carries, and subclasses add the reply's other
 * fields. When errorCode is missing from the reply, it stays 0.
 */
package com.calrelix.push.trans.bean;

/**
 * Base of the beans parsed from the push servers' JSON replies. errorCode 0 means success.
 */
public class ResultBean {

    protected int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "errorCode=" + errorCode;
    }
}
