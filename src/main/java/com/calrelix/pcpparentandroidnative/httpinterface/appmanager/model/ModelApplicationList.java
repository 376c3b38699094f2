/*
 * Holds a parsed application policy. jcontent carries an enabled flag, a waiting-approval value,
 * and white, black and audit lists of applications. Each application entry records its id, name,
 * package, icon, type, category, approval value, and delete and selected flags.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.appmanager.model;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;

import java.util.List;

public class ModelApplicationList extends HttpModelBase {

    public JcontentBean jcontent;
    public int configType;

    public static class JcontentBean {

        public boolean enabled;
        public int waitingApproved;
        public List<ApplicationBean> whiteList;
        public List<ApplicationBean> blackList;
        public List<ApplicationBean> auditList;

        public static class ApplicationBean {

            public String id;
            /**
             * isApproved is an int, unlike the boolean isDelete and isSelected flags.
             */
            public int isApproved;
            public String appName;
            public String appPackage;
            public String appIcon;
            public String appType;
            public int appCategory;
            public boolean isDelete;
            public boolean isSelected;

            @Override
            public String toString() {
                return "ApplicationBean{" +
                        "appName='" + appName + '\'' +
                        ", isApproved=" + isApproved +
                        ", appCategory=" + appCategory +
                        ", id='" + id + '\'' +
                        ", appPackage='" + appPackage + '\'' +
                        ", appIcon='" + appIcon + '\'' +
                        ", appType='" + appType + '\'' +
                        ", isDelete=" + isDelete +
                        ", isSelected=" + isSelected +
                        '}';
            }
        }
    }
}
