/*
 * The web login page, shown in a dialog. It registers itself as LoginManager's web fragment. It
 * shows a WebView with JavaScript enabled that loads user/web_login, and exposes itself to the
 * page as GameSdk. The page returns the account by calling onLogin, which passes the four values
 * to loginWithAccount.
 */
package app.sdk.login.ui;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.sdk.login.LoginManager;
import app.sdk.net.SdkRequest;

/**
 * 网页登录，页面通过 JavaScript 接口交回账号
 */
public class WebLoginDialog extends DialogFragment {

    public static final String JS_NAME = "GameSdk";

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginManager.LoginManagerHolder.INSTANCE.setWebFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, JS_NAME);
        webView.loadUrl(SdkRequest.buildUrl("user/web_login"));
        return webView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 关闭后不再拦截下次网页登录
        LoginManager.LoginManagerHolder.INSTANCE.webFragment = null;
    }

    /**
     * Only methods with this annotation can be reached from the page script. Android calls them on
     * a WebView background thread, not on the main thread.
     */
    @JavascriptInterface
    public void onLogin(String account, String nick, String authUsername, String authToken) {
        LoginManager.LoginManagerHolder.INSTANCE.loginWithAccount(account, nick, authUsername, authToken);
    }
}
