/*
 * The verification callback for session restore. It overrides onVerified, so it saves nothing,
 * shows no banned tip and sends no login result. The listener must also implement
 * UserInfoReceiver, because onVerified casts it.
 */
package app.sdk.login;

import android.app.Activity;

import app.bridge.UserInfoReceiver;
import app.sdk.init.listener.LoginListener;

import org.json.JSONObject;

/**
 * 恢复登录态的验证结果，告知游戏恢复的用户，失败时为null
 */
public class RestoreLoginCallback extends AccountLoginCallback {

    public final LoginListener listener;

    public RestoreLoginCallback(LoginManager manager, LoginListener listener, Activity activity) {
        // 昵称已保存，不再写入
        super(manager, null);
        this.listener = listener;
    }

    @Override
    protected void onVerified(int code, JSONObject data) {
        ((UserInfoReceiver) listener).onUserInfo(code == 100 ? manager.userInfo : null);
    }
}
