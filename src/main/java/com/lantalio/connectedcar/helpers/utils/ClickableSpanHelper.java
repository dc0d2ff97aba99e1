package com.lantalio.connectedcar.helpers.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import java.util.List;

public final class ClickableSpanHelper {

    /**
     * Puts spans.get(i) on the first occurrence of linkTexts.get(i) in the view's text and makes
     * the spans tappable. A link text that does not occur is skipped.
     */
    public static void setClickableSpans(TextView textView, List<String> linkTexts, List<ClickableSpan> spans) {
        final SpannableString text = new SpannableString(textView.getText());
        final String plainText = text.toString();

        for (int i = 0; i < linkTexts.size(); i++) {
            final String linkText = linkTexts.get(i);
            final int start = plainText.indexOf(linkText);
            if (start >= 0) {
                text.setSpan(spans.get(i), start, start + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
