/*
 * Collects a real name, an 18-character ID number and an 11-character phone for signing an
 * agreement, with the course title from the "title" extra shown at the top. The sign button runs
 * check, and only when it passes does intData post the values with the "id" extra and the app
 * token. A successful reply opens the course list and finishes this screen; an error shows a
 * failure toast.
 */
package com.valrelia.tv.moudule.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.CommonBean;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.moudule.problem.MyCourseActivity;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.view.NavigationBar;

import org.xutils.common.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * 签署学习协议
 */

public class LearnAgSignedActivity extends BaseActivity {

    private NavigationBar nbAgre;
    private TextView tvKc;
    private EditText etName;
    private EditText etNumber;
    private EditText etTicket;
    private EditText etPhone;
    private EditText et_adress;
    private Button btQs;

    @Override
    protected int getContentView() {
        return R.layout.activity_learn_ag_signed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        nbAgre = findViewById(R.id.nb_agre);
        nbAgre.setOnBackListen(this);
        tvKc = findViewById(R.id.tv_kc);
        tvKc.setText(getIntent().getStringExtra("title"));
        etName = findViewById(R.id.et_name);
        etNumber = findViewById(R.id.et_number);
        etTicket = findViewById(R.id.et_ticket);
        etPhone = findViewById(R.id.et_phone);
        et_adress = findViewById(R.id.et_adress);
        btQs = findViewById(R.id.bt_qs);
        btQs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On failure the user sees two toasts: the specific one from check followed by
                // this general one.
                if (check()) {
                    intData();
                } else {
                    AppToast.showToast("电话，姓名，身份证必须填入");
                }
            }
        });

    }

    /**
     * Returns false at the first failing rule: name empty, ID empty, trimmed ID not 18 characters,
     * phone empty, trimmed phone not 11 characters. For example an ID of 17 digits plus a trailing
     * space trims to 17 and fails. The name is only checked for emptiness and is not trimmed.
     */
    private boolean check() {
        if (TextUtils.isEmpty(etName.getText().toString())){
            AppToast.showToast("请填写姓名");
            return false;
        }else if(TextUtils.isEmpty(etNumber.getText().toString())){
            AppToast.showToast("请填写身份证号码");
            return false;
        }else if(etNumber.getText().toString().trim().length()!=18){
            AppToast.showToast("请填入正确长度身份证号码");
            return false;
        }else if(TextUtils.isEmpty(etPhone.getText().toString())){
            AppToast.showToast("请填写电话号码");
            return false;
        }else if(etPhone.getText().toString().trim().length()!=11){
            AppToast.showToast("请填入正确长度电话号码");
            return false;
        }

        return true;
    }

    /**
     * Sends the raw field text, untrimmed, even though check measured lengths after trimming,
     * along with the agreement id passed in from the details screen.
     */
    public void intData(){
        Map<String,Object> map = new HashMap<>();
        map.put("realname",etName.getText().toString());
        map.put("idCard",etNumber.getText().toString());
        map.put("phone",etPhone.getText().toString());
        map.put("id",getIntent().getStringExtra("id"));
        map.put("token", App.getToken());
        HttpClient.getInstance().post(this, "https://api.edu-portal.example/api/agreement/sign", map, new BaseCallback<CommonBean>(CommonBean.class) {
            @Override
            public void onSuccess(CommonBean result) {
                // Any success callback leads to the course list without reading the returned body,
                // and finish removes the signing form from the back stack.
                startActivity(new Intent(LearnAgSignedActivity.this, MyCourseActivity.class));
                finish();
            }

            @Override
            public void onError(String ex) {
                AppToast.showToast("签署失败");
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
