package com.lanvedor.login;

/**
 * Grades a login password for the strength bar of the set-password screen.
 */
public class PasswordCore {

    private static final int MIN_LENGTH = 6;
    private static final int MAX_LENGTH = 20;

    /**
     * Returns 0 for a password that breaks the rules (6 to 20 characters, at least two of
     * digits, letters and other characters), 1 for two kinds of characters and 2 for all three.
     */
    public static int caculatorPwdGrade(String pwd) {
        if (pwd == null || pwd.length() < MIN_LENGTH || pwd.length() > MAX_LENGTH) {
            return 0;
        }
        boolean hasDigit = false;
        boolean hasLetter = false;
        boolean hasOther = false;
        for (int i = 0; i < pwd.length(); i++) {
            char c = pwd.charAt(i);
            if (c >= '0' && c <= '9') {
                hasDigit = true;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                hasLetter = true;
            } else {
                hasOther = true;
            }
        }
        int kinds = (hasDigit ? 1 : 0) + (hasLetter ? 1 : 0) + (hasOther ? 1 : 0);
        if (kinds <= 1) {
            return 0;
        }
        return kinds == 2 ? 1 : 2;
    }
}
