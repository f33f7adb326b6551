/*
 * Hashes the UTF-8 bytes of a string with MessageDigest MD5 and writes each of the 16 digest bytes
 * as two hex digits.
 */
package com.v2.nhe.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lowercase hex characters.
 */
public class MD5Utils {

    public static String md5(String text) {
        // Null is hashed as the empty string instead of causing an exception.
        if (text == null) {
            text = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The 0xff mask turns a negative byte into 0..255 so it prints as two digits; for
                // example, byte -1 gives "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Unchecked, because every Java platform is required to provide MD5.
            throw new IllegalStateException(e);
        }
    }
}
