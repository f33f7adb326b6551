/*
 * Asks the global address service for service domains and signs the request with HMAC-SHA256.
 * getGlobalDomains assembles the JSON body and sends it to the server from mDns.getDnsServer.
 * getSign formats the identifying fields into a fixed string, and hmac turns that string into a
 * hex signature. The signing key is derived from the product secret, the UTC date of the request
 * timestamp and the service name "dns-server".
 */
package com.v2.nhe.api;

import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.v2.nhe.api.model.GetGlobalDomainsResult;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.codec.digest.HmacUtils;
import com.v2.nhe.common.info.VIoTConfigCenter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DnsRequestAPI extends BaseRequestWrapper {

    private final static String TAG = DnsRequestAPI.class.getSimpleName();

    public static DnsRequestAPI createDnsRequest() {
        return new DnsRequestAPI();
    }


    private static final String URL_DNS_ADDRESS = "/service/global/address";

    /**
     *
     * @param requestId request id
     * @param macAddress device unique mac address
     * @param version version
     * @param services services requested
     * @return global domains result, or null on error
     */
    public GetGlobalDomainsResult getGlobalDomains(String requestId, String macAddress, String version, String services[]) {

        // The timestamp is read once and used both in the body, as a string, and in the signature,
        // as a number, so the two always agree.
        JSONObject jsonObject = new JSONObject();
        long timestamp = System.currentTimeMillis();
        String productKey = VIoTConfigCenter.getInstance().getProductKey();

        try {
            jsonObject.put("request_id", requestId);
            jsonObject.put("timestamp", String.valueOf(timestamp));

            JSONObject requestAddress = new JSONObject();
            requestAddress.put("product_key", productKey);
            requestAddress.put("device_unique", macAddress);
            requestAddress.put("version", version);
            JSONArray servicesArray = new JSONArray();
            // services must not be null; each entry becomes one array element, kept in the same
            // order.
            for(String service : services) {
                servicesArray.put(service);
            }
            requestAddress.put("services", servicesArray);
            jsonObject.put("request_address", requestAddress);

            jsonObject.put("sign", getSign(requestId, macAddress, timestamp, productKey, version));
            return request(mDns.getDnsServer(), URL_DNS_ADDRESS, jsonObject.toString(), GetGlobalDomainsResult.class, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private String getSign(String requestId, String macAddress, long timestamp, String productKey, String version) {
        // The field order is fixed as id, key, mac, ver, time. For example, id r1, key pk, mac aa,
        // ver 1.0 and time 1000 give id=r1&key=pk&mac=aa&ver=1.0&time=1000.
        String signString = "id=%s&key=%s&mac=%s&ver=%s&time=%d";

        try {
            return hmac(timestamp, VIoTConfigCenter.getInstance().getProductSecret(), String.format(signString, requestId, productKey, macAddress, version, timestamp), "dns-server");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Subtracts the zone and daylight offsets, then formats with a default-zone formatter, so the
     * printed day is the UTC day. For example, 00:30 local time at UTC+8 becomes 16:30 on the
     * previous day.
     */
    private static String getUTCTimeStr(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        int offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        calendar.add(Calendar.MILLISECOND, -offset);
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date(calendar.getTimeInMillis());
        return df.format(date);
    }

    /**
     * The keys are chained: kDate is the HMAC of the yyyyMMdd UTC date under the secret, and
     * kService is the HMAC of the UTF-8 service name under kDate. The result is the hex HMAC,
     * under kService, of the SHA-256 digest of the signed string.
     */
    private String hmac(long timestamp, String secretKey, String json, String service) throws UnsupportedEncodingException {
        String date = getUTCTimeStr(timestamp);
        byte[] kDate = HmacUtils.hmacSha256(secretKey, date);
        byte[] kService = HmacUtils.hmacSha256(kDate, service.getBytes("utf-8"));
        byte[] digest = DigestUtils.sha256(json);
        return HmacUtils.hmacSha256Hex(kService, digest);
    }

    /**
     * This hook, like the two below, returns null in this class; getGlobalDomains signs only
     * through getSign.
     */
    @Override
    public String encryptWithDES(String text) {
        return null;
    }

    @Override
    public String signatureWithMD5(String text) {
        return null;
    }

    @Override
    public String signatureWithMD5V1(String text) {
        return null;
    }
}
