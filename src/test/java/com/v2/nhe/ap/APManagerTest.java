/*
 * Checks APManager against a fake camera. A background thread bound to APManager.DES_PORT on
 * loopback reads each UDP request as JSON, records it in received, and replies with the next
 * scripted answer to the sender. setUp aims the manager's broadcast address at loopback so
 * requests reach that thread. tearDown waits for the thread and then calls APManager.clear(). The
 * tests check the request codes sent, the parsed Wi-Fi list, a null result for an unparsable
 * reply, and that joining a network first fetches a key and IV and then sends the SSID and
 * password AES-CBC encrypted with them.
 */
package com.v2.nhe.ap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AP direct mode: talking to a camera's hotspot over UDP (here a camera on loopback, port 20188). */
@RunWith(RobolectricTestRunner.class)
public class APManagerTest {
    /**
     * Copy-on-write, because the camera thread appends while the test thread reads.
     */
    private final List<JSONObject> received = new CopyOnWriteArrayList<>();
    /**
     * Set by camera(). tearDown joins it unconditionally, so every test must call camera() first.
     */
    private Thread camera;

    @Before
    public void setUp() {
        // Set before any request so the manager sends to the loopback address the fake camera
        // listens on.
        APManager.BROADCAST_IP = "127.0.0.1";
    }

    @After
    public void tearDown() throws Exception {
        // Waits up to five seconds for the camera to finish its scripted answers or hit its
        // receive timeout.
        camera.join(5000);
        APManager.clear();
    }

    /** The camera: answers each request it receives with the next answer. */
    private void camera(String... answers) throws Exception {
        // Bound on the test thread before the camera thread starts, so the port is already open
        // when the manager sends its first request.
        DatagramSocket socket = new DatagramSocket(APManager.DES_PORT, InetAddress.getByName("127.0.0.1"));
        // A receive that waits over ten seconds throws, the thread ends quietly, and the join in
        // tearDown returns.
        socket.setSoTimeout(10000);
        camera = new Thread(() -> {
            // try-with-resources closes the socket once the answers run out or on any error.
            try (DatagramSocket s = socket) {
                for (String answer : answers) {
                    // A 4096-byte buffer: a longer datagram would be cut off and fail to parse as
                    // JSON.
                    DatagramPacket packet = new DatagramPacket(new byte[4096], 4096);
                    s.receive(packet);
                    // Decodes only the bytes actually received, not the whole buffer.
                    received.add(new JSONObject(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8)));
                    byte[] out = answer.getBytes(StandardCharsets.UTF_8);
                    // Replies to the request's source address and port, which is where the manager
                    // waits for the answer.
                    s.send(new DatagramPacket(out, out.length, packet.getSocketAddress()));
                }
            } catch (Exception ignored) {
            }
        });
        camera.start();
    }

    @Test
    public void wifiScanListsTheCameraAnswer() throws Exception {
        camera("{\"wifilist\":[{\"bssid\":\"aa:bb\",\"ssid\":\"Home\",\"mode\":3,\"signal\":\"-40\"}]}");

        List<APManager.WiFiInfo> list = APManager.getInstance().getWiFiList();

        // The scan is a single request whose code field is 5.
        assertEquals(5, received.get(0).getInt("request"));
        assertEquals(1, list.size());
        assertEquals("Home", list.get(0).ssid);
        assertEquals("aa:bb", list.get(0).bssid);
        assertEquals(3, list.get(0).mode);
    }

    @Test
    public void unreadableAnswerGivesNoList() throws Exception {
        camera("not json");
        // A reply that is not JSON gives null, not an empty list.
        assertNull(APManager.getInstance().getWiFiList());
    }

    /** Joining the home Wi-Fi: the camera's key is fetched first, and the credentials go encrypted with it. */
    @Test
    public void wifiCredentialsGoEncryptedWithTheCamerasKey() throws Exception {
        // Sixteen ASCII bytes each, which makes this an AES-128 key and a full one-block IV.
        String key = "0123456789abcdef";
        String iv = "fedcba9876543210";
        // The first answer carries the key and IV Base64-encoded. The second answers the join with
        // result 0.
        camera("{\"reply\":\"ok\",\"mode\":1,\"key\":\"" + Base64.encodeToString(key.getBytes(), Base64.NO_WRAP)
                + "\",\"iv\":\"" + Base64.encodeToString(iv.getBytes(), Base64.NO_WRAP) + "\"}", "{\"result\":0}");
        APManager.WiFiInfo home = new APManager.WiFiInfo();
        home.ssid = "Home";
        home.mode = 3;

        // Blocks until both replies arrive and returns the camera's result field.
        int result = APManager.getInstance().addToWifi(home, "wifi-pw", "me@mail.example", "tok-1", "en", "qk", 1, 0, "uk", null);

        assertEquals(0, result);
        // Request 1 fetches the key before request 3 carries the credentials.
        assertEquals(1, received.get(0).getInt("request"));
        JSONObject join = received.get(1);
        assertEquals(3, join.getInt("request"));
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(iv.getBytes()));
        assertEquals("Home", new String(aes.doFinal(Base64.decode(join.getString("ssid"), Base64.DEFAULT)), StandardCharsets.UTF_8));
        // Re-initialised before the second field, because each field was encrypted as a separate
        // message starting from the same IV.
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(iv.getBytes()));
        assertEquals("wifi-pw", new String(aes.doFinal(Base64.decode(join.getString("password"), Base64.DEFAULT)), StandardCharsets.UTF_8));
        assertEquals("1", join.getString("regtype"));
    }
}
