package com.na517.cashier.util;

import android.content.Context;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts a password for the server (login and payment password) with the server's RSA public
 * key, Base64 (no wrap) of RSA/ECB/PKCS1Padding.
 */
public class EncryptPasswordUtils {

    /**
     * The system property that holds the server's X.509 public key in Base64, a deployment
     * setting like {@code tools.network.baseUrl}. Without it no password is sent (the result is "").
     */
    public static final String PUBLIC_KEY_PROPERTY = "cashier.password.publicKey";

    public static String getEncryptPasswordNew(Context context, String password) {
        if (password == null) {
            return "";
        }
        try {
            byte[] keyBytes = Base64.decode(System.getProperty(PUBLIC_KEY_PROPERTY, ""), Base64.NO_WRAP);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.encodeToString(cipher.doFinal(password.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
