/*
 * Runs the diagnosis page in Robolectric with its web view shadowed by WebPage and the network
 * host forced to loopback. Two background threads on this machine play the camera. One answers a
 * single UDP search with model, MAC and version; the other serves length-framed JSON requests over
 * one TCP connection. The test checks the URL the page posts, sends the page a getFirstDeviceInfo
 * call, and polls the main looper until a reply for that activity appears. It then reads the
 * camera's values from that reply. The sockets and the mock server are opened before each test and
 * closed after it.
 */
package app.diagnosis;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dramevex.easelifeEn.R;
import com.facebook.soloader.SoLoader;
import com.priberio.main.IPCamApplication;
import com.priberio.main.devicediagnostics.ui.DeviceDiagnosisActivity;

import app.util2.WebPageIntents;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import net.NetworkUtils;

import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;

import testsupport.Cloud;
import testsupport.WebPage;

/** Diagnose a device: the diagnosis page has the app read the camera on the local network (model, registration, log) and hand the report to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class, shadows = {WebPage.class, DiagnosisTest.Gateway.class})
public class DiagnosisTest {
    private MockWebServer server;
    private DatagramSocket udp;
    // Backlog of 1, and accept is called once, so a single connection is served.
    private ServerSocket tcp;

    /** The phone is on the camera's hotspot, whose gateway (the camera) is this machine. */
    @Implements(NetworkUtils.class)
    public static class Gateway {
        @Implementation
        public static String getHost() {
            // Loopback, so the app's search and its connection reach the sockets bound in setUp.
            return "127.0.0.1";
        }
    }

    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        SoLoader.setInTestMode();
    }

    /** The camera in diagnosis mode: it answers the search on UDP 20189 and the framed requests on TCP 20190. */
    @Before
    public void setUp() throws Exception {
        server = Cloud.start();
        InetAddress local = InetAddress.getByName("127.0.0.1");
        // Both ports are fixed, so if either is already in use on the host, setUp fails with a
        // bind exception.
        udp = new DatagramSocket(20189, local);
        tcp = new ServerSocket(20190, 1, local);
        new Thread(() -> {
            try {
                // The search's bytes are never inspected; only its sender address is used, to send
                // the reply back.
                DatagramPacket search = new DatagramPacket(new byte[256], 256);
                udp.receive(search);
                byte[] me = "{\"model\":\"C1\",\"mac\":\"AABBCC\",\"version\":\"1.2\"}".getBytes(StandardCharsets.UTF_8);
                udp.send(new DatagramPacket(me, me.length, search.getSocketAddress()));
            } catch (Exception ignored) {
            }
        }).start();
        new Thread(() -> {
            try (Socket app = tcp.accept()) {
                DataInputStream in = new DataInputStream(app.getInputStream());
                OutputStream out = app.getOutputStream();
                while (true) {
                    // Each frame starts with a 5-byte header whose bytes 1 and 2 hold the body
                    // length, low byte first. For example, 0x2A then 0x01 gives 42 + 256 = 298
                    // body bytes. The other header bytes are ignored.
                    byte[] header = new byte[5];
                    in.readFully(header);
                    byte[] body = new byte[(header[1] & 0xff) | (header[2] & 0xff) << 8];
                    in.readFully(body);
                    int request = new JSONObject(new String(body, StandardCharsets.UTF_8)).getInt("request");
                    // Request 0x0C gets a file length of 5, the value the test later expects as
                    // log. Request 0x12 gets the status object whose wifistatus is checked.
                    // Request 0x0E gets the five raw bytes "hello". Anything else gets an empty
                    // object.
                    String answer = request == 0x0C ? "{\"filelength\":5}"
                            : request == 0x12 ? "{\"reply\":1,\"regerrcode\":0,\"wifistatus\":1,\"dnsstatus\":1,\"connstatus\":1}"
                            : request == 0x0E ? "hello" : "{}";
                    byte[] data = answer.getBytes(StandardCharsets.UTF_8);
                    // The reply header puts 1 in byte 0 and the length in byte 1 alone, so it can
                    // frame bodies of at most 255 bytes; every answer here is shorter.
                    out.write(new byte[]{1, (byte) data.length, 0, 0, 0});
                    out.write(data);
                    out.flush();
                }
            } catch (Exception ignored) {
            }
        }).start();
    }

    @After
    public void tearDown() throws Exception {
        udp.close();
        tcp.close();
        server.shutdown();
    }

    @Test
    public void cameraReportReachesThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume before the shadowed web view
        // is read.
        DeviceDiagnosisActivity page = Robolectric.buildActivity(DeviceDiagnosisActivity.class, WebPageIntents.buildDiagnosisIntent(app)).setup().get();
        WebPage web = Shadow.extract(page.findViewById(R.id.js_webview_bwv_content));
        // The page URL is built from the mock server's port, so the server must already be running
        // when the activity is built.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/rn/deviceDiagnosis/main", web.getPostedUrl());
        web.finishLoading();

        web.call("{\"activity\":\"getFirstDeviceInfo\"}");
        JSONObject report = web.lastMessage();
        // Polls up to 100 times at 100 ms, about ten seconds, idling the main looper each time so
        // work posted to the main thread runs. If no getFirstDeviceInfo reply arrives, the asserts
        // below run against the last message and fail.
        for (int i = 0; i < 100 && !"getFirstDeviceInfo".equals(report.optString("activity")); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            report = web.lastMessage();
        }
        // The result code arrives as the string "0", not a number.
        assertEquals("0", report.getString("code"));
        JSONObject info = report.getJSONObject("data").getJSONObject("info");
        // mac and model match the UDP reply, log matches the 0x0C file length, and result holds
        // the 0x12 status.
        assertEquals("AABBCC", info.getString("mac"));
        assertEquals("C1", info.getString("model"));
        assertEquals(5, info.getInt("log"));
        assertEquals(1, info.getJSONObject("result").getInt("wifistatus"));
        page.finish();
    }
}
