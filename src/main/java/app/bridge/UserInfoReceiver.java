/*
 * The game's callback for a restored session's user, or null.
 */
package app.bridge;

import app.sdk.login.model.UserInfo;

/**
 * 恢复登录态的结果，由游戏实现；没有用户时为null
 */
public interface UserInfoReceiver {

    void onUserInfo(UserInfo userInfo);
}
