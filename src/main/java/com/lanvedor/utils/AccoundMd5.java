/*
 * Single shared instance behind a private constructor. md5 and getMd5String return the same
 * 32-character hex text for a given input.
 */
package com.lanvedor.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of account passwords, as lower-case hex.
 */
public class AccoundMd5 {

    private static final AccoundMd5 INSTANCE = new AccoundMd5();

    private AccoundMd5() {
    }

    public static AccoundMd5 getInstance() {
        return INSTANCE;
    }

    public String getMd5String(String text) {
        // Null is hashed as the empty string, so null and "" give the same digest.
        if (text == null) {
            text = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The UTF-8 bytes are hashed, so non-ASCII text gets the same digest whatever the
            // platform's default charset is.
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Each byte gives two hex digits, high nibble first; the & 0xF masks drop the sign
                // extension, e.g. byte -1 (0xFF) gives "ff".
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Both exceptions are rethrown unchecked because MD5 and UTF-8 must be supported on
            // every Java platform.
            throw new IllegalStateException(e);
        }
    }

    public String md5(String text) {
        return getMd5String(text);
    }
}
