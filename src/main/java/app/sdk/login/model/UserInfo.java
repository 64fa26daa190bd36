/*
 * The logged-in user's account, nick and auth credentials.
 */
package app.sdk.login.model;

/**
 * 登录用户
 */
public class UserInfo {

    public String account;
    public String nick;
    public String authUsername;
    public String authToken;

    public UserInfo(String account, String nick, String authUsername, String authToken) {
        this.account = account;
        this.nick = nick;
        this.authUsername = authUsername;
        this.authToken = authToken;
    }

    @Override
    public String toString() {
        // authToken is left out, so printing a user, as the example game does, does not show the
        // token.
        return "UserInfo{account=" + account + ", nick=" + nick + ", authUsername=" + authUsername + "}";
    }
}
