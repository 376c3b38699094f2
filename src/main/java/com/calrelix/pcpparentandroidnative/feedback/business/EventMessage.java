/*
 * Holds the event types that are posted on EventBus when a feedback submission succeeds.
 */
package com.calrelix.pcpparentandroidnative.feedback.business;

public class EventMessage {

    public static class FeedbackSuccess {
        public int statusCode;
    }


}
