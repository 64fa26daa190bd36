/*
 * A headless fragment that runs login in the client app. On creation it registers with
 * LoginManager and launches the client's login activity for a result. A RESULT_OK with data sends
 * the four returned extras to loginWithAccount. Any other result reports failure -1 at once on the
 * main thread.
 */
package app.sdk.login.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;

import app.common.SdkUtils;
import app.sdk.login.LoginManager;

/**
 * 无界面的登录页，打开客户端登录并接收结果
 */
public class LoginFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不展示弹窗
        setShowsDialog(false);
        LoginManager.LoginManagerHolder.INSTANCE.setLoginFragment(this);
        restartLogin();
    }

    public void restartLogin() {
        Intent intent = new Intent(SdkUtils.CLIENT_PACKAGE + ".action.LOGIN");
        intent.setPackage(SdkUtils.CLIENT_PACKAGE);
        intent.putExtra("package_name", SdkUtils.getPackageName());
        // onActivityResult does not check the request code, so any result delivered to this
        // fragment is treated as the login's result.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoginManager manager = LoginManager.LoginManagerHolder.INSTANCE;
        if (resultCode == Activity.RESULT_OK && data != null) {
            manager.loginWithAccount(data.getStringExtra("account"), data.getStringExtra("nick"),
                    data.getStringExtra("auth_username"), data.getStringExtra("auth_token"));
        } else {
            manager.notifyResult(false, -1);
        }
    }
}
