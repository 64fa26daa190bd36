package app.sdk.login.api;

import app.sdk.net.SdkRequest;
import app.sdk.util.HttpCallback;

import java.util.Map;

/**
 * 账号验证请求，在后台线程执行
 */
public class VerifyTask implements Runnable {

    public final Map<String, String> params;
    public final HttpCallback callback;

    public VerifyTask(Map<String, String> params, HttpCallback callback) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        SdkRequest.post(SdkRequest.buildUrl("user/verify"), params, callback);
    }
}
