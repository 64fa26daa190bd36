/*
 * The game's callbacks for an interactive login: the user on success, or a failure code.
 */
package app.sdk.init.listener;

import app.sdk.login.model.UserInfo;

/**
 * 登录监听，由游戏实现
 */
public interface LoginListener {

    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed(int code);
}
