/*
 * Closes the maintenance dialog. The test idles the main looper before checking that the dialog is
 * gone.
 */
package app.sdk.ui.maintenance;

import android.view.View;

/**
 * 关闭维护弹窗
 */
public class NegativeButtonClickListener implements View.OnClickListener {

    public final MaintenanceDialogFragment fragment;

    public NegativeButtonClickListener(MaintenanceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
