/*
 * Holds the time policy read from the server in nested beans for apps, contacts and schedules.
 * Contacts and schedules get field-by-field sameness checks, which can be used to compare entries.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.timemanager.model;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;

import java.util.List;

public class ModelTimeManager extends HttpModelBase {

    public int configType;

    public JcontentBean jcontent;

    public static class JcontentBean {

        public boolean enabled;
        public String version;
        public List<AppsBean> allowApps;
        public List<ContactsBean> contacts;
        public List<SchedulesBean> schedules;
        /**
         * Uses the same app bean as allowApps, so both lists carry the isDelete and checked flags.
         */
        public List<AppsBean> whiteApps;
        public boolean empty;

        public static class ContactsBean {
            public String name;
            public String phoneNumber;

            /**
             * Compares name and phone number by value. A null field on this bean or a null pBean
             * throws, while a null field inside pBean just gives false.
             */
            public boolean isSame(ContactsBean pBean) {
                return name.equals(pBean.name) && phoneNumber.equals(pBean.phoneNumber);
            }
        }

        public static class SchedulesBean {
            public String beginTime;
            public String endTime;
            public String name;
            public String weekDays;

            /**
             * True only if all four fields match exactly. For example, the same times and name but
             * weekDays "12345" against "123456" gives false. A null field on this side throws.
             */
            public boolean isSame(SchedulesBean pTimeInfo) {
                return beginTime.equals(pTimeInfo.beginTime) &&
                        endTime.equals(pTimeInfo.endTime) &&
                        name.equals(pTimeInfo.name) &&
                        weekDays.equals(pTimeInfo.weekDays);
            }
        }

        /**
         * Besides the package and name, each app carries isDelete and checked flags. These exist
         * only in this read model, not in the posted one.
         */
        public static class AppsBean {
            public String appPackage;
            public String appName;
            public boolean isDelete;
            public boolean checked;
        }
    }
}
