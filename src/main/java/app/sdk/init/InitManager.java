/*
 * A singleton that starts an init request and passes its result on to the game. init stores the
 * activity and the game's listener, then passes this object as the request's listener. So results
 * return through onInitResult or onInitError, which forward to whichever listener the latest init
 * stored. Code 100 keeps the returned data and marks the SDK initialized. Any other code with a
 * non-empty maintenance_content first shows the maintenance dialog on the stored activity.
 */
package app.sdk.init;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.SdkUtils;
import app.sdk.ui.maintenance.MaintenanceDialogFragment;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 初始化管理
 */
public class InitManager implements GameInitApi.InitListener {

    // 是否已初始化
    public AtomicBoolean initialized = new AtomicBoolean(false);

    // 初始化返回的游戏数据
    public JSONObject initData;

    // 上下文
    public Activity activity;

    // 游戏的监听
    public GameInitApi.InitListener listener;

    private InitManager() {

    }

    // 静态加载
    public static class InitManagerHolder {
        public static final InitManager INSTANCE = new InitManager();
    }

    public void init(Activity activity, String initConfigJson, GameInitApi.InitListener listener) {
        // Set before the request, so the SdkUtils helpers that need the application context work
        // from here on.
        SdkUtils.appContext = activity.getApplicationContext();
        this.activity = activity;
        this.listener = listener;
        GameInitApi.requestInit(initConfigJson, this);
    }

    @Override
    public void onInitResult(int code, String msg, JSONObject data) {
        if (code == 100) {
            initData = data;
            initialized.set(true);
        } else if (data != null && !TextUtils.isEmpty(data.optString("maintenance_content"))) {
            // 维护中，展示维护公告
            MaintenanceDialogFragment dialog = new MaintenanceDialogFragment();
            Bundle args = new Bundle();
            args.putString("maintenance_content", data.optString("maintenance_content"));
            dialog.setArguments(args);
            dialog.show(activity.getFragmentManager(), "app.sdk:init.maintenance");
        }
        listener.onInitResult(code, msg, data);
    }

    @Override
    public void onInitError(int code, String msg) {
        listener.onInitError(code, msg);
    }
}
