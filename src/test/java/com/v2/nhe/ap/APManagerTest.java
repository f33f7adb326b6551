package com.v2.nhe.ap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 29, AP direct mode: the Wi-Fi scan asked of a camera's hotspot over UDP (here a camera on loopback). */
@RunWith(RobolectricTestRunner.class)
public class APManagerTest {

    @After
    public void tearDown() {
        APManager.clear();
    }

    /** A camera on 127.0.0.1:20188 that answers one request; returns what it received. */
    private static Thread camera(String answer, AtomicReference<String> received) throws Exception {
        DatagramSocket socket = new DatagramSocket(APManager.DES_PORT, InetAddress.getByName("127.0.0.1"));
        socket.setSoTimeout(10000);
        Thread thread = new Thread(() -> {
            try (DatagramSocket s = socket) {
                DatagramPacket packet = new DatagramPacket(new byte[4096], 4096);
                s.receive(packet);
                received.set(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
                byte[] out = answer.getBytes(StandardCharsets.UTF_8);
                s.send(new DatagramPacket(out, out.length, packet.getSocketAddress()));
            } catch (Exception ignored) {
            }
        });
        thread.start();
        return thread;
    }

    @Test
    public void wifiScanListsTheCameraAnswer() throws Exception {
        AtomicReference<String> received = new AtomicReference<>();
        Thread cam = camera("{\"wifilist\":[{\"bssid\":\"aa:bb\",\"ssid\":\"Home\",\"mode\":3,\"signal\":\"-40\"}]}", received);
        APManager.BROADCAST_IP = "127.0.0.1";

        List<APManager.WiFiInfo> list = APManager.getInstance().getWiFiList();
        cam.join(5000);

        assertEquals(5, new JSONObject(received.get()).getInt("request"));
        assertEquals(1, list.size());
        assertEquals("Home", list.get(0).ssid);
        assertEquals("aa:bb", list.get(0).bssid);
        assertEquals(3, list.get(0).mode);
    }

    @Test
    public void unreadableAnswerGivesNoList() throws Exception {
        Thread cam = camera("not json", new AtomicReference<>());
        APManager.BROADCAST_IP = "127.0.0.1";

        assertNull(APManager.getInstance().getWiFiList());
        cam.join(5000);
    }
}
