/*
 * Password step of an SMS sign-up or binding flow. Phone and code arrive as intent extras; the
 * user types a password twice, and the button validates both entries and then posts phone, code
 * and password. A 200 reply saves the user record and token, sets the login flag, opens MyActivity
 * and finishes this screen. Focus on each password field swaps the background of its surrounding
 * row, and typing in the second field changes the button's drawable.
 */
package com.valrelia.tv.moudule.mian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valrelia.tv.R;
import com.valrelia.tv.api.APIUtils;
import com.valrelia.tv.api.Callback;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.RegisterEntity;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utlis.ProgressDialogUtil;
import com.valrelia.tv.utlis.SharedPrefUtil;
import com.valrelia.tv.view.LoginBar;

import java.util.HashMap;
import java.util.Map;

public class UserPasswordActivity extends BaseActivity implements View.OnClickListener, LoginBar.OnBackListen {

    private LoginBar nbAgre;
    private EditText loginEtPwd;
    private EditText loginEtPwd2;
    private LinearLayout llMM;
    private LinearLayout llMM2;
    private Button loginBtDr;

    private String mPhone;
    private String mCode;
    private String mPwd;
    private String mPwd2;

    @Override
    protected int getContentView() {
        return R.layout.activity_user_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // Either extra may be null if the caller omitted it; register then only shows its
        // check-your-info toast.
        mPhone = getIntent().getStringExtra("mPhone");
        mCode = getIntent().getStringExtra("mCode");
        nbAgre = (LoginBar) findViewById(R.id.nb_agre);
        nbAgre.setOnBackListen(this);
        loginEtPwd = (EditText) findViewById(R.id.login_et_pwd);
        loginEtPwd2 = (EditText) findViewById(R.id.login_et_pwd2);
        loginBtDr = (Button) findViewById(R.id.login_bt_dr);
        llMM = (LinearLayout) findViewById(R.id.ll_mm);
        llMM2 = (LinearLayout) findViewById(R.id.ll_mm2);

        // onClick handles only login_bt_dr, so clicks on the two edit fields fall through and do
        // nothing.
        loginEtPwd.setOnClickListener(this);
        loginEtPwd2.setOnClickListener(this);
        loginBtDr.setOnClickListener(this);

        loginEtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    llMM.setBackground(getResources().getDrawable(R.drawable.login_lll_shape));
                } else {
                    llMM.setBackground(getResources().getDrawable(R.drawable.login_ll_shape));
                }
            }
        });

        loginEtPwd2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    llMM2.setBackground(getResources().getDrawable(R.drawable.login_lll_shape));
                } else {
                    llMM2.setBackground(getResources().getDrawable(R.drawable.login_ll_shape));
                }
            }
        });

        loginEtPwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, including deleting all text, sets this same drawable; nothing restores
                // the earlier one.
                loginBtDr.setBackground(getResources().getDrawable(R.drawable.login_bt_shap11));
            }
        });

    }

    // 校验两次输入的密码
    private boolean checkCodePsw() {

        // Only the second entry is trimmed. "abc " and "abc" therefore count as a mismatch, while
        // a first entry made only of spaces passes the empty check; the untrimmed mPwd is what
        // gets sent.
        mPwd = loginEtPwd.getText().toString();
        mPwd2 = loginEtPwd2.getText().toString().trim();
        // Checks run in order (first empty, second empty, mismatch), and only the first failing
        // check shows its toast.
        if (TextUtils.isEmpty(mPwd)) {
            AppToast.showToast("请输入密码");
            return false;
        } else if (TextUtils.isEmpty(mPwd2)) {
            AppToast.showToast("请再输入密码");
            return false;
        } else if (!mPwd.equals(mPwd2)) {
            AppToast.showToast("两次输入密码不一致");
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_bt_dr:
                // checkCodePsw stores mPwd as a side effect, so it must run before register reads
                // that field.
                if (checkCodePsw()) {
                    register(mPhone, mCode, mPwd);
                }
        }
    }

    /**
     * Sends mobile, code and password. Only a reply with code 200 stores the returned user fields
     * and token, opens MyActivity and closes this screen. A null reply or any other code only
     * closes the loading dialog, with no message shown.
     */
    public void register(String phone, final String code, final String password) {
        // All three values must be non-empty; otherwise nothing is sent.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(password)) {
            ProgressDialogUtil.getInstance().startLoad(this, "正在绑定");
            Map<String, Object> params = new HashMap<>();
            params.put("mobile", phone);
            params.put("code", code);
            params.put("password", password);
            APIUtils.sendPost("https://api.edu-service.example/api/login/smslogin", params, this, RegisterEntity.class, new Callback<RegisterEntity>() {
                @Override
                public void onSuccess(RegisterEntity datas) {
                    if (datas != null) {
                        if (datas.getCode() == 200) {
                            RegisterEntity.DataBean data = datas.getData();
                            SharedPrefUtil.getInstance().setUserInfor(data.getId(), data.getUsername(), data.getNickname(), data.getAvatar()
                                    , data.getRealname(), data.getMobile(), data.getBalance(), data.getToken());
                            // Stores the login flag under this key, next to the user fields saved
                            // just above.
                            SharedPrefUtil.getInstance().putBool("com.valrelia.tvislogin", true);
                            AppToast.showToast("设置成功");
                            startActivity(new Intent(mContext, MyActivity.class));
                            finish();
                        }
                    }
                    ProgressDialogUtil.getInstance().stopLoad();
                }

                @Override
                public void onError(Throwable e, boolean isFormNet) {
                    ProgressDialogUtil.getInstance().stopLoad();
                }
            });

        } else {
            AppToast.showToast("检查注册信息");
        }
    }
}
