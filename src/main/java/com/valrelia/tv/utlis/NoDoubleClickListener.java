/*
 * Throttles clicks on a view: onClick passes a click on to the subclass's onNoDoubleClick only
 * when more than MIN_CLICK_DELAY_TIME milliseconds have passed since the last click it passed on.
 */
package com.valrelia.tv.utlis;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Dropped clicks leave lastClickTime unchanged. For taps at t, t+600 and t+1200 ms, the
        // 600 tap is dropped and the 1200 tap gets through.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
