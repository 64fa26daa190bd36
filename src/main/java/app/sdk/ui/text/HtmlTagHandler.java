/*
 * An Html tag handler that centers the text inside center tags with an AlignmentSpan.
 */
package app.sdk.ui.text;

import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.AlignmentSpan;

import org.xml.sax.XMLReader;

/**
 * 处理Html未支持的标签：center 居中
 */
public class HtmlTagHandler implements Html.TagHandler {

    // center 标签开始的位置
    public int centerStart;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!"center".equalsIgnoreCase(tag)) return;
        // 居中是段落样式，须从段首到段尾
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append('\n');
        }
        // Example: with output "ab", the opening tag appends a newline and sets centerStart to 3.
        // After "cd", the closing tag appends another newline, so the span covers 3 to 6, which is
        // cd plus its newline.
        if (opening) {
            centerStart = output.length();
        } else {
            output.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                    centerStart, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
