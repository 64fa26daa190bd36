/*
 * Drives login as a single shared instance created lazily through LoginManagerHolder. autoLogin
 * checks the activity, the network, the processing flag and the init state, then either adds a
 * LoginFragment or shows a WebLoginDialog. The callback it stores is what notifyResult later
 * reports to, together with the current userInfo. loginWithAccount and restoreSession each build a
 * UserInfo and pass it to LoginApi.verify with their own callback object. Login and web dialogs
 * are held through weak references, so a dismissed fragment can be collected without this manager
 * keeping it alive.
 */
package app.sdk.login;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.bridge.UserInfoReceiver;
import app.common.SdkUtils;
import app.sdk.telrero.TelreRoManager;
import app.sdk.init.InitManager;
import app.sdk.init.listener.LoginListener;
import app.sdk.login.api.LoginApi;
import app.sdk.login.callback.LoginResultCallback;
import app.sdk.login.model.BannedTip;
import app.sdk.login.model.UserInfo;
import app.sdk.login.ui.BannedTipDialog;
import app.sdk.login.ui.LeftButtonClickListener;
import app.sdk.login.ui.LoginFragment;
import app.sdk.login.ui.RightButtonClickListener;
import app.sdk.login.ui.WebLoginDialog;
import app.sdk.util.SdkLog;

import java.lang.ref.WeakReference;

import org.json.JSONException;

/**
 * 登录
 */

public class LoginManager {


    // 回调
    public LoginResultCallback callback;

    // 登录信息
    public UserInfo userInfo;

    // 上下文
    public Activity activity;

    // sessionId
    public String sessionId;

    // 封禁提示
    public BannedTipDialog tipDialog;

    // WEB弹窗
    public WebLoginDialog webDialog;

    // 弹窗弱引用
    public WeakReference<DialogFragment> loginFragment;
    public WeakReference<DialogFragment> webFragment;

    private LoginManager() {

    }

    // 静态加载
    public static class LoginManagerHolder {
        public static final LoginManager INSTANCE = new LoginManager();
    }


    /**
     * 进入游戏时登录
     */
    public void autoLogin(Activity activity, LoginResultCallback callback) {
        // A null activity is reported as code -1000 only when there is a callback to receive it.
        if (activity == null && callback != null) {
            // activity为空，直接返回
            callback.onResult(false, -1000, null);
        } else {
            // When there is no network, the user sees a toast and the callback gets code 1009;
            // activity and callback are not stored on this path.
            if (!SdkUtils.isNetworkAvailable(activity)) {
                SdkUtils.showToast(activity,"网络异常，请检查网络");
                if (callback != null) callback.onResult(false, 1009, null);
            } else if (!SdkUtils.isProcessing()) {
                // The fields are stored before the init check so that notifyResult below, and
                // later result paths, reach this caller's callback.
                this.activity = activity;
                this.callback = callback;

                InitManager initManager = InitManager.InitManagerHolder.INSTANCE;
                // Login needs both the initialized flag and non-null initData; if either is
                // missing, the stored callback receives code -2.
                boolean allowed = initManager.initialized.get() && initManager.initData != null;
                if (!allowed) {
                    // 未初始化
                    notifyResult(false, -2);
                } else {
                    // 客户端版本支持时由客户端登录
                    if (SdkUtils.isClientVersionAtLeast(activity, 237L)) {
                        FragmentManager fm = activity.getFragmentManager();
                        LoginFragment loginFragment =
                                (LoginFragment) fm.findFragmentByTag("com.hykb.sdk:login");
                        // The fixed tag keeps a single LoginFragment per FragmentManager; a second
                        // autoLogin restarts the existing one instead of adding another.
                        // commitAllowingStateLoss lets the add go through even after the activity
                        // has saved its state.
                        if (loginFragment == null) {
                            loginFragment = new LoginFragment();
                            fm.beginTransaction().add(loginFragment,
                                    "com.hykb.sdk:login")
                                    .commitAllowingStateLoss();
                        } else {
                            // 已存在登录页，重新发起
                            loginFragment.restartLogin();
                        }
                    } else {
                        // 展示Web登录
                        showWebLogin(activity);
                    }
                }
            }
        }

    }

    public DialogFragment getLoginFragment() {
        // Returns null both when no fragment was registered and when the registered one has been
        // collected.
        return loginFragment != null && loginFragment.get() != null ? loginFragment.get() : null;
    }

    public void reset() {

        // Only the login result is cleared; activity, callback and the fragment references stay as
        // they were.
        userInfo = null;
        sessionId = null;

    }

    public void setWebFragment(DialogFragment fragment) {
        webFragment = new WeakReference<>(fragment);
    }

    /**
     * 带callback的login方法
     */
    public void loginWithCallback(final Activity activity, final LoginListener listener) {
        // LoginCallbackWrapper adapts the public LoginListener to the LoginResultCallback that
        // autoLogin stores.
        autoLogin(activity, new LoginCallbackWrapper(this, listener));
    }

    /**
     * 退出登录
     */
    public void logout(Activity activity) {
        // The logout notification is sent only when a user was logged in, but handleLogout runs on
        // every call.
        if (userInfo != null) {

            // 通知退出
            TelreRoManager.TelreRoManagerHolder.INSTANCE.onLogout();

            userInfo = null;
        }

        SdkUtils.handleLogout(activity);
    }

    /**
     * 账号登录
     */
    public void loginWithAccount(String account, String nick, String authUsername,
                                 String authToken) {

        // userInfo is set before verification so that callbacks and notifyResult can report it. If
        // building the request throws JSONException, it is cleared and code 2001 is reported.
        userInfo =
                new UserInfo(account, nick, authUsername,
                        authToken);

        SdkLog.debug("Login", userInfo.toString());
        try {
            LoginApi.verify(SdkUtils.appContext, userInfo, new AccountLoginCallback(this, nick));
        } catch (JSONException e) {
            e.printStackTrace();
            userInfo = null;
            notifyResult(false, 2001);
        }

    }

    /**
     * 展示提示弹窗
     */
    public void showBannedTip(Activity activity, final BannedTip tip) {
        // An existing dialog under the tag is reused and refreshed in place rather than shown a
        // second time.
        tipDialog = (BannedTipDialog) activity.getFragmentManager()
                .findFragmentByTag(
                        "com.hykb.sdk:tip.banned");
        BannedTipDialog dialog = tipDialog;
        if (dialog != null) {
            // 已经存在该弹窗，刷新内容
            dialog.tip = tip;
            // With a null tip only the click listeners are rebound and the visible text stays
            // unchanged.
            if (tip != null) {
                dialog.messageView.setText(tip.message);
                dialog.leftButton.setText(dialog.tip.leftText);
                // The right button is shown only for a non-empty rightText, and the left button
                // switches between the two-button and single-button backgrounds to match.
                if (!TextUtils.isEmpty(dialog.tip.rightText)) {
                    dialog.rightButton.setText(dialog.tip.rightText);
                    dialog.rightButton.setVisibility(View.VISIBLE);
                    dialog.leftButton.setBackgroundResource(SdkUtils.getDrawableResId(dialog.getActivity(),
                            "hykb_bg_default_dialog_left_btn"));
                } else {
                    dialog.rightButton.setVisibility(View.GONE);
                    dialog.leftButton.setBackgroundResource(SdkUtils.getDrawableResId(dialog.getActivity(),
                            "hykb_bg_default_dialog_single_btn"));
                }
            }
            dialog.leftButton.setOnClickListener(new LeftButtonClickListener(dialog));
            dialog.rightButton.setOnClickListener(new RightButtonClickListener(dialog));
        } else {
            tipDialog = new BannedTipDialog();
            Bundle args = new Bundle();
            // A new dialog receives the tip through its arguments under "tip" rather than through
            // its fields.
            args.putParcelable("tip", tip);
            tipDialog.setArguments(args);

            tipDialog.show(activity.getFragmentManager(),
                    "com.hykb.sdk:tip.banned");
        }
    }

    /**
     * WEB登录
     */
    public synchronized void showWebLogin(Activity activity) {
        // 如果Web登录弹窗已经存在，不再展示Web登录
        if (webFragment == null || webFragment.get() == null) {
            // The guard reads webFragment, which is set through setWebFragment, not the webDialog
            // field assigned here.
            webDialog = new WebLoginDialog();
            webDialog.show(activity.getFragmentManager(),
                                "com.hykb.sdk:login.web");
        }
    }

    public void dismissWebFragment() {
        // Nothing happens when no web fragment was registered or it has already been collected.
        if (webFragment != null && webFragment.get() != null) {
            webFragment.get().dismiss();
        }
    }


    public void setLoginFragment(DialogFragment fragment) {
        loginFragment = new WeakReference<>(fragment);
    }

    public void notifyResult(boolean result, int loginResultCode) {
        // The callback field is read once into a local, so the null check and the call use the
        // same reference.
        LoginResultCallback callback = this.callback;
        if (callback != null) {
            callback.onResult(result, loginResultCode, userInfo);
        }
    }

    /**
     * 恢复用户登录态（静默登录）
     */

    public void restoreSession(final Activity activity, final LoginListener callback) {
        this.activity = activity;

        // The nickname is stored apart from the account record and defaults to "" when absent.
        SharedPreferences settings = activity.getApplicationContext().getSharedPreferences(SdkUtils.getPrefsName(),
                Activity.MODE_PRIVATE);
        String nick = settings.getString("nick","");

        // 用户基本数据
        String savedAccount = SdkUtils.readSavedAccount(activity.getApplicationContext());
        // The saved record is split on a literal '|' into account, authUsername and authToken. For
        // example, "a|b|c" gives UserInfo("a", nick, "b", "c"), fields past the third are ignored,
        // and "a|b" yields no user.
        String[] accountFields = savedAccount.split("\\|");
        // Clearing first means a short record never leaves an earlier user in place.
        userInfo = null;
        if (accountFields != null && accountFields.length > 2) {
            userInfo = new UserInfo(accountFields[0], nick, accountFields[1],
                    accountFields[2]);
        }

        // With fewer than three fields there is no user. The callback must implement
        // UserInfoReceiver, or the cast throws.
        if (userInfo == null) {
            ((UserInfoReceiver) callback).onUserInfo(null);
        } else {
            try {

                // The outcome is reported by RestoreLoginCallback. If building the request throws
                // JSONException, the user is cleared and null is delivered as with no saved
                // account.
                LoginApi.verify(SdkUtils.appContext, userInfo, new RestoreLoginCallback(this, callback, activity));
            } catch (JSONException e) {
                e.printStackTrace();
                userInfo = null;
                ((UserInfoReceiver) callback).onUserInfo(null);
            }
        }

    }


}
