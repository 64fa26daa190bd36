/*
 * Left button action for the banned-account dialog: it only dismisses the dialog.
 */
package app.sdk.login.ui;

import android.view.View;

/**
 * 关闭封禁提示
 */
public class LeftButtonClickListener implements View.OnClickListener {

    public final BannedTipDialog dialog;

    public LeftButtonClickListener(BannedTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
