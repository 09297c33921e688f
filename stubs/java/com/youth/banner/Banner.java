// Stand-in for youth banner 1.x Banner: the app never gives it images, so nothing plays to stop.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {
    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stopAutoPlay() {
    }
}
