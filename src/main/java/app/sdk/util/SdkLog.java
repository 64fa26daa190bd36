/*
 * Thin wrappers over android.util.Log at debug and error level.
 */
package app.sdk.util;

import android.util.Log;

/**
 * 日志
 */
public class SdkLog {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
