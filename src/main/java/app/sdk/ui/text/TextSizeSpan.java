/*
 * A text size span given in pixels, AbsoluteSizeSpan's default unit.
 */
package app.sdk.ui.text;

import android.text.style.AbsoluteSizeSpan;

/**
 * 以像素为单位的字号
 */
public class TextSizeSpan extends AbsoluteSizeSpan {

    public TextSizeSpan(int px) {
        super(px);
    }
}
