/*
 * One shared worker thread, so background tasks such as init and verify requests run one at a
 * time, in the order submitted.
 */
package app.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务
 */
public class BackgroundExecutor {

    // 共用的后台线程
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
