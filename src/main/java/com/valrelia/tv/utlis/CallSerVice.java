/*
 * Opens a dialog that shows a phone number and, on confirm, hands the number to the system dialer.
 * The dialog must be shown before its window is resized to the display width and before its views
 * are looked up, and both buttons dismiss it.
 */
package com.valrelia.tv.utlis;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.view.AboutDialog;

public class CallSerVice {


    public static void callSerVicePhone(String phone,Context context){
        AboutDialog dialog = new AboutDialog(context);

        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        lp.width = d.getWidth(); // 宽度为屏幕宽度
        window.setAttributes(lp);
        TextView content = dialog.findViewById(R.id.tv_phone);
        // The same number is shown here and later prefixed with tel: for the dial intent.
        content.setText(phone);
        TextView calling = dialog.findViewById(R.id.tv_call);
        TextView cancel = dialog.findViewById(R.id.tv_cancel);

        calling.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                // NEW_TASK lets the dial screen start from a context that is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        cancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
