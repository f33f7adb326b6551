/*
 * Checks the help rows of the Me tab on a logged-in main screen. Help & feedback starts
 * BaseH5Activity, whose web view posts the questions page at the mock cloud's address. Community
 * starts a web page at the cloud's sign-in path, with the help center as return_to. tearDown
 * switches supportShop back off, because one test turns on that static flag.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.google.android.material.tabs.TabLayout;
import com.dramevex.easelifeEn.R;
import com.facebook.soloader.SoLoader;
import com.priberio.common.base.BaseH5Activity;
import com.priberio.main.IPCamApplication;
import com.priberio.main.adddevice.PriberioWebActivity;
import com.priberio.main.vimain.main.NewMainActivity;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import app.renbetor.H5Protocol;

import okhttp3.mockwebserver.MockWebServer;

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

import testsupport.Finger;
import testsupport.Cloud;
import testsupport.Routes;
import testsupport.WebPage;

/** Help and feedback: the Me tab's Help & feedback opens the feedback questions page of the cloud's H5 domain; Community signs in to the help center. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class, shadows = WebPage.class)
public class HelpFeedbackTest {
    private MockWebServer server;
    private Application app;

    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        SoLoader.setInTestMode();
    }

    @Before
    public void setUp() throws Exception {
        server = Cloud.start();
        Routes.restart();
        app = RuntimeEnvironment.getApplication();
        VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "s", "me@mail.example", "u-1", "", 7, 0);
    }

    @After
    public void tearDown() throws Exception {
        H5Protocol.supportShop = false;
        server.shutdown();
    }

    @Test
    public void helpAndFeedbackPostsTheQuestionsPage() throws Exception {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // The Me tab is the last tab, so its index is the tab count minus 1.
        Finger.tapTab(main, ((TabLayout) main.findViewById(R.id.tabs)).getTabCount() - 1);
        Finger.tap(main.findViewById(R.id.tv_feedback));
        Intent feedback = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseH5Activity.class.getName(), feedback.getComponent().getClassName());

        BaseH5Activity page = Robolectric.buildActivity(BaseH5Activity.class, feedback).setup().get();
        WebPage web = Shadow.extract(page.findViewById(R.id.js_webview_bwv_content));
        // The page is posted with a JSON body to the mock server's H5 address. backButtonType "0"
        // is part of that body.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/rn/feedback/questions", web.getPostedUrl());
        assertEquals("0", web.getPostedJson().getString("backButtonType"));
    }

    @Test
    public void communityOpensTheHelpCenterSignIn() throws Exception {
        H5Protocol.supportShop = true; // the build whose Me tab has the community row
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        Finger.tapTab(main, ((TabLayout) main.findViewById(R.id.tabs)).getTabCount() - 1);
        Finger.tap(main.findViewById(R.id.ll_priberio_community));

        // Community starts its page through the application context, so the intent is read from
        // the application's shadow, not the activity's.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(PriberioWebActivity.class.getName(), page.getComponent().getClassName());
        // The target URL travels in the ..url string extra.
        Uri url = Uri.parse(page.getStringExtra("..url"));
        assertEquals("/oauth/zendesk/login", url.getPath());
        // Sign-in goes to the cloud's own host, which here is the mock server, with the help
        // center topics page to return to afterwards.
        assertEquals("127.0.0.1:" + server.getPort(), url.getAuthority());
        assertEquals("https://helpcenter.vendor.example/hc/en-us/community/topics", url.getQueryParameter("return_to"));
    }
}
