/*
 * Registers a new account or binds a phone number, depending on the "state" extra: "0" is register
 * and "1" is bind. The user asks for an SMS code, which also starts a 60-second countdown on the
 * code button. checkCodePsw then validates all fields, requires the phone to match the one the
 * code was sent to, and requires the agreement box. register() posts phone, code and password.
 * With code 200 it stores the returned user data and the login flag, opens MyActivity and clears
 * the activity stack. Focus changes swap field backgrounds, and the password watcher restyles the
 * submit button.
 */
package com.valrelia.tv.moudule.mian.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.api.APIUtils;
import com.valrelia.tv.api.Callback;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.RegisterEntity;
import com.valrelia.tv.utlis.ActivityMgr;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utlis.CountDownTimerUtils;
import com.valrelia.tv.utlis.ProgressDialogUtil;
import com.valrelia.tv.utlis.SharedPrefUtil;
import com.valrelia.tv.view.LoginBar;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, LoginBar.OnBackListen {

    private EditText registerEtSj;
    private EditText registerEtCode;
    private EditText registerEtPsw;
    private TextView registerTvCode;
    /**
     * mCode and mPsw are filled by checkCodePsw just before register() uses them.
     */
    private String mCode;
    private String mPsw;
    private Button registerBtZc;
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Set by checkPhone when a code is requested. checkCodePsw rejects submission if the phone
     * field no longer equals it, or if no code was ever requested.
     */
    private String mPhone;
    private TextView title;
    /**
     * Holds the "state" extra. Only "1" and "0" change the title and the messages; any other value
     * leaves the layout's title and shows no loading text.
     */
    private String State;
    private LinearLayout llRgPhone;
    private LinearLayout llRgCode;
    private LinearLayout llRgPwd;
    private LoginBar nbAgre;
    private TextView tvYhxy;
    private TextView tvYszc;
    private RadioButton Agree;
    /**
     * Mirrors the RadioButton's checked state so that a second click can uncheck it.
     */
    private boolean isAgreeChecked = false;

    private int num = 5;
    private TextView registerTvXy ;
    @Override
    protected int getContentView() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initView() {
        State = getIntent().getStringExtra("state");
        Agree = findViewById(R.id.agree);

        tvYhxy=findViewById(R.id.tv_yhxy);
        tvYszc=findViewById(R.id.tv_yszc);

        tvYhxy.setOnClickListener(this);
        tvYszc.setOnClickListener(this);

        title = (TextView) findViewById(R.id.title);

        Agree.setOnClickListener(this);

        nbAgre = (LoginBar) findViewById(R.id.nb_agre);
        nbAgre.setOnBackListen(this);

        llRgPhone = (LinearLayout) findViewById(R.id.ll_rg_phone);
        llRgCode = (LinearLayout) findViewById(R.id.ll_rg_code);
        llRgPwd = (LinearLayout) findViewById(R.id.ll_rg_pwd);

        registerEtSj = (EditText) findViewById(R.id.register_et_sj);
        registerEtCode = (EditText) findViewById(R.id.register_et_code);
        registerEtPsw = (EditText) findViewById(R.id.register_et_psw);
        registerTvCode = (TextView) findViewById(R.id.register_tv_code);
        registerBtZc = (Button) findViewById(R.id.register_bt_zc);
        registerBtZc.setOnClickListener(this);
        registerTvCode.setOnClickListener(this);

        registerEtSj.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // A focused field's row uses login_lll_shape and an unfocused one
                    // login_ll_shape; the code and password rows below follow the same rule.
                    llRgPhone.setBackground(getResources().getDrawable(R.drawable.login_lll_shape));
                } else {
                    llRgPhone.setBackground(getResources().getDrawable(R.drawable.login_ll_shape));
                }
            }
        });
        registerEtCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focus on the code field also recolours the code button text, highlighted
                    // while focused and grey otherwise.
                    registerTvCode.setTextColor(Color.parseColor("#FF4C02"));
                    llRgCode.setBackground(getResources().getDrawable(R.drawable.login_lll_shape));
                } else {
                    registerTvCode.setTextColor(Color.parseColor("#D0D0D0"));
                    llRgCode.setBackground(getResources().getDrawable(R.drawable.login_ll_shape));
                }
            }
        });
        registerEtPsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    llRgPwd.setBackground(getResources().getDrawable(R.drawable.login_lll_shape));
                } else {
                    llRgPwd.setBackground(getResources().getDrawable(R.drawable.login_ll_shape));
                }
            }
        });
        registerEtPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // All three tests are evaluated because & does not short-circuit. The active style
                // needs an 11-character phone, a 6-character code and a non-empty password. Only
                // the password field carries this watcher, so the style is recomputed only when
                // the password text changes.
                if (registerEtSj.getText().length() == 11 & registerEtCode.getText().length() == 6 & registerEtPsw.getText().length() > 0) {
                    registerBtZc.setBackground(getResources().getDrawable(R.drawable.login_bt_shap11));
                } else {
                    registerBtZc.setBackground(getResources().getDrawable(R.drawable.login_bt_shap1));
                }
            }
        });


        // Runs after title has been found, since it sets that view's text.
        showStyle();
    }


    private void showStyle() {
        if (State.equals("1")) {
            title.setText("绑定手机号");
        } else if (State.equals("0")) {
            title.setText("注册账号");
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agree:
                // A RadioButton can't uncheck itself on click, so isAgreeChecked tracks the state
                // and sets it both ways.
                if ((isAgreeChecked) == true) {
                    Agree.setChecked(false);
                    isAgreeChecked = false;
                } else {
                    Agree.setChecked(true);

                    isAgreeChecked = true;
                }

                break;
            case R.id.register_tv_code:
                if (checkPhone() == true) {
                    // 60000 ms in total with 1000 ms ticks gives 60 one-second steps on
                    // registerTvCode. A new timer is created on each valid request.
                    mCountDownTimerUtils = new CountDownTimerUtils(registerTvCode, 60000, 1000);
                    mCountDownTimerUtils.start();
                    // Passes the phone number that checkPhone just validated and stored in mPhone.
                    mCountDownTimerUtils.sendPostCode(mPhone, this);
                }
                break;
            case R.id.register_bt_zc:
                if (checkCodePsw() == true) {
                    // mPhone, mCode and mPsw all hold values set during the checks.
                    register(mPhone, mCode, mPsw);
                }
                break;

            // Both agreement links open XieYiActivity with the page address in the "url" extra and
            // the heading in the "title" extra.
            case R.id.tv_yhxy:
                Intent intentyh = new Intent(RegisterActivity.this, XieYiActivity.class);
                intentyh.putExtra("url","https://www.web.example/agreement/mobile.html");
                intentyh.putExtra("title", "示例用户协议");
                startActivity(intentyh);
                break;
            case R.id.tv_yszc:
                Intent intentzc = new Intent(RegisterActivity.this, XieYiActivity.class);
                intentzc.putExtra("url","https://www.web.example/agreement/mobile.html");
                intentzc.putExtra("title", "示例用户协议");
                startActivity(intentzc);
                break;

        }
    }
    public void register(String phone, String captcha, String psw) {
        // checkCodePsw has already rejected empty values, so in practice the else branch is
        // reached only when register() is called from elsewhere.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(captcha) && !TextUtils.isEmpty(psw)) {
            if (State.equals("1")) {
                ProgressDialogUtil.getInstance().startLoad(this, "正在绑定");
            } else if (State.equals("0")) {
                ProgressDialogUtil.getInstance().startLoad(this, "正在注册");
            }

            Map<String, Object> params = new HashMap<>();
            params.put("mobile", phone);
            params.put("code", captcha);
            params.put("password", psw);
            APIUtils.sendPost("https://api.app.example/api/register", params, this, RegisterEntity.class, new Callback<RegisterEntity>() {
                @Override
                public void onSuccess(RegisterEntity result) {
                    if (result != null && result.getCode() == 200) {
                        RegisterEntity.DataBean dataBean = result.getData();
                        // Stores the returned profile and token, then sets the same login flag
                        // that MyActivity.show() reads.
                        SharedPrefUtil.getInstance().setUserInfor(dataBean.getId(), dataBean.getUsername(), dataBean.getNickname(), dataBean.getAvatar(), dataBean.getRealname(), dataBean.getMobile(), dataBean.getBalance(), dataBean.getToken());
                        SharedPrefUtil.getInstance().putBool("com.valrelia.tvislogin", true);


                        // The success toast is shown only in register mode; binding finishes
                        // without it.
                        if (State.equals("0")) {
                            AppToast.showToast("注册成功");
                        }

                        // MyActivity is started before the activity stack is cleared and this
                        // screen finishes.
                        startActivity(new Intent(mContext, MyActivity.class));
                        // MyActivity is started first, so it remains once the stack is cleared and
                        // this screen finishes.
                        ActivityMgr.getInstance().clearActivity();
                        finish();

                    }
                    // Code 500 shows the server message. A null result or any other code shows
                    // nothing but still closes the dialog below.
                    if (result != null && result.getCode() == 500) {
                        AppToast.showToast("" + result.getMsg());
                    }

                    // Closes the loading dialog on every onSuccess path, as onError does.
                    ProgressDialogUtil.getInstance().stopLoad();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ProgressDialogUtil.getInstance().stopLoad();
                }
            });
        } else {
            if (State.equals("1")) {
                AppToast.showToast("检查绑定信息");
            } else if (State.equals("0")) {
                AppToast.showToast("检查注册信息");
            }

        }
    }
    private boolean checkCodePsw() {
        // The phone and code are taken as typed, while the password is trimmed, so leading or
        // trailing spaces do not count toward its length.
        String phone = registerEtSj.getText().toString();
        mCode = registerEtCode.getText().toString();
        mPsw = registerEtPsw.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            AppToast.showToast("手机号不能为空");
            return false;
        } else if (phone.length() != 11) {
            AppToast.showToast("请输入正确的手机号");
            return false;
        } else if (TextUtils.isEmpty(mCode)) {
            AppToast.showToast("请输入验证码");
            return false;
        } else if (mPsw.length() < 6 || mPsw.length() > 20) {
            AppToast.showToast("密码大于6位小于20位");
            return false;
        } else if (TextUtils.isEmpty(mPsw)) {
            AppToast.showToast("请输入密码");
            return false;
        }
        if (!phone.equals(mPhone)) {
            AppToast.showToast("与获取验证码手机号不一致");
            return false;
        }
        // The agreement check comes last, so field errors are reported before a missing tick.
        if (!Agree.isChecked()) {
            AppToast.showToast("请勾选协议");
            return false;
        }
        return true;
    }
    private boolean checkPhone() {
        // Stores the number even when it fails, but a code is sent only when it has exactly 11
        // characters.
        mPhone = registerEtSj.getText().toString();
        if (TextUtils.isEmpty(mPhone)) {
            AppToast.showToast("手机号不能为空");
            return false;
        } else if (mPhone.length() != 11) {
            AppToast.showToast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onDestroy() {
        // Cancels the countdown, if a code was requested, so it stops updating registerTvCode once
        // this screen is gone.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils = null;
        }
        super.onDestroy();
    }
}
