/*
 * Horizontal bar that passes a click on its back button to the OnBackListen set on it; the default
 * bar colour is applied only when the layout gave no background.
 */
package com.valrelia.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.valrelia.tv.R;

/**
 * Top bar of the login screens: a back button only.
 */
public class LoginBar extends LinearLayout {

    private OnBackListen onBackListen;

    public LoginBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // super has already applied any background from the XML, so a background set there is
        // kept.
        if (getBackground() == null) {
            setBackgroundResource(R.color.core_bar_bg);
        }
        inflate(context, R.layout.view_login_bar, this);
        findViewById(R.id.lb_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before setOnBackListen are ignored.
                if (onBackListen != null) {
                    onBackListen.back();
                }
            }
        });
    }

    public void setOnBackListen(OnBackListen onBackListen) {
        this.onBackListen = onBackListen;
    }

    public interface OnBackListen {
        void back();
    }
}
