/*
 * Holds the decoded message-list response: a paging flag, and a result with total and page counts
 * plus one entry per message carrying its id, type, texts, image and detail links, next action and
 * creation time.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.messagecenter.model;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;

import java.util.List;

public class ModelMessageCenter extends HttpModelBase {

    public boolean paging;
    public ResultBean result;

    public static class ResultBean {
        public int totalCount;
        public int pageCount;
        public List<ContentListBean> contentList;

        public static class ContentListBean {
            public String msgId;
            public int type;
            public String title;
            public String content;
            public String picUrl;
            public String detailUrl;
            public String nextAction;
            public long createTime;
        }
    }
}
