/*
 * Collects a name, an 11-character phone number, an SMS verification code and a company address,
 * and posts them to a registration endpoint. Tapping the code label runs checkPhone, which stores
 * the phone field, then starts a new countdown helper that also sends the code request. Tapping
 * submit runs checkCodePsw, which re-reads every input and passes only if the typed phone still
 * equals that stored number; register then posts the values. Focus listeners swap each row's
 * background drawable. A watcher on the company field restyles the submit button, and all results
 * reach the user as toasts.
 */
package com.valrelia.tv.moudule.mine.activity;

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
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utlis.CountDownTimerUtils;
import com.valrelia.tv.view.NavigationBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**  加入我们 */
public class JoinInActivity extends BaseActivity implements View.OnClickListener {

    private NavigationBar nbAgre;
    private LinearLayout ll_name;
    private LinearLayout ll_phone;
    private LinearLayout ll_code;
    private TextView tv_code;
    private LinearLayout ll_company;
    private EditText ex_name;
    private EditText ex_phone;
    private EditText ex_code;
    private EditText ex_company;
    private Button bt_tj;
    /**
     * A new instance is built on every successful code tap, with the code label, a 60000 ms total
     * and a 1000 ms step.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Written only by checkPhone, untrimmed, when a code is requested; until then it is null, so
     * submitting before requesting a code always ends at the "different phone" toast in
     * checkCodePsw.
     */
    private String phone;
    /**
     * Filled with trimmed input by checkCodePsw just before register reads it.
     */
    private String code;
    private String company;
    private String name;

    @Override
    protected int getContentView() {
        return R.layout.activity_join_in;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        nbAgre = findViewById(R.id.nb_agre);
        ll_name = findViewById(R.id.ll_name);
        ll_phone = findViewById(R.id.ll_phone);
        ll_code = findViewById(R.id.ll_code);
        tv_code = findViewById(R.id.tv_code);
        ll_company = findViewById(R.id.ll_company);
        ex_name = findViewById(R.id.ex_name);
        ex_phone = findViewById(R.id.ex_phone);
        ex_code = findViewById(R.id.ex_code);
        ex_company = findViewById(R.id.ex_company);
        bt_tj = findViewById(R.id.bt_tj);
        bt_tj.setOnClickListener(this);
        nbAgre.setOnBackListen(this);
        tv_code.setOnClickListener(this);
        // Each focus listener gives the focused row login_lll_shape and restores login_ll_shape
        // when focus leaves; the code row also recolours the code label.
        ex_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ll_name.setBackground(getResources().getDrawable(R.drawable.login_lll_shape));
                } else {
                    ll_name.setBackground(getResources().getDrawable(R.drawable.login_ll_shape));
                }
            }
        });
        ex_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ll_phone.setBackground(getResources().getDrawable(R.drawable.login_lll_shape));
                } else {
                    ll_phone.setBackground(getResources().getDrawable(R.drawable.login_ll_shape));
                }
            }
        });
        ex_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tv_code.setTextColor(Color.parseColor("#FF4C02"));
                    ll_code.setBackground(getResources().getDrawable(R.drawable.login_lll_shape));
                } else {
                    tv_code.setTextColor(Color.parseColor("#D0D0D0"));
                    ll_code.setBackground(getResources().getDrawable(R.drawable.login_ll_shape));
                }
            }
        });
        ex_company.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ll_company.setBackground(getResources().getDrawable(R.drawable.login_lll_shape));
                } else {
                    ll_company.setBackground(getResources().getDrawable(R.drawable.login_ll_shape));
                }
            }
        });



        // Only edits to the company field re-evaluate the button style, so filling the other
        // fields afterwards leaves the style unchanged until the company text changes again.
        ex_company.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Raw lengths are checked, so whitespace counts as filled; the style is visual
                // only, since clicks are handled either way and real validation happens in
                // checkCodePsw.
                if (ex_name.getText().length() > 0 && ex_phone.getText().length() > 0 && ex_code.getText().length() > 0
                        && ex_company.getText().length() > 0) {
                    bt_tj.setBackground(getResources().getDrawable(R.drawable.login_bt_shap11));
                } else {
                    bt_tj.setBackground(getResources().getDrawable(R.drawable.login_bt_shap1));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_tj:
                // Register runs only after checkCodePsw has refreshed name, code and company and
                // confirmed the phone matches the one the code was sent to.
                if (checkCodePsw()) {
                    /*注册*/
                    register(phone, name, code, company);
                }
                break;
            case R.id.tv_code:
                // The countdown and the code request start only when the phone passes the empty
                // and 11-character checks.
                if (checkPhone()) {
                    /* 开始倒计时 */
                    mCountDownTimerUtils = new CountDownTimerUtils(tv_code, 60000L, 1000L);
                    mCountDownTimerUtils.start();
                    /*获取验证码*/
                    mCountDownTimerUtils.sendPostCode(phone, this);
                }
                break;
        }
    }

    /*
    加入我们--》注册
     */
    private void register(final String phone, String name, String code, String company) {
        // Same emptiness rule as checkCodePsw, rechecked here because register takes its values as
        // parameters.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(name) || TextUtils.isEmpty(company)) {
            AppToast.showToast("检查输入信息");
        } else {
            // The name is sent under "username" and the company under "address".
            Map<String, Object> params = new HashMap<>();
            params.put("username", name);
            params.put("mobile", phone);
            params.put("code", code);
            params.put("address", company);
            HttpClient.getInstance().post(mContext, "https://api.edu-portal.example/api/register/addGgency", params, new BaseCallback<String>(String.class) {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A reply without "code" shows nothing; 200 reports success awaiting
                        // review, and any other value is shown as a repeated-submission toast.
                        // Malformed JSON is only printed.
                        if (jsonObject.has("code")) {
                            if (200 == jsonObject.getInt("code")) {
                                AppToast.showToast("提交成功,等待审核！");
                            } else {
                                AppToast.showToast("请勿重复提交！");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String ex) {
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }


    /**
     * Checks stop at the first failure with one toast, in this order: phone empty, phone length,
     * code empty, phone mismatch, name, company. For example "1380000000" (10 characters) gets the
     * length toast even if every other field is empty.
     */
    private boolean checkCodePsw() {
        // the number typed now, compared with the one the code was requested for
        String inputPhone = ex_phone.getText().toString().trim();
        name = ex_name.getText().toString().trim();
        code = ex_code.getText().toString().trim();
        company = ex_company.getText().toString().trim();

        if (TextUtils.isEmpty(inputPhone)) {
            AppToast.showToast("手机号不能为空");
            return false;
        } else if (inputPhone.length() != 11) {
            AppToast.showToast("请输入正确的手机号");
            return false;
        } else if (TextUtils.isEmpty(code)) {
            AppToast.showToast("请输入验证码");
            return false;
        } else if (!inputPhone.equals(phone)) {
            AppToast.showToast("与获取验证码手机号不一致");
            return false;
        } else if (TextUtils.isEmpty(name)) {
            AppToast.showToast("请输入姓名");
            return false;
        } else if (TextUtils.isEmpty(company)) {
            AppToast.showToast("请输入公司地址");
            return false;
        }

        return true;
    }


    /**
     * Stores the untrimmed text, so " 13800000000" with a leading space is 12 characters and is
     * rejected.
     */
    private boolean checkPhone() {
        phone = ex_phone.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            AppToast.showToast("手机号不能为空");
            return false;
        } else if (phone.length() != 11) {
            AppToast.showToast("请输入正确的手机号");
            return false;
        }
        return true;
    }
}
