package testsupport;

import android.content.Context;
import android.util.Base64;

import com.bradevio.httpclient.http.DnsSelector;
import com.bradevio.iot.IOT;
import com.facebook.soloader.SoLoader;
import com.priberio.main.AppConfig;
import com.v2.nhe.common.utils.CLXSoLoader;
import com.v2.nhe.dns.CLDNS;
import com.v2.nhe.dns.ServerConfigWrapper;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The cloud as the app reaches it: the SDK started the way SdkInitializer starts it (international
 * keys, ProInt), and every address of files/cloud_cache.ini pointed at a MockWebServer on this
 * machine (CLDNS.getRealDnsPath prefers that file; ServerConfigWrapper.update re-reads it).
 */
public final class Cloud {
    public static final String PRODUCT_KEY = "local-product-key-int";
    public static final String SECRET = "local-product-secret-int";

    private Cloud() {}

    private static final java.util.Map<String, okhttp3.mockwebserver.MockResponse> ANSWERS =
            new java.util.concurrent.ConcurrentHashMap<>();

    /** The answer the cloud gives to a path (other paths, such as the SDK's own calls, get 404). */
    public static void answer(String path, String body) {
        ANSWERS.put(path, new okhttp3.mockwebserver.MockResponse().setBody(body));
    }

    public static void answer(String path, okhttp3.mockwebserver.MockResponse response) {
        ANSWERS.put(path, response);
    }

    /**
     * The next request the cloud received on a path (the SDK's own calls in between are skipped),
     * running the main thread meanwhile: a reply's callback there may be what sends it.
     */
    public static okhttp3.mockwebserver.RecordedRequest take(MockWebServer server, String path) throws Exception {
        for (int i = 0; i < 200; i++) {
            okhttp3.mockwebserver.RecordedRequest r = server.takeRequest(50, TimeUnit.MILLISECONDS);
            if (r == null) {
                ShadowLooper.idleMainLooper();
            } else if (r.getPath().split("\\?")[0].equals(path)) {
                return r;
            }
        }
        throw new AssertionError("no request to " + path);
    }

    public static MockWebServer start() throws Exception {
        MockWebServer server = new MockWebServer();
        ANSWERS.clear();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public okhttp3.mockwebserver.MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                okhttp3.mockwebserver.MockResponse answer = ANSWERS.get(request.getPath().split("\\?")[0]);
                return answer != null ? answer : new okhttp3.mockwebserver.MockResponse().setResponseCode(404);
            }
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        if (!IOT.isInited()) {
            // SdkInitializer.init's order (IPCamApplication is not in the build yet). A device
            // always has a native library directory; Robolectric's ApplicationInfo has none.
            context.getApplicationInfo().nativeLibraryDir = context.getFilesDir().getAbsolutePath();
            SoLoader.init(context, false);
            CLXSoLoader.enableSoLoder(true);
            com.renvovex.MediaPlayer.CLXSoLoader.enableSoLoder(true);
            IOT.setDnsSelector(DnsSelector.Mode.IPV4_FIRST);
            AppConfig.supportIpc = false;
            AppConfig.productType.loadKeys(context);
            IOT.init(context, AppConfig.productType.getProductKey(), AppConfig.productType.getSecret(),
                    CLDNS.ServerEnv.ProInt);
            // IPCamApplication.initSdkConfig: the build's settings, package name among them.
            sdk.SdkConfig.init(false, "app", AppConfig.productType.getSecret(), AppConfig.productType.getProductKey(),
                    "com.dramevex.easelifeEn", "5.1054.1.196", AppConfig.productType.getModelId(), false, AppConfig.supportIpc);
        }
        // Robolectric gives each test a new files directory: point the DNS at this one.
        CLDNS.init(context.getFilesDir().getAbsolutePath() + "/", CLDNS.ServerEnv.ProInt);
        String ini;
        try (InputStream in = context.getAssets().open("cloud_prod_int.ini");
             Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            ini = s.next();
        }
        try (Writer w = new FileWriter(new File(CLDNS.getCacheDnsPath()), StandardCharsets.UTF_8)) {
            w.write(ini.replaceAll("= *\\S+", "= http://127.0.0.1:" + server.getPort()));
        }
        ServerConfigWrapper.getInstance().update(CLDNS.getRealDnsPath());
        // The page addresses follow the new DNS, as after the app's auto-DNS (SdkInitializer).
        app.web.UrlConfig.reload();
        return server;
    }

    /** The JSON of a "jsonObject=<DES>" form body, decrypted with the app's request key. */
    public static JSONObject desForm(String body) throws Exception {
        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_DES".getBytes(StandardCharsets.UTF_8), "DES"));
        byte[] data = Base64.decode(body.substring(body.indexOf('=') + 1), Base64.DEFAULT);
        return new JSONObject(new String(des.doFinal(data), StandardCharsets.UTF_8));
    }

    /** The fields of a url-encoded form body. */
    public static java.util.Map<String, String> form(okhttp3.mockwebserver.RecordedRequest request) throws Exception {
        java.util.Map<String, String> fields = new java.util.HashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            int eq = pair.indexOf('=');
            fields.put(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                    java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }

    /**
     * Checks the signed headers of a soul-server call: Accept-Sign is HMAC-SHA256 keyed with
     * HMAC-SHA256("key|time|path", secret) over SHA-256 of the body, hex. Returns the JSON body.
     */
    public static JSONObject signedJson(okhttp3.mockwebserver.RecordedRequest request) throws Exception {
        String body = request.getBody().readUtf8();
        String time = request.getHeader("Accept-Time");
        org.junit.Assert.assertEquals(PRODUCT_KEY, request.getHeader("Accept-AccessKey"));
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec((PRODUCT_KEY + "|" + time + "|" + request.getPath()).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] key = mac.doFinal(SECRET.getBytes(StandardCharsets.UTF_8));
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        byte[] sign = mac.doFinal(java.security.MessageDigest.getInstance("SHA-256").digest(body.getBytes(StandardCharsets.UTF_8)));
        StringBuilder hex = new StringBuilder();
        for (byte b : sign) {
            hex.append(String.format("%02x", b & 0xff));
        }
        org.junit.Assert.assertEquals(hex.toString(), request.getHeader("Accept-Sign"));
        return new JSONObject(body);
    }

    /** Lower-case hex MD5 of the text. */
    public static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** The phone's network is up and validated, as the app checks before it asks the cloud. */
    public static void online() {
        android.net.ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities validated = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        org.robolectric.Shadows.shadowOf(validated).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        org.robolectric.Shadows.shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), validated);
    }

    /** Waits until the condition holds (e.g. a screen shows a reply), running the main thread meanwhile. */
    public static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("not reached within 10 s");
        }
    }

    /**
     * The cameras of the device list as the device tab loads them (CameraManager.loadCameras), the
     * cloud listing these entries (JSON objects' fields, this product's key added).
     */
    public static java.util.List<com.priberio.devicecomponents.CameraDevice> cameras(String... entries) throws Exception {
        StringBuilder list = new StringBuilder();
        for (String entry : entries) {
            list.append(list.length() > 0 ? "," : "").append("{\"productkey\":\"").append(PRODUCT_KEY).append("\",").append(entry).append('}');
        }
        answer("/lecam/service/device/deviceListApp", "{\"failflag\":0,\"devicelist\":[" + list + "]}");
        CountDownLatch done = new CountDownLatch(1);
        java.util.List<com.priberio.devicecomponents.CameraDevice> got = new java.util.ArrayList<>();
        com.priberio.devicecomponents.CameraManager.getInstance().loadCameras(cameras -> { got.addAll(cameras); done.countDown(); });
        await(done);
        return got;
    }

    /** Waits for a callback, running what the requests post to the main thread meanwhile. */
    public static void await(CountDownLatch latch) throws InterruptedException {
        until(() -> latch.getCount() == 0);
    }
}
