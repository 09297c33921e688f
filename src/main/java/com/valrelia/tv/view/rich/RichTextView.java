package com.valrelia.tv.view.rich;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valrelia.tv.view.view.ImageTextUtil;

/**
 * TextView that shows HTML text with its pictures (loaded by Glide through ImageTextUtil).
 */
public class RichTextView extends TextView {

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRichText(String html) {
        ImageTextUtil.setImageText(this, html == null ? "" : html);
    }
}
