/*
 * Dismisses the banned-account dialog and retries login with LoginManager's current activity and
 * callback.
 */
package app.sdk.login.ui;

import android.view.View;

import app.sdk.login.LoginManager;

/**
 * 关闭封禁提示，重新登录
 */
public class RightButtonClickListener implements View.OnClickListener {

    public final BannedTipDialog dialog;

    public RightButtonClickListener(BannedTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        LoginManager manager = LoginManager.LoginManagerHolder.INSTANCE;
        manager.autoLogin(manager.activity, manager.callback);
    }
}
