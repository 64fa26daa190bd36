/*
 * A banned-account dialog built through BaseDialogFragment. It reads the BannedTip from the tip
 * argument and finds its three views by resource name. Filling the views and setting listeners is
 * left to LoginManager.showBannedTip, which the tests also call to refresh a dialog already shown.
 */
package app.sdk.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.common.SdkUtils;
import app.sdk.login.LoginManager;
import app.sdk.login.model.BannedTip;
import app.sdk.ui.base.BaseDialogFragment;

/**
 * 封禁提示
 */
public class BannedTipDialog extends BaseDialogFragment {

    public BannedTip tip;

    public TextView messageView;
    public Button leftButton;
    public Button rightButton;

    @Override
    public void bindViews(View v) {
        // A name missing from the package resolves to id 0, and findViewById then returns null.
        messageView = v.findViewById(SdkUtils.getIdResId(getActivity(), "tv_banned_message"));
        leftButton = v.findViewById(SdkUtils.getIdResId(getActivity(), "dlg_btn_left"));
        rightButton = v.findViewById(SdkUtils.getIdResId(getActivity(), "dlg_btn_right"));
    }

    @Override
    public void bindListeners() {
        // 监听随提示内容一起在 applyLinks 中绑定
    }

    @Override
    public void readArguments() {
        tip = getArguments().getParcelable("tip");
    }

    @Override
    public void applyLinks() {
        // 弹窗已按标签加入，与刷新共用 showBannedTip
        LoginManager.LoginManagerHolder.INSTANCE.showBannedTip(getActivity(), tip);
    }

    @Override
    public String getLayoutName() {
        return "banned_tip_dialog";
    }
}
