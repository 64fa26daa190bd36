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
 * 登录接口
 */
public class LoginApi {

    /**
     * 验证账号，在后台请求，立即返回
     */
    public static void verify(Context context, UserInfo userInfo, HttpCallback callback) throws JSONException {
        JSONObject user = new JSONObject();
        user.put("account", userInfo.account);
        user.put("auth_username", userInfo.authUsername);
        user.put("auth_token", userInfo.authToken);
        Map<String, String> params = SdkRequest.commonParams();
        params.put("user", user.toString());
        BackgroundExecutor.execute(new VerifyTask(params, callback));
    }
}
