/*
 * Second step of the phone change: collects a new number and its SMS code and submits them
 * together with the proof forwarded by ChagePhoneActivity. initView reads the extras old_mobile,
 * old_code and State, and ChagePhone uses State to choose update_mode and which old fields to
 * send. A code request stores the number in mPhone, and checkCodePsw blocks submission unless the
 * field still matches it, so a code must be requested before confirming. On success the tracked
 * activity stack is cleared and SetActivity opens.
 */
package com.valrelia.tv.moudule.mine.activity;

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
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.api.APIUtils;
import com.valrelia.tv.api.Callback;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.CommonBean;
import com.valrelia.tv.moudule.mian.activity.SetActivity;
import com.valrelia.tv.utlis.ActivityMgr;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utlis.CountDownTimerUtils;
import com.valrelia.tv.utlis.ProgressDialogUtil;
import com.valrelia.tv.view.NavigationBar;

import java.util.HashMap;
import java.util.Map;

/**
 *输入新手机号并提交修改
 */
public class ChageZHPhoneOkActivity extends BaseActivity implements View.OnClickListener {
    private NavigationBar nbAgre;
    private Button registerBtZc;
    private TextView registerTvCode;
    private TextView tvDxYz;
    private EditText phone;
    private Button bd;
    private EditText code;
    private EditText psw;
    private LinearLayout llCode;
    private LinearLayout llPhone;
    /**
     * The new number a code was last requested for; checkCodePsw compares the phone field against
     * it.
     */
    private String mPhone;
    private String mCode;
    /**
     * "0" for SMS proof or "1" for password proof, as sent by the previous screen.
     */
    private String Type;
    /**
     * Holds either the old SMS code or the password, depending on Type.
     */
    private String old_code;
    private String old_mobile;
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_zhchage_phoneok;
    }

    @Override
    protected void initView() {

        old_mobile = getIntent().getStringExtra("old_mobile");
        old_code = getIntent().getStringExtra("old_code");
        Type = getIntent().getStringExtra("State");
        nbAgre = (NavigationBar) findViewById(R.id.nb_agre);
        nbAgre.setOnBackListen(this);
        llPhone = (LinearLayout) findViewById(R.id.ll_bd_phone);
        llCode = (LinearLayout) findViewById(R.id.ll_bd_code);
        phone = (EditText) findViewById(R.id.phone);
        code = (EditText) findViewById(R.id.code);
        registerTvCode = (TextView) findViewById(R.id.register_tv_code);
        registerTvCode.setOnClickListener(this);
        registerBtZc = (Button) findViewById(R.id.register_bt_zc);
        bd = (Button) findViewById(R.id.bd);
        bd.setOnClickListener(this);
        phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    llPhone.setBackground(getResources().getDrawable(R.drawable.login_lll_shape));
                } else {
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
                } else {
                    registerTvCode.setTextColor(Color.parseColor("#D0D0D0"));
                    llCode.setBackground(getResources().getDrawable(R.drawable.login_ll_shape));
                }
            }
        });
        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the first screen: the second shape appears only for an 11-character
                // phone and a 6-character code, and only when the code text changes.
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
        switch (view.getId()) {
            case R.id.iv_back:
                // The back control returns through the normal back behaviour.
                super.onBackPressed();
                break;
            case R.id.bd:
                // checkCodePsw also fills mCode, so ChagePhone receives the number that the code
                // was requested for together with the code just typed.
                if (checkCodePsw()) {
                    ChagePhone(mPhone, mCode);
                }
                break;
            case R.id.register_tv_code:
                //验证手机号码
                if (!checkPhone()) {
                    return;
                }
                // 60000 ms in 1000 ms ticks: a 60-tick countdown on registerTvCode.
                mCountDownTimerUtils = new CountDownTimerUtils(registerTvCode, 60 * 1000, 1000);
                mCountDownTimerUtils.start();
                /**
                 * 调用验证码接口
                 */
                mCountDownTimerUtils.sendPostCode(mPhone, this);
                break;
        }
    }

    /**
     * 修改手机
     */
    private void ChagePhone(String mPhone, String mCode) {
        // mPhone is the value saved at the code request, not the current field text.
        if (TextUtils.isEmpty(mPhone) || TextUtils.isEmpty(mCode)) {
            AppToast.showToast("检查信息");
            return;
        }
        ProgressDialogUtil.getInstance().startLoad(this, "正在去请求服务器");
        Map<String, Object> map = new HashMap<>();
        // "0" proves ownership of the old number with its SMS code. Any other value sends the
        // forwarded password instead.
        if (Type.equals("0")) {
            map.put("update_mode", "code");
            map.put("old_mobile", old_mobile);
            map.put("old_code", old_code);
        } else {
            map.put("update_mode", "pwd");
            map.put("password", old_code);
        }
        // The new number and its code are sent in both modes; the token comes from App.getToken().
        map.put("new_mobile", mPhone);
        map.put("new_code", mCode);
        map.put("token", App.getToken());
        APIUtils.sendPost("https://api.edu-app.example/api/user/newUpdateMobile", map, this, CommonBean.class,
                new Callback<CommonBean>() {
                    @Override
                    public void onSuccess(CommonBean result) {
                        ProgressDialogUtil.getInstance().stopLoad();
                        if (result != null) {
                            if (result.getCode() == 200) {
                                // On code 200 the tracked activities are cleared, the server
                                // message is toasted and the settings screen opens. A null result
                                // or any other code only closes the dialog.
                                ActivityMgr.getInstance().removeAll();
                                AppToast.showToast(result.getMsg());
                                startActivity(new Intent(ChageZHPhoneOkActivity.this, SetActivity.class));
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean flag) {
                        ProgressDialogUtil.getInstance().stopLoad();
                    }
                });
    }

    /**
     * 检查手机号
     */
    private boolean checkPhone() {
        // Unlike the first screen, this version leaves mCode untouched.
        mPhone = phone.getText().toString();
        if (TextUtils.isEmpty(mPhone)) {
            AppToast.showToast("手机号不能为空");
            return false;
        } else if (mPhone.length() != 11) {
            AppToast.showToast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * 检查输入信息
     */
    private boolean checkCodePsw() {
        String Phone = phone.getText().toString();
        mCode = code.getText().toString();
        if (TextUtils.isEmpty(Phone)) {
            AppToast.showToast("手机号不能为空");
            return false;
        } else if (Phone.length() != 11) {
            AppToast.showToast("请输入正确的手机号");
            return false;
        }

        if (TextUtils.isEmpty(mCode)) {
            AppToast.showToast("请输入验证码");
            return false;
        }
        // Requesting a code for 12345678901 and then editing the field to 12345678900 fails here
        // with a mismatch toast. If no code was ever requested, mPhone is null and equals returns
        // false, so submission is also blocked.
        if (!Phone.equals(mPhone)) {
            AppToast.showToast("与获取验证码手机号不一致");
            return false;
        }
        return true;
    }
}
