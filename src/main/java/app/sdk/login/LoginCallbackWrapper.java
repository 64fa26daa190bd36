/*
 * Adapts the SDK's three-argument result to the game's LoginListener. On success the user goes to
 * onLoginSuccess; on failure only the code goes to onLoginFailed.
 */
package app.sdk.login;

import app.sdk.init.listener.LoginListener;
import app.sdk.login.callback.LoginResultCallback;
import app.sdk.login.model.UserInfo;

/**
 * 将登录结果转给游戏的监听
 */
public class LoginCallbackWrapper implements LoginResultCallback {

    public final LoginListener listener;

    public LoginCallbackWrapper(LoginManager manager, LoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean success, int code, UserInfo userInfo) {
        if (success) {
            listener.onLoginSuccess(userInfo);
        } else {
            listener.onLoginFailed(code);
        }
    }
}
