/*
 * Dialog-style login screen that takes an account and password, checks them locally, posts them to
 * the login endpoint and stores the returned profile. A click on the login button runs check,
 * which reads both fields into mZh and mPwd, and only when that passes runs loginZH, which sends
 * the request; problems are shown in tv_message. On a reply with code 200 the profile and token
 * are written through SharedPrefUtil and the flag com.valrelia.tvislogin is set to true before the
 * activity finishes. MyActivity.show reads that flag to decide whether to open this screen.
 */
package com.valrelia.tv.moudule.mian;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.entity.LoginEntity;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.utils.SharedPrefUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

public class LoginActivityOne extends Activity implements View.OnClickListener {
    private LinearLayout llLogin;
    private EditText loginEtCode;
    private EditText loginEtZh;
    private Button loginBtDr;
    private Context mContext;
    private ImageView iv_close;
    private TextView tv_message;
    private String mPwd;
    private String mZh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_login);
        getWindow().setGravity(Gravity.CENTER);   // 此处可以设置dialog显示的位置为居中
        // Together with the centred window this lets a touch outside the dialog area close the
        // screen without logging in.
        setFinishOnTouchOutside(true);
        // initView runs after setContentView because its findViewById lookups need the inflated
        // layout.
        initView();
    }

    protected void initView() {
        llLogin = (LinearLayout) findViewById(R.id.login_ll);
        loginEtCode = (EditText) findViewById(R.id.login_et_code);
        loginEtZh = (EditText) findViewById(R.id.login_et_zh);
        loginBtDr = (Button) findViewById(R.id.login_bt_dr);
        loginBtDr.setOnClickListener(this);
        loginEtZh.setOnClickListener(this);
        tv_message = (TextView) findViewById(R.id.tv_message);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        loginBtDr.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Only gaining focus is handled, so the focused background stays once focus leaves
                // the button.
                if (b) {
                    loginBtDr.setBackgroundResource(R.drawable.login_bt_shap11);//获取焦点
                }
            }
        });
        iv_close.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    iv_close.setBackgroundResource(R.drawable.xxgw24);//获取焦点
                } else {
                    // Clearing the background on focus loss means the highlight shows only while
                    // the close icon is focused.
                    iv_close.setBackground(null);
                }

            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.login_bt_dr:
                // check also fills mZh and mPwd, so loginZH is only called after it returns true.
                if (check()) {
                    loginZH(mZh, mPwd);
                }

                break;
        }
    }


    /**
     * 执行登陆事件
     *
     * @param mZh
     * @param mPwd
     */
    public void loginZH(String mZh, String mPwd) {
        // A second guard for callers that skip check; empty values never reach the network.
        if (TextUtils.isEmpty(mZh) || TextUtils.isEmpty(mPwd)) {
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText("提示:检查登陆信息");
            return;
        }
        // When called from onClick these are the trimmed texts stored by check, not the raw field
        // contents.
        Map<String, Object> lzparams = new HashMap<>();
        lzparams.put("username", mZh);
        lzparams.put("password", mPwd);
        HttpClient.getInstance().post(mContext, "https://api.tvcourse.example/api/login", lzparams, new BaseCallback<LoginEntity>(LoginEntity.class) {
            @Override
            public void onSuccess(LoginEntity result) {
                // The message is hidden on any parsed reply, so a reply whose code is not 200
                // leaves the screen open with no message.
                tv_message.setVisibility(View.GONE);
                if (result != null && result.getCode() == 200) {
                    LoginEntity.DataBean loginData = result.getData();
                    // Stores id, names, avatar, mobile, balance and token in one call; MyActivity
                    // later reads the nickname, mobile and avatar back from these preferences.
                    SharedPrefUtil.getInstance().setUserInfor(loginData.getId(), loginData.getUsername(), loginData.getNickname(), loginData.getAvatar(), loginData.getRealname(), loginData.getMobile(), loginData.getBalance(), loginData.getToken());
                    // Setting the flag after the profile write means the flag is never true here
                    // while the profile fields are still unset.
                    SharedPrefUtil.getInstance().putBool("com.valrelia.tvislogin", true);
                    finish();
                }
            }

            @Override
            public void onError(String message) {
                // Server or network errors replace any earlier message with the text passed in.
                tv_message.setVisibility(View.VISIBLE);
                tv_message.setText("提示:" + message);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * 登陆之前的检查
     *
     * @return
     */
    public boolean check() {
        // Both values are trimmed, so input made only of spaces counts as empty.
        mZh = loginEtZh.getText().toString().trim();
        mPwd = loginEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(mZh)) {
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText("提示:账号不能为空");
            return false;
        }
        if (TextUtils.isEmpty(mPwd)) {
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText("提示:密码不能为空");
            return false;
        }
        // Bounds are inclusive and counted after trimming: a 5-character password fails, 6 and 20
        // pass, 21 fails.
        if (mPwd.length() < 6 || mPwd.length() > 20) {
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText("提示:密码大于6位小于20位");
            return false;
        } else {
            return true;
        }
    }

}
