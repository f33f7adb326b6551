/*
 * Produces lowercase hex HMAC-SHA256 strings for request signing. generateSign chains two HMACs
 * over a SHA-256 digest of the request body, and sha256_HMAC signs a single message with one key.
 * byteArrayToHexString gives sha256_HMAC its hex form. testSettingsSave shows a signature placed
 * into headers beside the access key and request time.
 */
package com.v2.nhe.common.utils;

import com.v2.nhe.common.CLLog;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.codec.digest.HmacAlgorithms;
import org.apache.commons.codec.digest.HmacUtils;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用HMAC-SHA256加密
 *
 */
public class SHAUtils {
    private final static String TAG = "SHAUtils";
    // 转换字节数组为16进制字串
    public static String byteArrayToHexString(byte[] bytes) {
        // Each byte becomes exactly two hex digits: -1 becomes 255 and then "ff", and 10 gets a
        // leading zero as "0a". A null array gives "".
        StringBuilder buf = new StringBuilder();
        for (int offset = 0; bytes != null && offset < bytes.length; offset++) {
            int i = bytes[offset];
            if (i < 0) {
                i += 256;
            }
            if (i < 16) {
                buf.append("0");
            }
            buf.append(Integer.toHexString(i));
        }

        return buf.toString().toLowerCase();
    }

    public static String generateSign(String accessKey, String requestTime, String uri, String sk, String params) {

        CLLog.d(TAG, "generateSign accessKey "+ accessKey + " , requestTime : "+requestTime
                + " , uri : "+uri + " , params : "+params);

        // The first HMAC is keyed with "accessKey|requestTime|uri", such as "ak|1700|/x", and is
        // taken over sk. Its raw 32-byte result keys the second HMAC, which signs the SHA-256
        // digest of params and returns lowercase hex.
        StringBuffer stringBuffer = new StringBuffer(1024);
        return new HmacUtils(HmacAlgorithms.HMAC_SHA_256, new HmacUtils(HmacAlgorithms.HMAC_SHA_256,
                stringBuffer.append(accessKey).append("|").append(requestTime).append("|").append(uri).toString()).hmac(sk)).hmacHex(DigestUtils.sha256(params));
    }

    public static String sha256_HMAC(String message, String secret) {
        String hash = "";
        try {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            // Key and message bytes use the platform default charset; any failure is printed and
            // returns "" instead of throwing.
            SecretKeySpec secret_key = new SecretKeySpec(secret.getBytes(), "HmacSHA256");
            sha256_HMAC.init(secret_key);

            hash = byteArrayToHexString(sha256_HMAC.doFinal(message.getBytes()));
            return hash;
        } catch (Exception e) {
            System.out.println("Error HmacSHA256 ===========" + e.getMessage());
        }
        return hash;
    }

    public void testSettingsSave() throws JSONException {

        String requestTime = String.valueOf(System.currentTimeMillis());
        JSONObject obj = new JSONObject();
        obj.put("imei", "4793110000011100");
        obj.put("key", "profile/general/status");
        obj.put("value", "On");

        JSONObject body = new JSONObject();
        body.put("data", obj);

        String path = "/hy/v2/settings/save";
        Map<String, String> headers = new HashMap<String, String>();
        String accessKey = "YOUR_ACCESS_KEY";
        headers.put("Accept-AccessKey", accessKey);
        headers.put("Accept-Time", requestTime);
        // The signature uses the same access key, time and path as the headers and request, with
        // the JSON body text as params.
        String sign = SHAUtils.generateSign("YOUR_ACCESS_KEY", requestTime, path,
                "YOUR_SECRET_KEY", body.toString());

        System.out.println(sign);

        headers.put("Accept-Sign", sign);
        System.out.println(headers);
    }
}
