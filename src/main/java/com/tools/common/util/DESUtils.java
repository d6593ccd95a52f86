/*
 * Encrypts and decrypts strings with one fixed 8-byte key per instance. The constructor fixes the
 * key bytes, each call builds a fresh cipher from them, and getInstance lazily creates one shared
 * instance.
 */
package com.tools.common.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加解密 (ECB, PKCS5 padding); the cipher text is Base64 (NO_WRAP) of the encrypted UTF-8
 * bytes. The key's UTF-8 bytes are cut or zero-padded to 8.
 */
public class DESUtils {

    /**
     * Key of the shared instance, used for values kept on this device only.
     */
    private static final String DEFAULT_KEY = "CHANGEME";

    private static DESUtils sInstance;

    private final byte[] keyBytes;

    public DESUtils(String key) {
        byte[] src;
        try {
            src = (key == null ? "" : key).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            src = new byte[0];
        }
        keyBytes = new byte[8];
        // Only the first 8 bytes are kept: a 10-byte key loses its last 2 bytes, and a 3-byte key
        // such as "abc" is followed by five zero bytes from the new array.
        System.arraycopy(src, 0, keyBytes, 0, Math.min(8, src.length));
    }

    /**
     * Synchronized so concurrent first calls create a single shared instance.
     */
    public static synchronized DESUtils getInstance() {
        if (sInstance == null) {
            sInstance = new DESUtils(DEFAULT_KEY);
        }
        return sInstance;
    }

    /**
     * A new cipher for each call, so no cipher state is shared between calls or threads.
     */
    private Cipher cipher(int mode) throws GeneralSecurityException {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, factory.generateSecret(new DESKeySpec(keyBytes)));
        return cipher;
    }

    public String encrypt(String plain) throws UnsupportedEncodingException {
        // Null in gives null out.
        if (plain == null) {
            return null;
        }
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes("UTF-8"));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Cipher failures, such as bad padding when decrypting with another key or damaged
            // text, surface as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    public String decrypt(String encrypted) throws UnsupportedEncodingException {
        if (encrypted == null) {
            return null;
        }
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
            return new String(out, "UTF-8");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
