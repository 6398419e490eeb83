/*
 * Robolectric tests that drive MainActivity through phone and sw600dp launches, invite clicks,
 * back presses, config fetches and push clicks. host starts the local Backend, pauses AsyncTasks
 * and fixes the device ID. launch then runs those tasks and idles the looper, so every launch
 * settles before the asserts run. Backend.registrations and the executor are static and persist
 * across tests.
 */
package com.selvebex.fetalMovement;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvebex.fetalMovement.settings.UiConfig;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.time.Duration;

import kickcount.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String TOOLS = "http://www.kickcount.example/pa/toolsAd";

    /**
     * The invite link expected after a config fetch, and the page that a protocol push opens.
     */
    private static final String INVITE = "http://www.kickcount.example/pa/invite";

    private static final PausedExecutorService tasks = new PausedExecutorService();

    @Before
    public void host() throws Exception {
        Backend.start();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        Context app = RuntimeEnvironment.getApplication();
        // This ID must match the cid that the registration check expects.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
    }

    static MainActivity launch(Intent intent) {
        // Queued AsyncTasks run only on runAll, and their posted results run only after the looper
        // idles.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        tasks.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static <T extends Activity> T opened(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // opened(Activity.class) therefore asserts that nothing was started, because any started
        // intent would fail this name check.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static long awaitConf() throws InterruptedException {
        // Virtual time runs first, for delayed posts. Then up to 40 × 50 ms = 2 s of real waiting;
        // a result of 0 means no fetch was recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        for (int i = 0; i < 40 && UiConfig.getmLastgetConfTime() == 0; i++) {
            Thread.sleep(50);
        }
        return UiConfig.getmLastgetConfTime();
    }

    static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    static String url(Activity activity, int id) {
        return shadowOf((WebView) activity.findViewById(id)).getLastLoadedUrl();
    }

    @Test
    public void phoneStartUpVerifyWelcomeOnceAndPushRegistration() {
        // A phone's first launch is expected to request portrait, kill the process and start
        // nothing. Only the second launch shows the welcome screen.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, launch(null).getRequestedOrientation());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(opened(Activity.class));
        launch(null);
        // Creating WelcomeActivity stores firstEntryApp = false, so the third launch starts
        // nothing.
        opened(WelcomeActivity.class).findViewById(R.id.welcome_btn).performClick();
        launch(null);
        assertNull(opened(Activity.class));
        // registrations collects decoded request bodies from every test, so the check uses
        // contains.
        assertTrue(Backend.registrations.contains("cid=860000000000001&device_token=" + XGPushConfig.getToken(null)
                + "&app_identifier=YOUR_APP_IDENTIFIER"));
    }

    @Test
    public void onePaneEntryOpensInvitePageAndBackFinishes() {
        MainActivity activity = launch(null);
        activity.findViewById(R.id.invite_btn).performClick();
        WebViewActivity page = opened(WebViewActivity.class);
        assertEquals("Tools", text(page, R.id.tools_title_tv));
        assertEquals(TOOLS, url(page, R.id.webViewwarmtime));
        WebView webView = (WebView) page.findViewById(R.id.webViewwarmtime);
        // Ordinary links stay in the WebView, while a market link is handed to a new activity as
        // its data.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, INVITE));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "market://x"));
        assertEquals("market://x", shadowOf(page).getNextStartedActivity().getDataString());
        page.findViewById(R.id.tools_back_ib).performClick();
        assertTrue(page.isFinishing());
        // In one-pane mode, back goes straight to PaneUIControler.onBackPressed and finishes the
        // activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void twoPaneEntryLoadsInDetailPaneAndBackGoesBackThere() {
        MainActivity activity = launch(null);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        activity.findViewById(R.id.invite_btn).performClick();
        assertEquals(TOOLS, url(activity, R.id.detail_webview));
        // With history present, back only steps the detail WebView back and the activity stays
        // open.
        shadowOf((WebView) activity.findViewById(R.id.detail_webview)).setCanGoBack(true);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void getConfStoresSettingsWhenFetchedOnceTtlHasPassed() throws Exception {
        Backend.port = 1;
        MainActivity activity = launch(null);
        assertEquals(0, awaitConf());
        // start only resets port to the live server, so the next getConf reaches get_conf.
        Backend.start();
        activity.getConf();
        assertTrue(awaitConf() > 0);
        // A fresh launch relabels the invite button from the fetched title in onResume.
        assertEquals("Invite a friend", text(launch(null), R.id.invite_btn));
        WebViewActivity page = Robolectric.setupActivity(WebViewActivity.class);
        assertEquals("Invite a friend", text(page, R.id.tools_title_tv));
        assertEquals(INVITE, url(page, R.id.webViewwarmtime));

        // With a fetch on record, a second getConf within its TTL is expected to leave stored
        // values alone. The 500 ms sleep gives any fetch time to overwrite them.
        UiConfig.setmInviteinfotitle("kept");
        activity.getConf();
        Thread.sleep(500);
        assertEquals("kept", UiConfig.getmInviteinfotitle());
    }

    @Test
    public void pushClickOfProtocolTypeOpensPushedPage() {
        // Skips the welcome screen, so the push content alone decides what opens.
        UiConfig.setFirstEntryApp(false);
        launch(new Intent().putExtra(XGPushManager.EXTRA_CUSTOM_CONTENT,
                "{\"type\":\"protocol\",\"protocol\":\"fm://open?url=" + INVITE + "\"}"));
        WarmTimeActivity page = opened(WarmTimeActivity.class);
        assertEquals(INVITE, url(page, R.id.webViewwarmtime));
        page.findViewById(R.id.tools_back_ib).performClick();
        assertTrue(page.isFinishing());
        launch(new Intent().putExtra(XGPushManager.EXTRA_CUSTOM_CONTENT, "{\"type\":\"notice\"}"));
        assertNull(opened(Activity.class));
    }

    /** Not a test: opens the app twice on a phone, as a new user would, and prints what it shows. */
    @RunWith(RobolectricTestRunner.class)
    public static class StartApp {

        @Test
        public void start() throws Exception {
            // A nested runner class does not get the outer @Before, so host is called directly.
            new MainActivityTest().host();
            System.out.println("main screen: " + text(launch(null), R.id.invite_btn) + "; process ended: "
                    + ShadowProcess.wasKilled(Process.myPid()));
            launch(null);
            System.out.println("second opening: " + text(opened(WelcomeActivity.class), R.id.welcome_tv));
            System.out.println("get_conf fetched at " + awaitConf() + ": " + UiConfig.getmInviteinfotitle() + " at "
                    + UiConfig.getmInviteinfolink());
        }
    }
}
