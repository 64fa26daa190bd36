/*
 * Handles one account verification. The HTTP callbacks record the body or the failure status on
 * the background thread, then repost this object to the main thread, where run turns the response
 * into a code. On code 100 it stores the session id and passes data's anti_addiction object to
 * TelreRoManager. Any other code clears the manager's user. onVerified then saves the account and
 * reports success, or, for 1003, shows the banned tip and reports failure. Subclasses replace
 * onVerified to report in another way.
 */
package app.sdk.login;

import android.content.Context;

import app.common.SdkUtils;
import app.sdk.login.model.BannedTip;
import app.sdk.login.model.UserInfo;
import app.sdk.telrero.TelreRoManager;
import app.sdk.util.HttpCallback;
import app.sdk.util.MainThreadExecutor;
import app.sdk.util.SdkLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号验证结果，在主线程处理
 */
public class AccountLoginCallback implements HttpCallback, Runnable {

    public final LoginManager manager;
    public final String nick;

    // 服务端返回，请求失败时为null
    public String body;

    // 请求失败时的状态码
    public int statusCode;

    public AccountLoginCallback(LoginManager manager, String nick) {
        this.manager = manager;
        this.nick = nick;
    }

    @Override
    public void onSuccess(String body) {
        this.body = body;
        MainThreadExecutor.post(this);
    }

    @Override
    public void onFailure(int statusCode, String msg) {
        SdkLog.error("Login", msg);
        this.statusCode = statusCode;
        MainThreadExecutor.post(this);
    }

    // 成功时保存会话并开始防沉迷，失败时清除用户，无法解析时为2001
    @Override
    public void run() {
        // With no body, the failure status becomes the code. Example: a body of {"code":1002}
        // gives code 1002, no data, a cleared user and onVerified(1002, null). An empty or
        // non-JSON body, or a 100 or 1003 reply without data, ends as 2001.
        int code = statusCode;
        JSONObject data = null;
        if (body != null) {
            try {
                JSONObject json = new JSONObject(body);
                code = json.optInt("code");
                if (code == 100 || code == 1003) {
                    data = json.getJSONObject("data");
                }
                if (code == 100) {
                    manager.sessionId = data.getString("session_id");
                    TelreRoManager.TelreRoManagerHolder.INSTANCE.onLogin(data.getJSONObject("anti_addiction"));
                }
            } catch (JSONException e) {
                SdkLog.error("Login", e.getMessage());
                code = 2001;
            }
        }
        if (code != 100) {
            manager.userInfo = null;
        }
        onVerified(code, data);
    }

    // 成功时保存账号供恢复登录态
    protected void onVerified(int code, JSONObject data) {
        if (code == 100) {
            UserInfo user = manager.userInfo;
            SdkUtils.appContext.getSharedPreferences(SdkUtils.getPrefsName(), Context.MODE_PRIVATE).edit()
                    .putString("account", user.account + "|" + user.authUsername + "|" + user.authToken)
                    .putString("nick", nick).apply();
            manager.dismissWebFragment();
            manager.notifyResult(true, 100);
        } else {
            if (code == 1003) {
                manager.showBannedTip(manager.activity, new BannedTip(data.optString("message"),
                        data.optString("left_text"), data.optString("right_text")));
            }
            manager.notifyResult(false, code);
        }
    }
}
