/*
 * A character style for maintenance-notice links: it paints the covered text in the given color
 * and turns the underline off.
 */
package app.sdk.ui.maintenance;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * 维护公告的链接样式：指定颜色，无下划线
 */
public class MaintenanceLinkSpan extends CharacterStyle {

    public final int color;

    public MaintenanceLinkSpan(MaintenanceDialogFragment fragment, int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(color);
        tp.setUnderlineText(false);
    }
}
