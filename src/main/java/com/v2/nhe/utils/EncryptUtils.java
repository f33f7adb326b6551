package com.v2.nhe.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the native encryption of locally stored preferences (the library is not
 * available): AES/CBC with a fixed local key and IV, so equal input gives equal output and stored
 * keys can be looked up again. Results are Base64; a value that cannot be decrypted gives "".
 */
public class EncryptUtils {

    private static final String KEY_LABEL = "com.v2.nhe.utils.EncryptUtils.preferences";

    private static Cipher cipher(int mode) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(KEY_LABEL.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(digest, 0, 16, "AES"), new IvParameterSpec(digest, 16, 16));
        return cipher;
    }

    public static String encrypt(String text) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypt(String text) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
