/*
 * Shapes the time policy that is sent to the server: a config type plus a content block with an
 * enabled flag, a version, and lists of allowed apps, contacts and schedules.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.timemanager.model;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;

import java.util.List;

public class ModelPostTimeManage extends HttpModelBase{

    public int configType;

    public JcontentBean jcontent;

    /**
     * Unlike the read model, this block has no whiteApps or empty fields, and its apps have no
     * isDelete or checked flags, so those values are never written from here.
     */
    public static class JcontentBean {

        public boolean enabled;
        public String version;

        public List<AllowAppsBean> allowApps;
        public List<ContactsBean> contacts;
        public List<SchedulesBean> schedules;

        public static class AllowAppsBean {
            public String appPackage;
            public String appName;
        }

        public static class ContactsBean {
            public String name;
            public String phoneNumber;
        }

        public static class SchedulesBean {
            public String beginTime;
            public String endTime;
            public String weekDays;
            public String name;
        }
    }
}
