/*
 * Names int policy codes written as hex literals, with the trailing comments giving the same
 * values in decimal. Two of the codes sit in a separate, lower range.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.config;

public class PolicyCode {
    public static final int POLICY_CODE_TIME = 0xe1f1; // 57841
    public static final int POLICY_CODE_PASSWORD = 0xe1ed; // 57837
    public static final int POLICY_CODE_URL = 0xe1f3; // 57843
    public static final int POLICY_CODE_REGION = 0xe1f4; // 57844
    public static final int POLICY_CODE_APPLICATION = 0xe1f2; // 57842
    public static final int POLICY_CODE_UPGRADE = 0x27a5;//10149
    public static final int POLICY_CODE_QUICK_LOCK = 0x27ac; // 10156
}
