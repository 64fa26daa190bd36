/*
 * Shows a maintenance notice whose HTML comes from the "maintenance_content" argument. Links in it
 * are recoloured and routed back to this dialog: a per-dialog ClickableLinkMovementMethod carries
 * a MaintenanceLinkListener, and each link range gets a MaintenanceLinkSpan. The negative button
 * is handled by NegativeButtonClickListener, and the layout is looked up by the name from
 * getLayoutName. When the content is null or empty, applyLinks leaves the content view as the
 * layout defines it.
 */
package app.sdk.ui.maintenance;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;

import app.common.SdkUtils;
import app.sdk.ui.base.BaseDialogFragment;
import app.sdk.ui.text.ClickableLinkMovementMethod;
import app.sdk.ui.text.HtmlTagHandler;
import app.sdk.ui.text.SpanTextView;

/**
 * 维护
 */
public class MaintenanceDialogFragment extends BaseDialogFragment {

    public String maintenanceContent;

    // 容器
    public SpanTextView contentView;
    public Button negativeButton;

    @Override
    public void bindViews(View v) {
        contentView = v.findViewById(SdkUtils.getIdResId(getActivity(), "tv_maintenance_content"));
        negativeButton = v.findViewById(SdkUtils.getIdResId(getActivity(), "dlg_btn_negative"));

        // A transparent highlight stops a tapped link from being painted with the default
        // selection colour.
        contentView.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void bindListeners() {
        negativeButton.setOnClickListener(new NegativeButtonClickListener(this));
    }

    @Override
    public void readArguments() {
        maintenanceContent = getArguments().getString("maintenance_content");
    }

    @Override
    public void applyLinks() {
        if (!TextUtils.isEmpty(maintenanceContent)) {

            ClickableLinkMovementMethod linkMovementMethod = new ClickableLinkMovementMethod();
            contentView.setMovementMethod(linkMovementMethod);

            // 链接点击回调到当前弹窗
            MaintenanceLinkListener listener = new MaintenanceLinkListener(this);
            // The listener is attached only to a per-dialog instance; the shared instance is
            // rejected so that it never holds a reference to this dialog.
            if (linkMovementMethod == ClickableLinkMovementMethod.sharedInstance) {
                throw new UnsupportedOperationException("Setting a click listener on the instance returned by getInstance() is not supported to avoid memory leaks. Please use newInstance() or any of the linkify() methods instead.");
            }
            linkMovementMethod.onLinkClickListener = listener;
            linkMovementMethod.attach(contentView);


            // Html.fromHtml gets no image getter and uses HtmlTagHandler for tags it does not
            // handle itself.
            Spanned spannedStr = Html.fromHtml(maintenanceContent, null, new HtmlTagHandler());
            SpannableStringBuilder builder = new SpannableStringBuilder(spannedStr);
            // Spans are read from the builder, which has the same length and spans as spannedStr,
            // so the range covers the whole text.
            URLSpan[] urlSpans = builder.getSpans(0, spannedStr.length(), URLSpan.class);
            int linkColor = Color.parseColor("#23c268");
            // 用自定义的链接样式覆盖原有链接
            for (URLSpan urlSpan : urlSpans) {
                int spanStart = builder.getSpanStart(urlSpan);
                int spanEnd = builder.getSpanEnd(urlSpan);
                // The original URLSpans stay in place, and each link range gains a
                // MaintenanceLinkSpan in #23c268. SPAN_EXCLUSIVE_INCLUSIVE lets the new span grow
                // over text later inserted at its end.
                builder.setSpan(new MaintenanceLinkSpan(this, linkColor), spanStart, spanEnd,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            contentView.setCustomText(builder);
            // The movement method is set again after the text is replaced, so link taps stay
            // routed through the listener.
            contentView.setMovementMethod(linkMovementMethod);

        }
    }

    @Override
    public String getLayoutName() {
        return "hykb_init_maintenance_dialog_fragment";
    }




}
