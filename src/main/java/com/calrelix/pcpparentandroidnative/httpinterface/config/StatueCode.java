/*
 * Names four int status codes; the two deposit constants share one comment but differ, 50005
 * against 50004.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.config;

public class StatueCode {
    public static final int STATUE_CODE_IN_CHARGE = 50001;//充值中心
    public static final int STATUE_CODE_ACTIVE_DEPOSIT = 50005;//充值
    public static final int STATUE_CODE_PASSIVE_DEPOSIT = 50004;//充值
    public static final int STATUE_CODE_DEPOSITING = 50008;//开通中
}
