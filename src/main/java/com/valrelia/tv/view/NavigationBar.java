/*
 * Title bar that fills its title from the nb_title XML attribute and applies a default colour only
 * when the layout sets no background. Back clicks go to the listener set through setOnBackListen,
 * and setTile later replaces the title.
 */
package com.valrelia.tv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrelia.tv.R;

/**
 * Title bar: a back button and the title from app:nb_title.
 */
public class NavigationBar extends LinearLayout {

    private final TextView tvTitle;
    private OnBackListen onBackListen;

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // super has already applied any background from the XML, so only bars without one get the
        // default.
        if (getBackground() == null) {
            setBackgroundResource(R.color.core_bar_bg);
        }
        inflate(context, R.layout.view_navigation_bar, this);
        tvTitle = (TextView) findViewById(R.id.nb_title);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavigationBar);
        // A missing attribute yields null, which leaves the title empty.
        tvTitle.setText(a.getString(R.styleable.NavigationBar_nb_title));
        a.recycle();
        findViewById(R.id.nb_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click does nothing.
                if (onBackListen != null) {
                    onBackListen.back();
                }
            }
        });
    }

    public void setOnBackListen(OnBackListen onBackListen) {
        this.onBackListen = onBackListen;
    }

    public void setTile(String title) {
        // Overrides the title from the attribute at any time.
        tvTitle.setText(title);
    }

    public interface OnBackListen {
        void back();
    }
}
