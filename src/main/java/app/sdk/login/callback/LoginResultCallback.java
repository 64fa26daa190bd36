/*
 * The SDK-internal login outcome: a success flag, a code and the user.
 */
package app.sdk.login.callback;

import app.sdk.login.model.UserInfo;

/**
 * 登录结果回调
 */
public interface LoginResultCallback {

    void onResult(boolean success, int code, UserInfo userInfo);
}
