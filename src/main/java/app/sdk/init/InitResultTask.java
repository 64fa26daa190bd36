/*
 * A Runnable that carries an init result to the main thread and hands it to the callback. The
 * constructor takes data, code, callback, msg, while onInitResult takes code, msg, data.
 */
package app.sdk.init;

import org.json.JSONObject;

/**
 * 在主线程回调初始化结果
 */
public class InitResultTask implements Runnable {

    public final JSONObject data;
    public final int code;
    public final GameInitApi.InitListener callback;
    public final String msg;

    public InitResultTask(JSONObject data, int code, GameInitApi.InitListener callback, String msg) {
        this.data = data;
        this.code = code;
        this.callback = callback;
        this.msg = msg;
    }

    @Override
    public void run() {
        callback.onInitResult(code, msg, data);
    }
}
