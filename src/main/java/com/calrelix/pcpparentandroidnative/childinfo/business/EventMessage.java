/*
 * Event types that BusinessChildInfo posts on EventBus, where subscribers tell outcomes apart by
 * class. Fail messages default description to an empty string, so it isn't null when never set,
 * and success messages carry only the HTTP status code.
 */
package com.calrelix.pcpparentandroidnative.childinfo.business;

public class EventMessage {

    public static class Message{
    }

    public static class ChildNameModifySucess{
        public  int statusCode;
    }

    public static class ChildNameModifyFail{
        public  String description = "";
    }

    public static class ChildInfoFail {
        public  String description = "";
    }

    public static class StrongControlSucess {
        public  int statusCode;
    }

    public static class StrongControlFail {
        public  String description = "";
    }

    public static class ChildInfoDeleteSuccess {
        public  int statusCode;
    }

    public static class ChildInfoDeleteFail {
        public  String description = "";
    }
}
