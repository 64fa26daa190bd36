/*
 * A link movement method that lets a listener handle link taps first. When the finger lifts, it
 * finds the URLSpan under the touch and offers its URL to the listener. The event falls through to
 * LinkMovementMethod when no listener is set, no link is hit or the listener returns false. So
 * sharedInstance, which has no listener, acts like a plain LinkMovementMethod.
 */
package app.sdk.ui.text;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 链接点击交给监听处理，监听不处理时由链接自己打开
 */
public class ClickableLinkMovementMethod extends LinkMovementMethod {

    // 共用实例，不可设置监听
    public static final ClickableLinkMovementMethod sharedInstance = new ClickableLinkMovementMethod();

    public OnLinkClickListener onLinkClickListener;

    public void attach(TextView textView) {
        textView.setMovementMethod(this);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && onLinkClickListener != null) {
            // Converts view coordinates to layout coordinates by removing padding and adding
            // scroll. Example: a tap at x 50 with 10 px left padding and no scroll lands at layout
            // x 40.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
            if (links.length > 0 && onLinkClickListener.onClick(widget, links[0].getURL())) {
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    public interface OnLinkClickListener {

        boolean onClick(TextView textView, String url);
    }
}
