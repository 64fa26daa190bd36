/*
 * A Runnable that delivers an init error on the main thread, reaching the listener through the
 * handler's InitTask.
 */
package app.sdk.init;

/**
 * 在主线程回调初始化错误
 */
public class InitErrorTask implements Runnable {

    public final InitResponseHandler handler;
    public final int code;
    public final String msg;

    public InitErrorTask(InitResponseHandler handler, int code, String msg) {
        this.handler = handler;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        handler.task.listener.onInitError(code, msg);
    }
}
