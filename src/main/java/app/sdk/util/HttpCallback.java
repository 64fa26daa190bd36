/*
 * A request outcome callback: the body on success, or a status code and message on failure.
 */
package app.sdk.util;

/**
 * 请求结果回调，在后台线程调用
 */
public interface HttpCallback {

    void onSuccess(String body);

    void onFailure(int statusCode, String msg);
}
