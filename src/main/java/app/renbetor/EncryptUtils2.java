/*
 * Turns strings into lowercase-hex AES ciphertext and back with one fixed seed, and splits
 * key=value&key=value strings into a JSONObject. Both directions build the key with createKey and
 * use CBC with PKCS7 padding and the same zero IV, so encrypt output round-trips through decrypt.
 * Null or empty arguments throw NullPointerException, while cipher errors are logged and give an
 * empty string.
 */
package app.renbetor;

import android.text.TextUtils;

import com.v2.nhe.common.CLLog;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptUtils2 {
    /**
     * Hex input is turned into bytes, decrypted and read as UTF-8. Bad hex, a wrong key or bad
     * padding is caught and logged and returns "", so a caller cannot tell a failure from an empty
     * plaintext.
     */
    private static String aes256Decrypt(String seed, String stringToDecode) throws NullPointerException {
        CLLog.i("EncryptUtils", String.format("aes256Decrypt, stringToDecode = [%s]", stringToDecode));
        String resultString = "";
        if (seed != null && seed.length() != 0) {
            if (stringToDecode != null && stringToDecode.length() != 0) {
                try {
                    SecretKeySpec secretKey = createKey(seed);
                    byte[] rawKey = hexToBytes(stringToDecode);
                    // One AES block of zero bytes; aes256Encrypt uses the same IV, which CBC needs
                    // for the two to round-trip.
                    byte[] ivBytes = new byte[16];
                    Arrays.fill(ivBytes, (byte) 0);
                    IvParameterSpec iv = new IvParameterSpec(ivBytes);
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                    // Mode 2 is Cipher.DECRYPT_MODE.
                    cipher.init(2, secretKey, iv);
                    byte[] encryptByte = cipher.doFinal(rawKey);
                    resultString = new String(encryptByte, "UTF8");
                    // the plaintext may carry user tokens, so only its length is logged
                    CLLog.i("EncryptUtils", String.format("aes256Decrypt, resultString length = [%d]", resultString.length()));
                } catch (Exception ex) {
                    CLLog.e("EncryptUtils", String.format("aes256Decrypt error, exception = [%s]", ex.toString()));
                }

                return resultString;
            } else {
                throw new NullPointerException("Please give text");
            }
        } else {
            throw new NullPointerException("Please give Password");
        }
    }

    /**
     * 解密
     */
    public static String decrypt(String stringToDecode) {
        return aes256Decrypt("AES_PASSWORD_PLACEHOLDER", stringToDecode);
    }

    /**
     * 加密
     */
    private static String aes256Encrypt(String seed,
                                        String stringToEncode) throws NullPointerException {
        // the plaintext may carry user tokens, so only its length is logged
        CLLog.i("EncryptUtils", String.format("aes256Encrypt, stringToEncode length = [%d]",
                stringToEncode == null ? 0 : stringToEncode.length()));
        String resultString = "";
        if (seed != null && seed.length() != 0) {
            if (stringToEncode != null && stringToEncode.length() != 0) {
                try {
                    SecretKeySpec secretKey = createKey(seed);
                    byte[] rawKey = stringToEncode.getBytes("UTF8");
                    byte[] ivBytes = new byte[16];
                    Arrays.fill(ivBytes, (byte) 0);
                    IvParameterSpec iv = new IvParameterSpec(ivBytes);
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                    // Mode 1 is Cipher.ENCRYPT_MODE.
                    cipher.init(1, secretKey, iv);
                    byte[] encryptByte = cipher.doFinal(rawKey);
                    // PKCS7 always adds 1 to 16 bytes of padding, so a 5-byte input gives one
                    // 16-byte block and 32 hex characters, and a 16-byte input gives 32 bytes and
                    // 64 characters.
                    resultString = toHex(encryptByte);
                    CLLog.i("EncryptUtils", String.format("aes256Encrypt, resultString length = [%d]",
                            resultString == null ? 0 : resultString.length()));
                } catch (Exception ex) {
                    CLLog.e("EncryptUtils", String.format("aes256Encrypt error, exception = [%s]", ex.toString()));
                }

                return resultString;
            } else {
                throw new NullPointerException("Please give text");
            }
        } else {
            throw new NullPointerException("Please give Password");
        }
    }

    /**
     * H5Protocol uses this to build the jsonstr value of its POST bodies.
     */
    public static String encrypt(String stringToEncode) {
        return aes256Encrypt("AES_PASSWORD_PLACEHOLDER", stringToEncode);
    }

    /**
     * Two hex digits per byte; a null or empty array gives null, not "".
     */
    private static String toHex(byte[] txt) {
        if (txt != null && txt.length > 0) {
            StringBuilder sb = new StringBuilder("");

            for (int i = 0; i < txt.length; ++i) {
                // Masking with 255 maps the signed byte to 0..255, so (byte) -1 gives "ff" instead
                // of "ffffffff"; 10 gives "a" and gets a leading 0 to read "0a".
                String temp = Integer.toHexString(txt[i] & 255);
                if (temp.length() < 2) {
                    sb.append(0);
                }

                sb.append(temp);
            }

            return sb.toString();
        } else {
            return null;
        }
    }

    /**
     * The seed's UTF-8 bytes are copied into a zeroed 32-byte array, so the key is always 32 bytes
     * (AES-256): a 10-byte seed leaves bytes 10 to 31 as zero, and a 40-byte seed is cut to its
     * first 32, so seeds sharing those 32 bytes give the same key.
     */
    private static SecretKeySpec createKey(String seed) throws UnsupportedEncodingException {
        byte[] keyb = new byte[32];
        Arrays.fill(keyb, (byte) 0);
        byte[] dataBytes = seed.getBytes("UTF-8");
        int len = dataBytes.length;
        if (len > keyb.length) {
            len = keyb.length;
        }

        System.arraycopy(dataBytes, 0, keyb, 0, len);
        SecretKeySpec skey = new SecretKeySpec(keyb, "AES");
        return skey;
    }

    /**
     * Parses two characters at a time as one base-16 byte, so "0aff" becomes {10, -1}. An odd
     * length makes the last substring run past the end and throw, and non-hex characters throw
     * NumberFormatException; aes256Decrypt catches both.
     */
    private static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        int hexLen = hex.length();
        int next;

        for (int n = 0; n <= hexLen - 1; n = next) {
            next = n + 2;
            bytes[n / 2] = (byte) Integer.parseInt(hex.substring(n, next), 16);
        }

        return bytes;
    }

    /**
     * Keeps only pieces that split into exactly two parts: "a=1&b&c=x=y" gives {"a":"1"}, and "a="
     * is dropped because split removes the trailing empty part. Values stay strings, not
     * URL-decoded, and a repeated key keeps its last value. Null or empty input and any
     * JSONException both return null, never a partial object.
     */
    public static JSONObject keyValueToJson(String keyValueString) {
        CLLog.i("EncryptUtils",String.format("start keyValueStringToJsonObject, keyValueString = [%s]", keyValueString));
        if (!TextUtils.isEmpty(keyValueString)) {
            JSONObject object = new JSONObject();
            String[] params = keyValueString.split("&");
            if (params != null && params.length > 0) {
                for (int i = 0; i < params.length; i++) {
                    if (!TextUtils.isEmpty(params[i])) {
                        String[] keyValue = params[i].split("=");
                        if (keyValue.length == 2) {
                            try {
                                object.put(keyValue[0], keyValue[1]);
                            } catch (JSONException e) {
                                CLLog.e("EncryptUtils",String.format("keyValueStringToJsonObject error, exception = [%s]",e.toString()));
                                return null;
                            }
                        }
                    }
                }
            }
            return object;
        } else {
            CLLog.e("EncryptUtils",  "keyValueStringToJsonObject error because keyValueString is null");
            return null;
        }
    }
}
