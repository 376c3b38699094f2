/*
 * Message body: action, display flag, title, content and a typed param.
 */
package com.calrelix.push.parent.bean.message;

public class MessageBodyBean<T> {
    public String action;
    public boolean show;
    public String title;
    public String content;
    public T param;
}
