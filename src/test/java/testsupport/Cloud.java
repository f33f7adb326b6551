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

    public static MockWebServer start() throws Exception {
        MockWebServer server = new MockWebServer();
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
        return server;
    }

    /** The JSON of a "jsonObject=<DES>" form body, decrypted with the app's request key. */
    public static JSONObject desForm(String body) throws Exception {
        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_DES".getBytes(StandardCharsets.UTF_8), "DES"));
        byte[] data = Base64.decode(body.substring(body.indexOf('=') + 1), Base64.DEFAULT);
        return new JSONObject(new String(des.doFinal(data), StandardCharsets.UTF_8));
    }

    /** Waits for a callback, running what the requests post to the main thread meanwhile. */
    public static void await(CountDownLatch latch) throws InterruptedException {
        for (int i = 0; i < 200 && latch.getCount() > 0; i++) {
            ShadowLooper.idleMainLooper();
            latch.await(50, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper();
        if (latch.getCount() > 0) {
            throw new AssertionError("no callback within 10 s");
        }
    }
}
