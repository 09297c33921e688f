/*
 * Shows HTML in a TextView with clickable links and images loaded through Glide. After
 * Html.fromHtml and setText, it copies the view's text into a SpannableStringBuilder and strips
 * every span. It then adds back only URL, image, style and foreground-colour spans at their old
 * positions. Each link also gets a fixed colour. Each image gets a new ImageSpan whose drawable
 * comes from getUrlDrawable.
 */
package com.valrelia.tv.view.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

public class ImageTextUtil {
    public static void setImageText(TextView textView, String html) {
        Spanned span = Html.fromHtml(html);//你的内容
        int version = android.os.Build.VERSION.SDK_INT;
        // Both calls inside exist from API 11, hence the version check.
        if (version >= Build.VERSION_CODES.HONEYCOMB) {
            textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            textView.setTextIsSelectable(true);
        }
        textView.setText(span);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The text is read back after setMovementMethod because the view may now hold a Spannable
        // copy; without one, the plain span stays as set.
        CharSequence charSequence = textView.getText();
        if (charSequence instanceof Spannable) {
            int end = charSequence.length();
            Spannable span_text = (Spannable) textView.getText();
            URLSpan[] url_span = span_text.getSpans(0, end, URLSpan.class);
            ImageSpan[] image_span = span_text.getSpans(0, end, ImageSpan.class);
            StyleSpan[] style_span = span_text.getSpans(0, end, StyleSpan.class);
            ForegroundColorSpan[] colors_span = span_text.getSpans(0, end, ForegroundColorSpan.class);
            SpannableStringBuilder ssb = new SpannableStringBuilder(charSequence);
            // Once the spans are cleared, only the four kinds re-added below survive. Their
            // positions still come from span_text, which has the same characters, so the offsets
            // match.
            ssb.clearSpans();
            for (URLSpan url : url_span) {
                ssb.setSpan(url, span_text.getSpanStart(url), span_text.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF12ADFA")), span_text.getSpanStart(url), span_text.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            for (ImageSpan image : image_span) {
                // The image span from Html is swapped for one whose drawable Glide fills in later,
                // keeping the same source string.
                ssb.setSpan(new ImageSpan(getUrlDrawable(image.getSource(), textView), image.getSource()), span_text.getSpanStart(image), span_text.getSpanEnd(image), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            for (StyleSpan style : style_span) {
                ssb.setSpan(style, span_text.getSpanStart(style), span_text.getSpanEnd(style), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            for (ForegroundColorSpan colors : colors_span) {
                ssb.setSpan(colors, span_text.getSpanStart(colors), span_text.getSpanEnd(colors), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(ssb);
        }
    }

    public static Drawable getUrlDrawable(String url, TextView textView) {
        // Each call builds a new getter, which overwrites the view's tag. One text view with
        // several images therefore ends up tagged with the getter of the last image.
        GlideImageGetter imageGetter = new GlideImageGetter(textView.getContext(), textView);
        return imageGetter.getDrawable(url);
    }
}
