/*
 * Shows short messages through one shared Toast that is created on first use from the application
 * context and then reused, so each new message replaces the text and duration of the previous one
 * instead of stacking. Null or empty text is filtered out before display, and shake plays a view
 * animation.
 */
package com.valrelia.tv.utlis;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.valrelia.tv.R;
import com.valrelia.tv.app.App;

public class AppToast {

    private static Toast toast;

    /**
     * Null or empty text returns the current toast unchanged, which is still null before the first
     * message.
     */
    private static Toast initToast(CharSequence text, int duration) {
        if (ObjectUtil.isNullOrEmpty(text)) {
            return toast;
        }

        if (toast == null) {
            toast = Toast.makeText(App.getAppContext(), text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        return toast;
    }


    private AppToast() {
    }


    public static void shake(View view) {
        Animation shake = AnimationUtils.loadAnimation(App.getAppContext(), R.anim.home_item_shake);
        view.startAnimation(shake);
    }


    public static void showToast(String text) {
        if(text != null && !text.trim().isEmpty()){
            initToast(text, Toast.LENGTH_SHORT).show();
        }
    }


    public static void showToast(String text, int duration) {
        if (!ObjectUtil.isNullOrEmpty(text)) {
            initToast(text, duration).show();
        }
    }


    public static void show(Context context, int resId, int duration) {
        CharSequence text = context.getResources().getText(resId);
        if (!ObjectUtil.isNullOrEmpty(text)) {
            initToast(text, duration).show();
        }
    }

}
