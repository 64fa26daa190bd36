/*
 * Opens a tapped maintenance-notice link in an external viewer through ACTION_VIEW.
 */
package app.sdk.ui.maintenance;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import app.sdk.ui.text.ClickableLinkMovementMethod;

/**
 * 用浏览器打开维护公告中的链接
 */
public class MaintenanceLinkListener implements ClickableLinkMovementMethod.OnLinkClickListener {

    public final MaintenanceDialogFragment fragment;

    public MaintenanceLinkListener(MaintenanceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onClick(TextView textView, String url) {
        fragment.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        // Returning true tells ClickableLinkMovementMethod the tap is handled, so
        // LinkMovementMethod does not also open the link.
        return true;
    }
}
