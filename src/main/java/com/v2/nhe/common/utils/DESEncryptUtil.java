/*
 * Encrypts text with DES in ECB mode with PKCS5 padding and returns the ciphertext as one line of
 * Base64.
 */
package com.v2.nhe.common.utils;

import android.util.Base64;

import com.v2.nhe.common.info.VIoTConfigCenter;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES encryption of cloud post data, keyed with the product secret; the result is Base64.
 */
public class DESEncryptUtil {

    public static String encrypt(String text) throws Exception {
        String secret = VIoTConfigCenter.getInstance().getProductSecret();
        byte[] key = (secret == null ? "" : secret).getBytes(StandardCharsets.UTF_8);
        // DES needs exactly 8 key bytes. A longer secret is cut to its first 8 bytes, and a
        // shorter one is filled up with zero bytes, so a 5-byte secret gives its 5 bytes followed
        // by 3 zeros.
        byte[] keyBytes = new byte[8];
        System.arraycopy(key, 0, keyBytes, 0, Math.min(8, key.length));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)));
        // NO_WRAP keeps the Base64 on a single line with no line breaks.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
