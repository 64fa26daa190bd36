/*
 * Background Runnable that posts the init request. The game's config JSON string is sent unchanged
 * under config, next to the common parameters. The InitResponseHandler gets this task so it can
 * reach the listener.
 */
package app.sdk.init;

import app.sdk.net.SdkRequest;

import java.util.Map;

/**
 * 初始化请求，在后台线程执行
 */
public class InitTask implements Runnable {

    public final String initConfigJson;

    public final GameInitApi.InitListener listener;

    public InitTask(String initConfigJson, GameInitApi.InitListener listener) {
        this.initConfigJson = initConfigJson;
        this.listener = listener;
    }

    @Override
    public void run() {
        Map<String, String> params = SdkRequest.commonParams();
        params.put("config", initConfigJson);
        SdkRequest.post(GameInitApi.INIT_URL, params, new InitResponseHandler(this));
    }
}
