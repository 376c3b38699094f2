/*
 * Push payload with an id, a command and a typed body.
 */
package com.calrelix.push.parent.bean;

public class PushContentBean<T> {
    public String id;
    public String cmd;
    public T body;
}
