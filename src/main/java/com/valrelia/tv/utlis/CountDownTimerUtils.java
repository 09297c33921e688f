/*
 * Drives a resend-code button. The countdown disables the bound TextView and shows the remaining
 * seconds, then re-enables it when time runs out. Meanwhile sendPostCode posts the phone number to
 * an SMS captcha endpoint and reacts to the returned JSON code. The TextView given to the
 * three-argument constructor is used by the tick, finish and response handlers.
 */
package com.valrelia.tv.utlis;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.valrelia.tv.api.APIUtils;
import com.valrelia.tv.api.Callback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CountDownTimerUtils extends CountDownTimer {

    public TextView mView;
    public int num = 4;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }


    /**
     * Use this constructor when ticks or responses update the view; the two-argument form leaves
     * mView unset.
     */
    public CountDownTimerUtils(TextView view, long millisInFuture, long countDownInterval) {
        this(millisInFuture, countDownInterval);
        mView = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mView.setClickable(false);
        // Integer division truncates, so 59,500 ms left shows 59.
        mView.setText(millisUntilFinished / 1000 + "后获取");
        mView.setTextColor(Color.parseColor("#b1b1b1"));
    }

    @Override
    public void onFinish() {
        mView.setText("重新获取");
        // The view becomes clickable again only here, after the full duration.
        mView.setClickable(true);
        mView.setTextColor(Color.parseColor("#FF4C02"));
    }

    /**发送验证码*/
    public void sendPostCode(String phone, Context context){
        // An empty phone or a missing context shows a check-the-number toast and sends nothing.
        if(!TextUtils.isEmpty(phone) && context != null){
            Map<String ,Object> maps =new HashMap<>() ;
            maps.put("mobile",phone) ;

            APIUtils.sendPost("https://api.school.example/api/sms/sendCaptcha", maps, context, null, new Callback<String>() {
                @Override
                public void onSuccess(String result) {
                    if(!TextUtils.isEmpty(result)){
                        try {
                            JSONObject object =new JSONObject(result) ;
                            int code = object.getInt("code");
                            // Code 200 confirms sending. Code 500 turns the view grey and
                            // unclickable with a limit-exceeded label, which lasts until onTick or
                            // onFinish next writes the view. Any other code just toasts the server
                            // msg.
                            if(code ==200){
                                AppToast.showToast("验证码已发送");
                                LogUtil.d("短信验证码返回信息;"+object.get("msg"));
                            }
                            else if(code ==500){
                                mView.setText("次数超限");
                                mView.setClickable(false);
                                mView.setTextColor(Color.parseColor("#b1b1b1"));
                                AppToast.showToast(object.get("msg") +"");
                            }
                            else{
                                AppToast.showToast(object.get("msg") +"");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onError(Throwable e, boolean flag) {
                    AppToast.showToast("发送验证码失败");
                }
            });

        }else{
            AppToast.showToast("检查手机号");
        }
    }
}
