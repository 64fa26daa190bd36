/*
 * Starts game initialisation by handing the config JSON and listener to BackgroundExecutor as an
 * InitTask. The response body is parsed here, and the listener is called through
 * MainThreadExecutor. INIT_URL is computed once when the class loads, so it uses whatever
 * SdkRequest.debugMode holds at that moment.
 */
package app.sdk.init;

import app.sdk.net.SdkRequest;
import app.sdk.util.BackgroundExecutor;
import app.sdk.util.MainThreadExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化
 */
public class GameInitApi {

    /**
     * 初始化游戏
     *
     * @param initConfigJson 初始化参数
     */
    public static void requestInit(String initConfigJson, InitListener listener) {
        BackgroundExecutor.execute(new InitTask(initConfigJson, listener));
    }

    /**
     * 解析返回值
     */
    public static void parseInitResponse(String body, InitListener callback) throws JSONException {
        JSONObject json = new JSONObject(body);
        // A missing "code" gives 0, a missing "msg" gives "", and a missing or non-object "data"
        // gives null. Any of these still reaches the listener through InitResultTask.
        int code = json.optInt("code");
        String msg = json.optString("msg");

        JSONObject data = json.optJSONObject("data");
        MainThreadExecutor.post(new InitResultTask(data, code, callback, msg));
    }

    // 初始化游戏接口
    public static final String INIT_URL = SdkRequest.buildUrl("game/init");

    // 监听
    public interface InitListener {

        void onInitResult(int code, String msg, JSONObject data);

        void onInitError(int code, String msg);
    }

}
