/*
 * A singleton that holds the anti-addiction settings of the logged-in user. onLogin parses the
 * login response's object into a new TelreRoConfig and only then publishes it. onLogout drops the
 * config.
 */
package app.sdk.telrero;

import app.telrero.TelreRoConfig;

import org.json.JSONObject;

/**
 * 防沉迷
 */
public class TelreRoManager {

    // 登录时下发的防沉迷配置，未登录时为null
    public TelreRoConfig config;

    private TelreRoManager() {

    }

    // 静态加载
    public static class TelreRoManagerHolder {
        public static final TelreRoManager INSTANCE = new TelreRoManager();
    }

    public void onLogin(JSONObject antiAddiction) {
        TelreRoConfig telreRoConfig = new TelreRoConfig();
        telreRoConfig.parse(antiAddiction);
        config = telreRoConfig;
    }

    public void onLogout() {
        config = null;
    }
}
