/*
 * Sends one user/verify request. verify builds a user JSON from the account, auth username and
 * auth token, without the nick, and adds it to the common parameters. It then queues the request
 * on the single background thread and returns at once. run posts the request on that thread, and
 * the callback receives the outcome there.
 */
package app.sdk.login.api;

import android.content.Context;

import app.sdk.login.model.UserInfo;
import app.sdk.net.SdkRequest;
import app.sdk.util.BackgroundExecutor;
import app.sdk.util.HttpCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录接口，一个实例为一次在后台执行的验证请求
 */
public class LoginApi implements Runnable {

    public final Map<String, String> params;
    public final HttpCallback callback;

    public LoginApi(Map<String, String> params, HttpCallback callback) {
        this.params = params;
        this.callback = callback;
    }

    // 立即返回，结果在后台线程回调
    public static void verify(Context context, UserInfo userInfo, HttpCallback callback) throws JSONException {
        JSONObject user = new JSONObject();
        user.put("account", userInfo.account);
        user.put("auth_username", userInfo.authUsername);
        user.put("auth_token", userInfo.authToken);
        Map<String, String> params = SdkRequest.commonParams();
        params.put("user", user.toString());
        BackgroundExecutor.execute(new LoginApi(params, callback));
    }

    @Override
    public void run() {
        SdkRequest.post(SdkRequest.buildUrl("user/verify"), params, callback);
    }
}
