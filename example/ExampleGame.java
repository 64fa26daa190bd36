/*
 * The SDK's example, a game's screen played by Robolectric against the stand-in server in stubs/.
 * Run it with: mvn -q test -Dtest=ExampleGame
 */
import static org.robolectric.Shadows.shadowOf;
import static server.SdkServer.*;

import android.app.Activity;
import android.os.Looper;

import app.bridge.UserInfoReceiver;
import app.sdk.init.GameInitApi;
import app.sdk.init.InitManager;
import app.sdk.init.listener.LoginListener;
import app.sdk.login.LoginManager;
import app.sdk.login.model.UserInfo;
import app.sdk.login.ui.WebLoginDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.SdkServer;

/**
 * One object receives init, login and restore results through all three listener interfaces. Every
 * callback goes through print, which raises the results count that await polls.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame implements GameInitApi.InitListener, LoginListener, UserInfoReceiver {

    /**
     * A running total of callbacks received. It is never reset, so each await(n) below waits for
     * the n-th result overall.
     */
    int results;

    @Test
    public void play() throws Exception {
        new SdkServer().start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        InitManager sdk = InitManager.InitManagerHolder.INSTANCE;
        LoginManager login = LoginManager.LoginManagerHolder.INSTANCE;

        // The server does not know this game id. Its answer still comes through onInitResult and
        // counts as the first result.
        sdk.init(game, "{\"game_id\":\"404\"}", this);
        await(1);
        sdk.init(game, "{\"game_id\":\"" + GAME_ID + "\"}", this);
        await(2);

        // The client app isn't installed, so the web login page opens; the example plays the page.
        login.loginWithCallback(game, this);
        // Runs pending main-looper work, including the transaction that adds the web login page,
        // so the lookup by tag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        WebLoginDialog page = (WebLoginDialog) game.getFragmentManager().findFragmentByTag("com.hykb.sdk:login.web");
        // Calls the JavaScript interface method directly, as the page script would.
        page.onLogin(ACCOUNT, "Player One", AUTH_USERNAME, AUTH_TOKEN);
        await(3);

        // Restores from the account saved by the login above. After logout the second restore
        // reports null.
        login.restoreSession(game, this);
        await(4);
        login.logout(game);
        login.restoreSession(game, this);
        await(5);
    }

    void await(int count) throws InterruptedException {
        // Polls for up to 10 seconds, idling the main looper so callbacks posted from the
        // background thread run. On timeout it returns without failing.
        for (long end = System.currentTimeMillis() + 10000; results < count && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    void print(String result) {
        results++;
        System.out.println(result);
    }

    public void onInitResult(int code, String msg, JSONObject data) {
        print("init: code=" + code + " msg=" + msg + " data=" + data);
    }

    public void onInitError(int code, String msg) {
        print("init error: code=" + code + " msg=" + msg);
    }

    public void onLoginSuccess(UserInfo userInfo) {
        print("login: " + userInfo);
    }

    public void onLoginFailed(int code) {
        print("login failed: code=" + code);
    }

    public void onUserInfo(UserInfo userInfo) {
        print("restore: " + userInfo);
    }
}
