/*
 * Checks the format of login input. A phone must be exactly 11 characters and start with "1", and
 * a password must be 6 to 20 characters after trimming, so "  abcde  " fails with 5.
 */
package com.calrelix.pcpparentandroidnative.account;

public class Validator {
    public static boolean isPhoneValid(String pPhone) {
        return pPhone.length() == 11 && pPhone.startsWith("1");
    }

    public static boolean isPasswordValid(String pPassword) {
        return pPassword.trim().length() >= 6 && pPassword.trim().length() <= 20;
    }
}
