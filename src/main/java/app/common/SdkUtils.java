/*
 * Static helpers and shared state for the SDK. appContext must be set by InitManager.init before
 * getPackageName or the saving of a verified account runs. isProcessing debounces repeated calls
 * against one shared clock. Resource ids are looked up by name in the calling context's package.
 * The saved account lives in the game_sdk preferences file: it is written after a verified login
 * and cleared by handleLogout.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * 工具方法
 */
public class SdkUtils {

    public static final String CLIENT_PACKAGE = "app.client";

    // 重复点击间隔（毫秒）
    public static final long PROCESS_INTERVAL = 500;

    // 应用上下文，初始化时设置
    public static Context appContext;

    // 上次放行的时间
    public static long lastProcessTime = -PROCESS_INTERVAL;

    public static String getPackageName() {
        return appContext.getPackageName();
    }

    /**
     * Returns false when there is no active network, and also when one exists but is not
     * connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 间隔内再次调用时返回true，忽略重复点击
     */
    public static boolean isProcessing() {
        // The window is measured from the last accepted call, and rejected calls do not move it.
        // With lastProcessTime at -500, a first call at elapsed time 0 passes, since 0 minus -500
        // is 500, which is not below 500. After a call accepted at 1000, a call at 1400 returns
        // true. A call at 1500 returns false and becomes the new start.
        long now = SystemClock.elapsedRealtime();
        if (now - lastProcessTime < PROCESS_INTERVAL) {
            return true;
        }
        lastProcessTime = now;
        return false;
    }

    /**
     * Returns false when the client package is not installed, so callers need no separate install
     * check.
     */
    public static boolean isClientVersionAtLeast(Context context, long versionCode) {
        try {
            return context.getPackageManager().getPackageInfo(CLIENT_PACKAGE, 0).getLongVersionCode() >= versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getIdResId(Context context, String name) {
        return getResId(context, name, "id");
    }

    public static int getDrawableResId(Context context, String name) {
        return getResId(context, name, "drawable");
    }

    public static int getLayoutResId(Context context, String name) {
        return getResId(context, name, "layout");
    }

    /**
     * Resources.getIdentifier returns 0 when the package has no resource of that name and type.
     */
    private static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getPrefsName() {
        return "game_sdk";
    }

    /**
     * 验证成功后保存的账号，格式为 account|authUsername|authToken，没有时为空串
     */
    public static String readSavedAccount(Context context) {
        return context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).getString("account", "");
    }

    /**
     * Removes both keys written at login from the same preferences file. apply updates the
     * in-memory values at once and writes to disk in the background.
     */
    public static void handleLogout(Activity activity) {
        activity.getApplicationContext().getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).edit()
                .remove("account").remove("nick").apply();
    }
}
