/*
 * Holds the website policy response: its config type, enabled state and version, the audited and
 * whitelisted site entries, and usage statistics. Every nested bean implements Serializable, so a
 * whole instance can be serialized as one object tree.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.websitemanager.model;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;

import java.io.Serializable;
import java.util.List;

public class ModelWebsiteManager extends HttpModelBase implements Serializable {

    public int configType;
    public JcontentBean jcontent;

    public static class JcontentBean implements Serializable {
        public boolean empty;
        public boolean enabled;
        public String version;
        /**
         * auditList and whiteList share the AuditListBean entry type, so one entry shape serves
         * both lists.
         */
        public List<AuditListBean> auditList;
        public List<AuditListBean> whiteList;
        public WebsiteCountVoBean websiteCountVo;

        public static class AuditListBean implements Serializable{
            public String id;
            public String name;
            public String url;
            public int matchType;
            /**
             * isApproved is a boxed Integer, so unlike the int fields beside it, it can hold null
             * when no value is set.
             */
            public Integer isApproved;
            public int isDefault;
        }

        public static class WebsiteCountVoBean implements Serializable{
            public ApplyBean apply;
            /**
             * length, times and type are each lists of label-and-value pairs, as week, time or
             * type strings with numbers.
             */
            public List<LengthBean> length;
            public List<TimesBean> times;
            public List<TypeBean> type;

            public static class ApplyBean implements Serializable{
                public int refuse;
                public int total;
            }

            public static class LengthBean implements Serializable{
                public int week;
                public float value;
            }

            public static class TimesBean implements Serializable{
                public String time;
                public int value;
            }

            public static class TypeBean implements Serializable{
                public String type;
                public float value;
            }
        }
    }
}
