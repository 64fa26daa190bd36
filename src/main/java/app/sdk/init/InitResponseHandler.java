/*
 * Receives the HTTP outcome of the init request and turns it into a listener call. An empty body
 * or a body that is not valid JSON becomes an InitErrorTask with code -1. A transport failure
 * keeps its status code. A valid body goes to GameInitApi.parseInitResponse with the owning task's
 * listener. Error paths are posted to the main thread and also logged.
 */
package app.sdk.init;

import android.text.TextUtils;

import app.sdk.util.HttpCallback;
import app.sdk.util.MainThreadExecutor;
import app.sdk.util.SdkLog;

import org.json.JSONException;

/**
 * 初始化请求结果处理
 */
public class InitResponseHandler implements HttpCallback {

    // 初始化任务
    public final InitTask task;

    public InitResponseHandler(InitTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String body) {
        try {
            if (TextUtils.isEmpty(body)) {
                SdkLog.error("Init", "服务端异常");
                MainThreadExecutor.post(new InitErrorTask(this, -1, "服务端异常"));
            } else {
                // Only the JSON constructor inside parseInitResponse can throw here; the opt*
                // lookups do not throw, so a well-formed body with unexpected fields still reaches
                // the listener.
                GameInitApi.parseInitResponse(body, task.listener);
            }
        } catch (JSONException e) {
            String msg = e.getMessage();
            SdkLog.error("Init", msg);
            MainThreadExecutor.post(new InitErrorTask(this, -1, msg));
        }
    }

    @Override
    public void onFailure(int statusCode, String msg) {
        SdkLog.error("Init", msg);
        // statusCode is whatever SdkRequest passes: the HTTP status for a non-200 reply, or -1 for
        // an IOException.
        MainThreadExecutor.post(new InitErrorTask(this, statusCode, msg));
    }
}
