/*
 * Posts a task to the main looper; under Robolectric the task runs when that looper is idled.
 */
package app.sdk.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程任务
 */
public class MainThreadExecutor {

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
