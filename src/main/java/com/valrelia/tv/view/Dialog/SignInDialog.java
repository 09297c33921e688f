/*
 * Shows a centred, full-width sign-in dialog. On creation it claims the sign-in coin reward,
 * unless the app-wide App.isSin flag says the reward was already claimed. While the request runs,
 * a loading indicator is shown. A code-200 response stores the returned balance in shared
 * preferences and sets the flag, so later openings skip the request while the flag stays true.
 */
package com.valrelia.tv.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valrelia.tv.R;
import com.valrelia.tv.api.APIUtils;
import com.valrelia.tv.api.Callback;
import com.valrelia.tv.app.App;
import com.valrelia.tv.entity.AddSignEntity;
import com.valrelia.tv.utlis.ProgressDialogUtil;
import com.valrelia.tv.utlis.SharedPrefUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SignInDialog extends Dialog {
    private ImageView IvClose;
    private ArrayList<Integer> objects = new ArrayList<>();
    private Calendar ca = Calendar.getInstance();

    public SignInDialog(@NonNull Context context) {
        // The MyDialog style resource sets the window's look.
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        setCancelable(false);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);  // 此处可以设置dialog显示的位置为居中
        // Following setCancelable(false), this still lets a tap outside the window close the
        // dialog.
        setCanceledOnTouchOutside(true);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = window.getAttributes();
        Display display = windowManager.getDefaultDisplay();
        lp.width = display.getWidth();
        window.setAttributes(lp);

        IvClose = (ImageView) findViewById(R.id.iv_close);
        // The listener type comes from the aliplayer package; it is passed to setOnClickListener
        // and only dismisses the dialog.
        IvClose.setOnClickListener(new com.valrelia.tv.aliplayer.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The flag is set only after a code-200 response, so a failed or rejected claim is tried
        // again the next time the dialog is created.
        if (!App.isSin) {
            addCoinajax();
        }

    }



    /**
     * Posts coinAddType 1 to claim the reward. The loading indicator started here is stopped in
     * both onSuccess and onError, so it closes whatever the response code.
     */
    private void addCoinajax() {
        //签到领取
        ProgressDialogUtil.getInstance().startLoad(getContext(),"");
        Map<String, Object> params = new HashMap<>();
        params.put("coinAddType", 1);
        APIUtils.sendPost("https://api.edu-app.example/api/Apicoin/addCoinAjax", params, getContext(), AddSignEntity.class, new Callback<AddSignEntity>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onSuccess(AddSignEntity result) {
                if (result != null && result.getCode() == 200) {
                   String  balance = result.getData().getBalance();
                    // The balance is stored as the string the server returned, with no parsing.
                    SharedPrefUtil.getInstance().putString("com.valrelia.tvbalance", balance);
                    App.isSin = true;
                }
                ProgressDialogUtil.getInstance().stopLoad();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A failure only closes the indicator; the flag stays false.
                ProgressDialogUtil.getInstance().stopLoad();
            }
        });
    }
}
