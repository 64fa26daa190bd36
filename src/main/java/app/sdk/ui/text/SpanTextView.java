/*
 * A TextView whose setCustomText covers the whole text with a TextSizeSpan at the view's current
 * text size before showing it; null text is ignored.
 */
package app.sdk.ui.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class SpanTextView extends TextView {

    public void setCustomText(CharSequence text) {
        if (text == null) return;

        // getTextSize is in pixels and is truncated to int here.
        int textSize = (int)getTextSize();



        // A SpannableStringBuilder passed in is changed in place, so the caller's builder also
        // gains the span; any other text is first copied into a new builder.
        if (text instanceof SpannableStringBuilder) {
            SpannableStringBuilder sb = (SpannableStringBuilder) text;
            sb.setSpan(new TextSizeSpan(textSize),
                    0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            SpannableStringBuilder sb = new SpannableStringBuilder(text);
            sb.setSpan(new TextSizeSpan(textSize),
                    0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = sb;
        }

        setText(text);

    }

    public SpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected SpanTextView(Context context) {
        super(context);
    }
}
