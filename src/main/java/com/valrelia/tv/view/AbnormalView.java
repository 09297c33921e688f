/*
 * Inflates a fixed layout into a centred vertical LinearLayout and fills its picture, text and
 * button from XML attributes. Whether the button shows depends only on whether a button text was
 * given. A button click goes to whichever listener setOnBackListen installed last. It has only the
 * (Context, AttributeSet) constructor, so it is built from layout XML.
 */
package com.valrelia.tv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrelia.tv.R;

/**
 * Empty/error state: picture (app:av_image), text (app:av_text) and a button (app:av_button_text,
 * hidden when not set) whose click goes to the OnButtonClickListener.
 */
public class AbnormalView extends LinearLayout {

    private final Button button;
    private OnButtonClickListener listener;

    public AbnormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.view_abnormal, this);
        button = (Button) findViewById(R.id.av_button);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AbnormalView);
        // Without this attribute, the picture from the layout stays as it is.
        if (a.hasValue(R.styleable.AbnormalView_av_image)) {
            ((ImageView) findViewById(R.id.av_image)).setImageDrawable(a.getDrawable(R.styleable.AbnormalView_av_image));
        }
        if (a.hasValue(R.styleable.AbnormalView_av_text)) {
            ((TextView) findViewById(R.id.av_text)).setText(a.getString(R.styleable.AbnormalView_av_text));
        }
        // Read before recycle, because the TypedArray must not be used after it is recycled.
        String buttonText = a.getString(R.styleable.AbnormalView_av_button_text);
        a.recycle();
        button.setText(buttonText);
        // Null or empty text hides the button and frees its space.
        button.setVisibility(TextUtils.isEmpty(buttonText) ? GONE : VISIBLE);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before a listener is set do nothing.
                if (listener != null) {
                    listener.OnClickListener(v);
                }
            }
        });
    }

    public String getButtonText() {
        // Returns an empty string when no button text was given.
        return button.getText().toString();
    }

    public void setOnBackListen(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnButtonClickListener {
        void OnClickListener(View v);
    }
}
