/*
 * Flags easy passwords by looking at the step between each pair of neighbouring characters.
 */
package com.calrelix.pekallandroidutility.utility;

public class PasswordUtil {

    private static final int PASSWORD_LENGTH = 4;

    /**
     * True for a whole password that is easy to guess: one character repeated (1111) or a run
     * going up or down by one (1234, 4321). Shorter input is not judged.
     */
    public static boolean isPasswordSimply(String password) {
        // Longer input is judged as a whole, so 12345 counts as a run too.
        if (password == null || password.length() < PASSWORD_LENGTH) {
            return false;
        }
        boolean same = true;
        boolean up = true;
        boolean down = true;
        for (int i = 1; i < password.length(); i++) {
            // For 1234 every step is 1, so up stays true. For 1243 the steps are 1, 2 and -1, so
            // all three flags end false.
            int step = password.charAt(i) - password.charAt(i - 1);
            same &= step == 0;
            up &= step == 1;
            down &= step == -1;
        }
        return same || up || down;
    }
}
