/*
 * Distinct int codes from 1 to 8 for time, contact and app management, for time-policy fetch and
 * save results and for showing an add menu, plus one String key.
 */
package com.calrelix.pcpparentandroidnative.timemanager;

public class ConstantTimemanager {
    public final static int TIME_MANAGE=1;
    public final static int CONTACT_MANAGE=2;
    public final static int APP_MANAGE=3;
    public final static int SUCCESS_GET_TIME_POLICY=4;
    public final static int ERROR_GET_TIME_POLICY=5;
    public final static int SUCCESS_SAVE_TIME_POLICY=6;
    public final static int ERROR_SAVE_TIME_POLICY=7;
    public final static int SHOW_ADD_MENU=8;
    /**
     * 要编辑的时间段index
     */
    public final static String EDIT_INDEX="item_index";
}
