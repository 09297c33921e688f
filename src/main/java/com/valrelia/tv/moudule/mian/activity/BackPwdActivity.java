/*
 * Lets a user reset a password by phone: request an SMS code, then submit the code with a new
 * password entered twice. initView reads the "state" extra to pick a title bar, highlights each
 * input row while it has focus, and tints the confirm button once every field looks filled. The
 * code button checks the number, starts a 60-second countdown on itself and sends the code; the
 * confirm button runs checkCodePsw and then backPwd. mPhone, filled by checkPhone, links the two
 * steps: submission is refused unless the typed number matches the one the code was sent to.
 */
package com.valrelia.tv.moudule.mian.activity;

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
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.BackPwdEntity;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utlis.CountDownTimerUtils;
import com.valrelia.tv.utlis.ProgressDialogUtil;
import com.valrelia.tv.view.LoginBar;
import com.valrelia.tv.view.NavigationBar;

import java.util.HashMap;
import java.util.Map;

public class BackPwdActivity extends BaseActivity implements View.OnClickListener, LoginBar.OnBackListen {

    private LinearLayout llBcPhone;
    private EditText backpwdEtSj;
    private LinearLayout llBcCode;
    private EditText backpwdEtCode;
    private TextView backpwdTvCode;
    private LinearLayout llBcPwd1;
    private EditText backpwdEtPsw1;
    private LinearLayout llBcPwd2;
    private EditText backpwdEtPsw2;
    private Button backpwdBtTure;
    private CountDownTimerUtils mCountDownTimerUtils;
    private String mCode;
    private String mPsw1;
    private String mPsw2;
    private LoginBar nb_agre;
    private NavigationBar nb_agrel;
    private LinearLayout ll_title;
    private String State;
    private View v_fg;
    private String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // Must be supplied by the launching intent, since showStyle calls equals on it. Values
        // other than "0" and "1" leave the layout's default visibility.
        State = getIntent().getStringExtra("state");

        nb_agre = (LoginBar) findViewById(R.id.nb_agre);
        v_fg = findViewById(R.id.v_fg);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        nb_agrel = (NavigationBar) findViewById(R.id.nb_agrel);
        llBcPhone = (LinearLayout) findViewById(R.id.ll_bc_phone);
        llBcCode = (LinearLayout) findViewById(R.id.ll_bc_code);
        llBcPwd1 = (LinearLayout) findViewById(R.id.ll_bc_pwd1);
        llBcPwd2 = (LinearLayout) findViewById(R.id.ll_bc_pwd2);
        backpwdEtSj = (EditText) findViewById(R.id.backpwd_et_sj);
        backpwdEtCode = (EditText) findViewById(R.id.backpwd_et_code);
        backpwdTvCode = (TextView) findViewById(R.id.backpwd_tv_code);
        backpwdEtPsw1 = (EditText) findViewById(R.id.backpwd_et_psw1);
        backpwdEtPsw2 = (EditText) findViewById(R.id.backpwd_et_psw2);
        backpwdBtTure = (Button) findViewById(R.id.backpwd_bt_ture);
        nb_agre.setOnBackListen(this);
        nb_agrel.setOnBackListen(this);
        backpwdTvCode.setOnClickListener(this);
        backpwdBtTure.setOnClickListener(this);
        showStyle();
        // Each focus listener swaps its row between a focused and an unfocused background
        // drawable.
        backpwdEtSj.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    llBcPhone.setBackground(getResources().getDrawable(R.drawable.login_lll_shape));
                } else {
                    llBcPhone.setBackground(getResources().getDrawable(R.drawable.login_ll_shape));
                }
            }
        });
        backpwdEtCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    llBcCode.setBackground(getResources().getDrawable(R.drawable.login_lll_shape));
                    // The code link is shown in the accent colour only while the code field has
                    // focus, and in grey otherwise.
                    backpwdTvCode.setTextColor(Color.parseColor("#FF4C02"));
                } else {
                    llBcCode.setBackground(getResources().getDrawable(R.drawable.login_ll_shape));
                    backpwdTvCode.setTextColor(Color.parseColor("#D0D0D0"));
                }
            }
        });
        backpwdEtPsw1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    llBcPwd1.setBackground(getResources().getDrawable(R.drawable.login_lll_shape));
                } else {
                    llBcPwd1.setBackground(getResources().getDrawable(R.drawable.login_ll_shape));
                }
            }
        });
        backpwdEtPsw2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    llBcPwd2.setBackground(getResources().getDrawable(R.drawable.login_lll_shape));
                } else {
                    llBcPwd2.setBackground(getResources().getDrawable(R.drawable.login_ll_shape));
                }
            }
        });
        // Only the second password field is watched, so the button tint is re-evaluated when that
        // field changes, not the others. For example, an 11-character number, a 6-character code
        // and two non-empty passwords give the active shape, while a 5-character code keeps the
        // inactive one. The tint is visual only; checkCodePsw does the actual checks on click.
        backpwdEtPsw2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (backpwdEtSj.getText().length() == 11 && backpwdEtCode.getText().length() == 6 && backpwdEtPsw1.getText().length() != 0 && backpwdEtPsw2.getText().length() != 0 ) {
                    backpwdBtTure.setBackground(getResources().getDrawable(R.drawable.login_bt_shap11));
                } else {
                    backpwdBtTure.setBackground(getResources().getDrawable(R.drawable.login_bt_shap1));
                }
            }
        });
    }

    /**
     * State "0" shows the NavigationBar and divider view and hides the title block; "1" shows the
     * LoginBar and title block instead.
     */
    private void showStyle() {
        if (State.equals("0")) {
            nb_agrel.setVisibility(View.VISIBLE);
            nb_agre.setVisibility(View.GONE);
            v_fg.setVisibility(View.VISIBLE);
            ll_title.setVisibility(View.GONE);
        } else if (State.equals("1")) {
            nb_agrel.setVisibility(View.GONE);
            nb_agre.setVisibility(View.VISIBLE);
            v_fg.setVisibility(View.GONE);
            ll_title.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_back_pwd;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.backpwd_tv_code:
                // checkPhone also records the number in mPhone, which checkCodePsw later compares
                // against.
                if (checkPhone()) {
                    // 60000 ms total with a 1000 ms tick. Each valid click creates and starts a
                    // new timer and keeps only the newest one in mCountDownTimerUtils, which
                    // onDestroy cancels.
                    mCountDownTimerUtils = new CountDownTimerUtils(backpwdTvCode, 60000, 1000);
                    mCountDownTimerUtils.start();
                    mCountDownTimerUtils.sendPostCode(mPhone, BackPwdActivity.this);
                }
                break;
            case R.id.backpwd_bt_ture:
                // backPwd runs only after checkCodePsw has filled mCode, mPsw1 and mPsw2 from the
                // inputs.
                if (checkCodePsw()) {
                    backPwd(mPhone, mCode, mPsw1, mPsw2);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Sends mobile, code and the first password; the second password serves only for the equality
     * check already done. On code 200 the server message is shown and the screen closes. Any other
     * code, or an error, just closes the progress dialog.
     */
    private void backPwd(String mPhone, String mCode, String psw1, String psw2) {
        // Repeats the emptiness check on the values passed in; if any is empty, a generic toast is
        // shown and nothing is sent.
        if (!TextUtils.isEmpty(mPhone) && !TextUtils.isEmpty(mCode) && !TextUtils.isEmpty(psw1) && !TextUtils.isEmpty(psw2)) {
            ProgressDialogUtil.getInstance().startLoad(this, "正在去请求服务器");
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("mobile", mPhone);
            params.put("code", mCode);
            params.put("password", psw1);

            APIUtils.sendPost("https://api.learnhub.example/api/retrievePassword", params, BackPwdActivity.this, BackPwdEntity.class, new Callback<BackPwdEntity>() {
                @Override
                public void onSuccess(BackPwdEntity entity) {

                    if (entity != null) {
                        if (entity.getCode() == 200) {
                            AppToast.showToast(entity.getMsg());
                            finish();
                        }
                    }
                    // Runs for every success callback, including non-200 codes and a null entity,
                    // so the dialog is closed in each of those cases.
                    ProgressDialogUtil.getInstance().stopLoad();

                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    ProgressDialogUtil.getInstance().stopLoad();

                }
            });
        } else {
            AppToast.showToast("检查信息");
        }


    }

    /**
     * The checks run in a fixed order and stop at the first failure with its own toast, so the
     * user sees one problem at a time.
     */
    private boolean checkCodePsw() {
        String phone = backpwdEtSj.getText().toString();
        mCode = backpwdEtCode.getText().toString();
        mPsw1 = backpwdEtPsw1.getText().toString();
        mPsw2 = backpwdEtPsw2.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            AppToast.showToast("手机号不能为空");
            return false;
        }
        if (phone.length() != 11) {
            AppToast.showToast("请输入正确的手机号");
            return false;
        }
        if (TextUtils.isEmpty(mCode)) {
            AppToast.showToast("请输入验证码");
            return false;
        }

        // Length must be 6 to 20 inclusive: "abc12" (5) fails and "abc123" (6) passes. An empty
        // password also fails here, since its length is 0.
        if (mPsw1.length() < 6 || mPsw1.length() > 20) {
            AppToast.showToast("密码大于6位小于20位");
            return false;
        }

        if (TextUtils.isEmpty(mPsw1)) {
            AppToast.showToast("请输入密码");
            return false;
        }
        if (TextUtils.isEmpty(mPsw2)) {
            AppToast.showToast("请再输入密码");
            return false;
        }
        if (!mPsw1.equals(mPsw2)) {
            AppToast.showToast("两次输入密码不一致");
            return false;
        }
        // The typed number must equal mPhone, which is set when the code is requested. If no code
        // was requested yet, mPhone is null and equals returns false, so submission is refused.
        if(!phone.equals(mPhone)){
            AppToast.showToast("与获取验证码手机号不一致");
            return false;
        }
        return true;

    }

    private boolean checkPhone() {
        // The raw text is stored in mPhone before it is checked, so a rejected number still
        // overwrites the previous one.
        mPhone = backpwdEtSj.getText().toString();
        if (TextUtils.isEmpty(mPhone)) {
            AppToast.showToast("手机号不能为空");
            return false;
        }
        // Only the length is checked, so any 11 characters pass.
        if (mPhone.length() != 11) {
            AppToast.showToast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Cancels the running countdown so it stops updating backpwdTvCode after the activity is
        // gone.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils = null;

        }
        super.onDestroy();

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
