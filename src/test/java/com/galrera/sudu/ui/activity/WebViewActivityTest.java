/*
 * Tests WebViewActivity, started with title and configKey extras. "ly" loads a bundled privacy
 * page, a config key fetches page content through StubServer and loads it as a data URL, and no
 * key loads nothing. The WebView shadow reports the last URL loaded, and ShadowDialog reports the
 * loading dialog. It also checks the back arrow and the back key, and that the static getData
 * refuses requests that lack their fields.
 */
package com.galrera.sudu.ui.activity;

import static com.galrera.sudu.Launcher.idleUntil;
import static com.galrera.sudu.Launcher.replying;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.galrera.sudu.R;
import com.galrera.sudu.bean.ReqConfig;
import com.galrera.sudu.constants.ConfigKey;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static WebViewActivity start(String title, String configKey) {
        // The activity reads the extras "title" and "configKey"; either may be null, as later
        // tests pass.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", title)
                .putExtra("configKey", configKey);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static String loadedUrl(WebViewActivity activity) {
        // Null when the WebView has loaded nothing, which the tests use as the sign that no page
        // was shown.
        return shadowOf((WebView) activity.findViewById(R.id.web_common_view)).getLastLoadedUrl();
    }

    @Test
    public void lyShowsTitleAndBundledPrivacyPage() throws Exception {
        WebViewActivity activity = start("隐私政策", "ly");
        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.web_view_title)).getText().toString());
        assertEquals("file:///android_asset/ly_privacy.html", loadedUrl(activity));
        // Opening the asset proves the file is bundled, since open throws IOException for a
        // missing asset.
        activity.getAssets().open("ly_privacy.html").close();
    }

    @Test
    public void configKeyLoadsTheConfigCentersPageAndNoneFromAReplyThatIsNoJson() throws Exception {
        // No @BeforeClass starts the server in this class, so this test starts it before fetching.
        StubServer.start();
        WebViewActivity activity = start("用户协议", ConfigKey.APP_PROTOCOL_URL);
        // The page arrives asynchronously, so the test waits until some URL has been loaded.
        idleUntil(() -> loadedUrl(activity) != null);
        // The fetched config value is loaded as a UTF-8 data URL; the expected prefix is the page
        // StubServer returns for this key.
        assertTrue(loadedUrl(activity).startsWith("data:text/html;charset=utf-8,<h3>用户协议</h3>"));
        // The loading dialog was shown, and is gone.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        HttpServer server = replying("<html>请先登录</html>");
        try {
            WebViewActivity failed = start("用户协议", ConfigKey.APP_PROTOCOL_URL);
            // The dialog closing marks the failed request as handled; after that, no URL may have
            // been loaded.
            idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertNull(loadedUrl(failed));
        } finally {
            server.stop(0);
            // Stops the replacement and restarts StubServer even if an assertion failed, so later
            // tests still reach it.
            StubServer.start();
        }
    }

    @Test
    public void noConfigKeyLoadsNoPage() {
        WebViewActivity activity = start(null, null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(loadedUrl(activity));
    }

    @Test
    public void backArrowAndBackKeyFinish() {
        WebViewActivity activity = start(null, "ly");
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        // A new activity is needed because the first one is already finishing.
        activity = start(null, "ly");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void getDataRefusesIncompleteRequests() {
        ReqConfig noAppId = new ReqConfig();
        ReqConfig noKeyword = new ReqConfig();
        noKeyword.setAppId(ConfigKey.MY_APP_ID);
        // Refusals are checked in order: a null request, then a missing appId, then a missing
        // keyword; noKeyword has an appId, so only the keyword check can refuse it.
        assertRefused(null, "请求参数不能为空");
        assertRefused(noAppId, "appId不能为空");
        assertRefused(noKeyword, "keyWords不能为空");
    }

    private static void assertRefused(ReqConfig request, String message) {
        try {
            // The callback is null, so getData must throw before it is used.
            WebViewActivity.getData(request, null);
            // fail throws AssertionError, an Error rather than an Exception, so it escapes the
            // catch and an accepted request fails the test.
            fail();
        } catch (Exception e) {
            assertEquals(message, e.getMessage());
        }
    }
}
