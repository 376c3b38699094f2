/*
 * Builds random strings of the requested length, each character drawn by SecureRandom from the 62
 * digits and ASCII letters in CHARS.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.utils;

import java.security.SecureRandom;

/**
 * Random nonce strings for request parameters.
 */
public class UtilRandom {

    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * @param pLength 字符个数
     * @return pLength characters drawn from digits and ASCII letters
     */
    public static String generate(int pLength) {
        // Each pass picks a uniform index from 0 to 61; a length of 0 gives an empty string, and a
        // negative length makes the StringBuilder constructor throw NegativeArraySizeException.
        StringBuilder builder = new StringBuilder(pLength);
        for (int i = 0; i < pLength; i++) {
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }
}
