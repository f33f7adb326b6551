package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.webkit.WebView;

import com.dramevex.easelifeEn.R;
import com.facebook.soloader.SoLoader;
import com.priberio.common.base.BaseH5Activity;
import com.priberio.main.IPCamApplication;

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
import org.robolectric.shadow.api.Shadow;

import testsupport.Cloud;
import testsupport.PostedWebView;

/** Job 33, help and feedback: Me → Help & feedback opens the feedback questions page of the cloud's H5 domain. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class, shadows = PostedWebView.class)
public class HelpFeedbackTest {
    private MockWebServer server;

    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        SoLoader.setInTestMode();
    }

    @Before
    public void setUp() throws Exception {
        server = Cloud.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void feedbackPageIsPostedWithItsButtonType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseH5Activity page = Robolectric.buildActivity(BaseH5Activity.class, WebNavigator.createFeedbackIntent(app)).setup().get();

        PostedWebView web = Shadow.extract((WebView) page.findViewById(R.id.js_webview_bwv_content));
        assertEquals("http://127.0.0.1:" + server.getPort() + "/rn/feedback/questions", web.getPostedUrl());
        JSONObject posted = web.getPostedJson();
        assertEquals("0", posted.getString("backButtonType"));
    }
}
