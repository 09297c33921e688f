/*
 * Lets the user prove they own the account before changing its phone number, either with an SMS
 * code sent to the current number or with account and password, then passes that proof to
 * ChageZHPhoneOkActivity. initView wires focus highlights and a text watcher that restyles the
 * confirm button, and onClick handles code requests, the mode toggle and the hand-off. The State
 * field is shared by zhLogin, which flips it and reconfigures the inputs, and by onClick, which
 * uses it to choose which extras to send. mPhone is filled only by checkPhone, so in SMS mode the
 * number forwarded is the one validated at the last code request.
 */
package com.valrelia.tv.moudule.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.api.APIUtils;
import com.valrelia.tv.api.Callback;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.CommonBean;
import com.valrelia.tv.moudule.mian.LoginActivityOne;
import com.valrelia.tv.utlis.ActivityMgr;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utlis.CountDownTimerUtils;
import com.valrelia.tv.utlis.ProgressDialogUtil;
import com.valrelia.tv.view.NavigationBar;

import java.util.HashMap;
import java.util.Map;

/**
 *修改手机
 */
public class ChagePhoneActivity extends BaseActivity implements View.OnClickListener {
    private Button bd;
    private EditText phone;
    private EditText code;
    private TextView registerTvCode;
    private Button registerBtZc;
    private LinearLayout llPhone;
    private LinearLayout llCode;
    /**
     * Set only by checkPhone, which runs only when a code is requested, and read when the proof is
     * forwarded.
     */
    private String mPhone;
    private String mPsw1;
    private String mCode;
    private TextView tvZhYz;
    /**
     * Replaced by a new instance on every code request.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    private NavigationBar nb_agre;
    /**
     * 0 means SMS-code mode, which is the default int value, and 1 means password mode; zhLogin is
     * the only method that changes it.
     */
    private int State;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_chage_phone;
    }

    @Override
    protected void initView() {
        llPhone=(LinearLayout)findViewById(R.id.ll_bd_phone);
        llCode=(LinearLayout)findViewById(R.id.ll_bd_code);
        nb_agre=(NavigationBar)findViewById(R.id.nb_agre);
        nb_agre.setOnBackListen(this);
        tvZhYz=(TextView) findViewById(R.id.tv_zh_yz);
        phone = (EditText) findViewById(R.id.phone);
        code = (EditText) findViewById(R.id.code);
        registerTvCode = (TextView) findViewById(R.id.register_tv_code);
        registerTvCode.setOnClickListener(this);
        registerBtZc = (Button) findViewById(R.id.register_bt_zc);
        bd = (Button) findViewById(R.id.bd);
        bd.setOnClickListener(this);
        tvZhYz.setOnClickListener(this);
        phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    llPhone.setBackground(getResources().getDrawable(R.drawable.login_lll_shape));
                }else {
                    llPhone.setBackground(getResources().getDrawable(R.drawable.login_ll_shape));
                }
            }
        });
        code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    registerTvCode.setTextColor(Color.parseColor("#FF4C02"));
                    llCode.setBackground(getResources().getDrawable(R.drawable.login_lll_shape));
                }else {
                    registerTvCode.setTextColor(Color.parseColor("#D0D0D0"));
                    llCode.setBackground(getResources().getDrawable(R.drawable.login_ll_shape));
                }
            }
        });

        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Only changes the button's look; the click handler does not repeat this check.
                // The button shows the second shape only when the phone field holds exactly 11
                // characters and the code field exactly 6. For example, 11 characters plus "12345"
                // keeps login_bt_shap1. The check runs only when the code text changes, so editing
                // the phone field alone does not restyle the button.
                if (phone.getText().length() == 0 || phone.getText().length() != 11 || code.getText().length() == 0 || code.getText().length() != 6) {
                    bd.setBackground(getResources().getDrawable(R.drawable.login_bt_shap1));
                }else{
                    bd.setBackground(getResources().getDrawable(R.drawable.login_bt_shap11));
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.register_tv_code:
                //验证手机号码
                if (!checkPhone()){
                    return;
                }
                // 60 * 1000 = 60000 ms counted down in 1000 ms ticks, giving 60 ticks shown on
                // registerTvCode.
                mCountDownTimerUtils = new CountDownTimerUtils(registerTvCode, 60*1000, 1000);
                mCountDownTimerUtils.start();
                /**
                 * 调用验证码接口
                 */
                mCountDownTimerUtils.sendPostCode(mPhone,this);
                break;
            case R.id.bd:
                mCode = code.getText().toString();
                // In mode 0 the number saved at the last code request and the typed SMS code are
                // forwarded. In mode 1 the typed password travels under the same "old_code" key
                // and no number is sent. State goes as a String because the next screen reads it
                // with getStringExtra and compares it to "0".
                if (State == 0) {
                    //验证码
                    Intent intent1 = new Intent(ChagePhoneActivity.this, ChageZHPhoneOkActivity.class);
                    intent1.putExtra("old_mobile", mPhone);
                    intent1.putExtra("old_code", mCode);
                    intent1.putExtra("State", "" + State);
                    startActivity(intent1);
                } else {
                    //密码验证
                    Intent intent1 = new Intent(ChagePhoneActivity.this, ChageZHPhoneOkActivity.class);
                    intent1.putExtra("old_code", mCode);
                    intent1.putExtra("State", "" + State);
                    startActivity(intent1);
                }
                break;
            case R.id.tv_zh_yz:
                zhLogin();
                break;
        }

    }

    /**
     * 切换账号验证
     */
    private void zhLogin() {
        // Both fields are cleared on every switch so text typed for one mode is never sent as the
        // other; the code-request button is hidden in password mode because no SMS is needed
        // there.
        if (State == 0) {
            //切换到密码验证
            tvZhYz.setText("短信验证");
            registerTvCode.setVisibility(View.GONE);
            phone.setText("");
            phone.setInputType(InputType.TYPE_CLASS_PHONE);
            phone.setHint("请输入账号");
            code.setText("");
            // Combining the text class with the password variation makes the field mask its input.
            code.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            code.setHint("请输入密码");
            State = 1;
        } else {
            //切换到验证码验证
            State = 0;
            tvZhYz.setText("密码验证");
            phone.setText("");
            registerTvCode.setVisibility(View.VISIBLE);
            phone.setInputType(InputType.TYPE_CLASS_NUMBER);
            phone.setHint("请输入手机号");
            code.setText("");
            code.setInputType(InputType.TYPE_CLASS_NUMBER);
            code.setHint("请输入验证码");
        }
    }

    /**
     * 修改手机
     */
    private void ChagePhone(String mPhone, String mCode) {
        // All three values must be non-empty; otherwise a toast is shown and no request is made.
        if (TextUtils.isEmpty(mPhone) || TextUtils.isEmpty(mCode) || TextUtils.isEmpty(mPsw1)) {
            AppToast.showToast("检查信息");
            return;
        }
        ProgressDialogUtil.getInstance().startLoad(this, "正在去请求服务器");
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mPhone);
        map.put("captcha", mCode);
        // The token sent with the request is taken from mPsw1.
        map.put("token", mPsw1);
        APIUtils.sendPost("https://api.edu-app.example/api/user/newUpdateMobile", map,this, CommonBean.class,
                new Callback<CommonBean>() {
                    @Override
                    public void onSuccess(CommonBean result) {
                        ProgressDialogUtil.getInstance().stopLoad();
                        if (result != null) {
                            if (result.getCode() == 200) {
                                // On server code 200 every activity tracked by ActivityMgr is
                                // removed before the login screen opens. A null result or any
                                // other code only dismisses the loading dialog.
                                ActivityMgr.getInstance().removeAll();
                                startActivity(new Intent(ChagePhoneActivity.this, LoginActivityOne.class));
                                finish();
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable ex, boolean flag) {
                        // Failures only close the dialog; the user gets no message.
                        ProgressDialogUtil.getInstance().stopLoad();
                    }
                });
    }

    /**
     * 检查手机号
     */
    private boolean checkPhone() {
        // Also copies the code field into mCode as a side effect. The length rule counts
        // characters, not digits.
        mPhone = phone.getText().toString();
        mCode = code.getText().toString();
        if (TextUtils.isEmpty(mPhone)) {
            AppToast.showToast("手机号不能为空");
            return false;
        } else if (mPhone.length() != 11) {
            AppToast.showToast("请输入正确的手机号");
            return false;
        }
        return true;
    }

}
