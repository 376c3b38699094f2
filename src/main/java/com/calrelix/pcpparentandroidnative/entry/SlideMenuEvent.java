/*
 * Carries a text label on the EventBus from the main fragment's menu button to its subscribers.
 */
package com.calrelix.pcpparentandroidnative.entry;

public class SlideMenuEvent {

    private String mMsg;

    public SlideMenuEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
