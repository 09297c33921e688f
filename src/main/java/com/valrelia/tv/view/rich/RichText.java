package com.valrelia.tv.view.rich;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Rich text of an option row or a description; same as RichTextView.
 */
public class RichText extends RichTextView {

    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
