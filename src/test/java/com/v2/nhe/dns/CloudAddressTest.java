/*
 * Calls the global address lookup against the mock cloud, recomputes the request's sign to check
 * it, and then writes the returned abroad addresses through CLDNS. The sign key is chained
 * HMAC-SHA256: the shared secret, then the request's UTC day as yyyyMMdd, then the label
 * dns-server. The SHA-256 digest of a fixed-order query string is then signed with that key and
 * hex-encoded. The last assertions check that the cache file holds one "name = url" line, that
 * CLDNS reads its server address back from that file, and that the cache path is the path in use.
 */
package com.v2.nhe.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.v2.nhe.api.APIManager;
import com.v2.nhe.api.model.GetGlobalDomainsResult;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Cloud;

/**
 * Start-up, cloud addresses: the signed address lookup on the DNS server, and its answer written to
 * cloud_cache.ini, which then gives the addresses every client uses.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudAddressTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = Cloud.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * HMAC-SHA256 of data under key. Nested calls feed one output in as the next key.
     */
    private static byte[] hmac(byte[] key, byte[] data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data);
    }

    @Test
    public void lookupIsSignedAndItsAddressesAreUsed() throws Exception {
        // Points under the mock server, so a client that later uses this address still reaches the
        // test.
        String moved = "http://127.0.0.1:" + server.getPort() + "/moved";
        Cloud.answer("/service/global/address", "{\"code\":200,\"data\":{\"addresses\":{"
                + "\"abroad\":[{\"name\":\"api_server_ip\",\"url\":\"" + moved + "\"}],"
                + "\"china\":[{\"name\":\"api_server_ip\",\"url\":\"http://china.invalid\"}]}}}");

        GetGlobalDomainsResult result = APIManager.getInstance().getDnsRequestAPI()
                .getGlobalDomains("req-1", "mac-1", "4.2.0", new String[]{"all"});

        Map<String, String> form = Cloud.form(Cloud.take(server, "/service/global/address"));
        // Reuses the timestamp the client sent, so the expected sign does not depend on the test's
        // own clock.
        long time = Long.parseLong(form.get("timestamp"));
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        // The day is taken in UTC. For example, 00:30 on the 2nd at UTC+2 is still the 1st in
        // yyyyMMdd.
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        byte[] key = hmac(hmac(Cloud.SECRET.getBytes(StandardCharsets.UTF_8), day.format(new Date(time)).getBytes(StandardCharsets.UTF_8)),
                "dns-server".getBytes(StandardCharsets.UTF_8));
        // The field order is fixed; changing it on either side changes the digest.
        String signed = String.format("id=req-1&key=%s&mac=mac-1&ver=4.2.0&time=%d", Cloud.PRODUCT_KEY, time);
        StringBuilder hex = new StringBuilder();
        for (byte b : hmac(key, java.security.MessageDigest.getInstance("SHA-256").digest(signed.getBytes(StandardCharsets.UTF_8)))) {
            // b & 0xff drops the sign so %02x gives two digits: byte -1 becomes ff.
            hex.append(String.format("%02x", b & 0xff));
        }
        assertEquals(hex.toString(), form.get("sign"));

        // Only the abroad list is written. The china entry answered above must not reach the file.
        assertTrue(CLDNS.updateConfigFile(result.getData().getAddresses().getAbroad(), false));
        assertEquals(moved, CLDNS.getCloudServer());
        assertEquals(CLDNS.getCacheDnsPath(), CLDNS.getRealDnsPath());
        // One "name = url" line per address, with a trailing newline.
        assertEquals("api_server_ip = " + moved + "\n",
                new String(Files.readAllBytes(Paths.get(CLDNS.getCacheDnsPath())), StandardCharsets.UTF_8));
    }
}
