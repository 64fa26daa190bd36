/*
 * Robolectric tests that drive the SDK end to end against SdkServer. The test acts as the game.
 * Each SDK callback goes through hear, which checks that it runs on the main looper and records a
 * short string, and each test asserts the recorded sequence. Init and verify answers come from the
 * background thread and are posted back, so await idles the main looper until the expected number
 * of results arrive. The SDK singletons keep their state from one test to the next, so setUp
 * resets the fields the tests change.
 */
package app.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static server.SdkServer.*;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import app.bridge.*;
import app.common.*;
import app.sdk.init.*;
import app.sdk.init.listener.*;
import app.sdk.login.*;
import app.sdk.login.model.*;
import app.sdk.login.ui.*;
import app.sdk.net.*;
import app.sdk.telrero.*;
import app.sdk.ui.maintenance.*;
import app.sdk.ui.text.SpanTextView;
import app.telrero.*;

import java.util.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class SdkTest implements GameInitApi.InitListener, LoginListener, UserInfoReceiver {

    /**
     * Static, so the server is started once rather than once per test instance.
     */
    static boolean serving;
    final List<String> heard = new ArrayList<>();
    final InitManager sdk = InitManager.InitManagerHolder.INSTANCE;
    final LoginManager login = LoginManager.LoginManagerHolder.INSTANCE;
    Activity activity;
    FragmentManager fm;

    @Before
    public void setUp() throws Exception {
        if (!serving) {
            new SdkServer().start();
            serving = true;
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        fm = activity.getFragmentManager();
        // The SDK's singletons outlive a test.
        sdk.initialized.set(false);
        sdk.initData = null;
        login.userInfo = null;
        // Cleared so the next web login creates and registers a fresh page.
        login.webFragment = null;
        // Rewinds the debounce clock so a test's first login call is not dropped as a repeated
        // click.
        SdkUtils.lastProcessTime = -SdkUtils.PROCESS_INTERVAL;
    }

    @Test
    public void initKnownGame() {
        init(GAME_ID);
        // Exactly one callback: init with code 100.
        assertEquals("[init 100]", heard.toString());
        assertTrue(sdk.initialized.get());
        assertEquals(GAME_ID, sdk.initData.optString("game_id"));
    }

    @Test
    public void maintenanceNotice() {
        // The answer carries maintenance_content, so InitManager shows the maintenance dialog,
        // forwards code 1010 and leaves initialized false.
        init(MAINTENANCE_GAME_ID);
        assertEquals("[init 1010]", heard.toString());
        assertFalse(sdk.initialized.get());
        MaintenanceDialogFragment dialog = (MaintenanceDialogFragment) fm.findFragmentByTag("app.sdk:init.maintenance");
        Spanned text = (Spanned) dialog.contentView.getText();
        assertTrue(text.toString().startsWith("服务器维护中"));
        MaintenanceLinkSpan link = text.getSpans(0, text.length(), MaintenanceLinkSpan.class)[0];
        TextPaint paint = new TextPaint();
        link.updateDrawState(paint);
        assertEquals(Color.parseColor("#23c268"), paint.getColor());
        assertFalse(paint.isUnderlineText());
        new SpanTextView(activity) { }.setCustomText(text);

        Layout layout = dialog.contentView.getLayout();
        // Touches one character into the link, one pixel below the top of its line, so the offset
        // lookup lands inside the link.
        int at = text.getSpanStart(link) + 1;
        float x = layout.getPrimaryHorizontal(at), y = layout.getLineTop(layout.getLineForOffset(at)) + 1;
        // DOWN then UP. Only the UP is offered to the link listener, which opens the URL.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            dialog.contentView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(MAINTENANCE_URL, opened.getDataString());

        dialog.negativeButton.performClick();
        // Dismissal commits a fragment transaction; idling runs it before isAdded is checked.
        idle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void clientLogin() {
        init(GAME_ID);
        // With the client package installed, the SDK logs in through the client app rather than
        // the web page.
        PackageInfo client = new PackageInfo();
        client.packageName = SdkUtils.CLIENT_PACKAGE;
        client.setLongVersionCode(237);
        shadowOf(activity.getPackageManager()).installPackage(client);
        login.loginWithCallback(activity, this);
        idle();
        // LoginFragment's request, aimed at the client package. The result below carries the four
        // extras that onActivityResult reads.
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SdkUtils.CLIENT_PACKAGE, request.intent.getPackage());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("account", ACCOUNT).putExtra("nick", "Nick")
                .putExtra("auth_username", AUTH_USERNAME).putExtra("auth_token", AUTH_TOKEN));
        // Two results: init, then login, once the background verify is posted back.
        await(2);
        assertEquals("login player1", heard.get(1));

        // Again through the same fragment, cancelled
        SdkUtils.lastProcessTime = -SdkUtils.PROCESS_INTERVAL;
        login.loginWithCallback(activity, this);
        request = shadowOf(activity).getNextStartedActivityForResult();
        // Cancelled with no data, onActivityResult reports -1 directly on the main thread, so no
        // await is needed.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("failed -1", heard.get(2));
    }

    @Test
    public void webLogin() {
        init(GAME_ID);
        webLogin(ACCOUNT, AUTH_USERNAME, AUTH_TOKEN);
        assertEquals("[init 100, login player1]", heard.toString());
        // After success the page is dismissed and its onDestroy clears webFragment, so a later
        // login opens the page again.
        assertNull(fm.findFragmentByTag("com.hykb.sdk:login.web"));
        // A later login opens the page again
        SdkUtils.lastProcessTime = -SdkUtils.PROCESS_INTERVAL;
        login.loginWithCallback(activity, this);
        idle();
        assertNotNull(fm.findFragmentByTag("com.hykb.sdk:login.web"));
    }

    @Test
    public void bannedAccount() {
        init(GAME_ID);
        // The server refuses this account with 1003 and sends the banned tip's texts.
        webLogin(BANNED_ACCOUNT, "p2", "token-2");
        assertEquals("failed 1003", heard.get(1));
        BannedTipDialog tip = (BannedTipDialog) fm.findFragmentByTag("com.hykb.sdk:tip.banned");
        assertEquals("该账号已被封禁", tip.messageView.getText().toString());
        assertEquals("换个账号", tip.rightButton.getText().toString());

        // Showing a tip again reuses the dialog under the same tag and refreshes it. An empty
        // right text hides the right button.
        login.showBannedTip(activity, new BannedTip("again", "ok", ""));
        assertSame(tip, fm.findFragmentByTag("com.hykb.sdk:tip.banned"));
        assertEquals("again", tip.messageView.getText().toString());
        assertEquals(View.GONE, tip.rightButton.getVisibility());
    }

    @Test
    public void restoreSessionThenLogout() {
        init(GAME_ID);
        webLogin(ACCOUNT, AUTH_USERNAME, AUTH_TOKEN);
        // Drops the in-memory user so restore has to use the account saved at login, which also
        // brings back the nick.
        login.userInfo = null;
        login.restoreSession(activity, this);
        await(3);
        assertEquals("restore player1 Nick", heard.get(2));
        // Restore verifies again, and its code-100 reply sends the anti-addiction settings to
        // TelreRoManager again.
        assertEquals("aa-1", TelreRoManager.TelreRoManagerHolder.INSTANCE.config.token);

        // Logout clears the anti-addiction config. The restore that follows reports null without
        // any waiting.
        login.logout(activity);
        assertNull(TelreRoManager.TelreRoManagerHolder.INSTANCE.config);
        login.restoreSession(activity, this);
        assertEquals("restore null", heard.get(3));
    }

    @Test
    public void antiAddictionSettings() throws Exception {
        TelreRoConfig config = new TelreRoConfig();
        // org.json accepts unquoted keys and single-quoted strings, which keeps these settings
        // short.
        config.parse(new JSONObject("{offline:{type:3},pop_config:[{tips:['a'],link:{},"
                + "buttons:[{url_info:{url:'u',target:'t'}},{}],final:{time:5}}]}"));
        PopupConfig popup = config.popconfigs.get(0);
        assertEquals("[a]", popup.tips.toString());
        assertEquals("", popup.link.url + popup.link.target);
        assertEquals("ut", popup.buttons.get(0).url + popup.buttons.get(0).target);
        assertEquals("", popup.buttons.get(1).url + popup.buttons.get(1).target);
        assertEquals(5, popup.finalConfig.time);
        assertTrue(config.countdown.isEmpty());

        // Absent keys give null; offline is kept
        config.parse(new JSONObject("{pop_config:[{}]}"));
        popup = config.popconfigs.get(0);
        assertNull(popup.tips);
        assertNull(popup.buttons);
        assertNull(popup.finalConfig);
        // offline is absent from the second JSON, so the value from the first parse stays.
        assertEquals(3, config.offline.type);
    }

    @Test
    public void initErrors() {
        init("404");
        // The unknown game id still comes back as a result, 1001, while the malformed config is
        // answered as error 400.
        sdk.init(activity, "not json", this);
        await(2);
        // A handler fed directly: both the empty body and the HTML body report error -1.
        InitResponseHandler handler = new InitResponseHandler(new InitTask("{}", this));
        handler.onSuccess("");
        handler.onSuccess("<html>");
        await(4);
        assertEquals("[init 1001, error 400, error -1, error -1]", heard.toString());
    }

    @Test
    public void loginErrors() {
        // Before init, this fails at once with -2.
        login.loginWithCallback(activity, this);
        init(GAME_ID);
        // The server rejects a wrong token with 1002.
        login.loginWithAccount(ACCOUNT, "Nick", AUTH_USERNAME, "wrong");
        await(3);
        // A null activity gives -1000, and no active network gives 1009 with a toast. Both answer
        // without any waiting.
        login.loginWithCallback(null, this);
        shadowOf((ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login.loginWithCallback(activity, this);
        assertEquals("[failed -2, init 100, failed 1002, failed -1000, failed 1009]", heard.toString());
        assertEquals("网络异常，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    void init(String gameId) {
        // Waits for exactly one more callback than have been heard so far.
        int count = heard.size() + 1;
        sdk.init(activity, "{\"game_id\":\"" + gameId + "\"}", this);
        await(count);
    }

    /** Plays the web login page's call through its JavaScript interface. */
    void webLogin(String account, String authUsername, String token) {
        int count = heard.size() + 1;
        login.loginWithCallback(activity, this);
        idle();
        WebLoginDialog page = (WebLoginDialog) fm.findFragmentByTag("com.hykb.sdk:login.web");
        // Checks that the page loaded the web login URL. The object registered as GameSdk is the
        // dialog itself, whose onLogin is called as the page script would call it.
        assertEquals(SdkRequest.buildUrl("user/web_login"), shadowOf(page.webView).getLastLoadedUrl());
        ((WebLoginDialog) shadowOf(page.webView).getJavascriptInterface(WebLoginDialog.JS_NAME))
                .onLogin(account, "Nick", authUsername, token);
        await(count);
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void await(int count) {
        // Idles and yields until count results arrive or 10 seconds pass. The final idle flushes
        // anything already posted, so an extra callback makes the count assertion fail.
        for (long end = System.currentTimeMillis() + 10000; heard.size() < count && System.currentTimeMillis() < end; ) {
            idle();
            Thread.yield();
        }
        idle();
        assertEquals(count, heard.size());
    }

    void hear(String result) {
        // Every SDK callback must arrive on the main looper.
        assertSame(Looper.getMainLooper(), Looper.myLooper());
        heard.add(result);
    }

    public void onInitResult(int code, String msg, JSONObject data) {
        hear("init " + code);
    }

    public void onInitError(int code, String msg) {
        hear("error " + code);
    }

    public void onLoginSuccess(UserInfo user) {
        hear("login " + user.account);
    }

    public void onLoginFailed(int code) {
        hear("failed " + code);
    }

    public void onUserInfo(UserInfo user) {
        hear("restore " + (user == null ? null : user.account + " " + user.nick));
    }
}
