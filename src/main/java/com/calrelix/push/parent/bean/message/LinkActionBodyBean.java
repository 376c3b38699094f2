/*
 * Message body whose param carries just one url string.
 */
package com.calrelix.push.parent.bean.message;

public class LinkActionBodyBean extends MessageBodyBean<LinkActionBodyBean.Param>{
    public static class Param {
        public String url;
    }
}
