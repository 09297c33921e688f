/*
 * Collects a user's feedback report on one question item and posts it to the server. startAction
 * passes the item in the Intent, and initView reads it back, binds the views and watches the text
 * box; onCreate then wires the click handlers. Five category views act as a single choice: a click
 * sets type to a number from 1 to 5, and forType marks only the matching view as selected. The
 * submit button posts the item ids, category and text, and the screen closes after a successful
 * reply.
 */
package com.valrelia.tv.moudule.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.CommonBean;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.topic.model.ChapterHomeworkResult;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.view.NavigationBar;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicBackActivity extends BaseActivity implements View.OnClickListener {


    private NavigationBar nbAgre;
    private TextView rbTypos;
    private TextView rbAnswer;
    private TextView rbComposing;
    private TextView rbImg;
    private TextView rbRests;
    private EditText etContent;
    /**
     * type is the selected category, from 1 to 5, and each value matches the view at index type -
     * 1 in types. It starts at 1, so the first category is preselected.
     */
    private int type = 1;
    private TextView tvSure;
    /**
     * This is the item the feedback refers to, and submit sends its item id and pid.
     */
    private ChapterHomeworkResult data;
    private List<View> types = new ArrayList<>();

    public static void startAction(ChapterHomeworkResult data, Context mContext) {
        Intent intent = new Intent(mContext, TopicBackActivity.class);
        // The item is stored under the key "data", and initIntent reads it back with
        // getSerializableExtra and casts it to ChapterHomeworkResult.
        intent.putExtra("data", data);
        mContext.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_topic_back;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent needs the views that initView assigns, and they are assigned nowhere else.
        initEvent();
    }

    private void initEvent() {
        nbAgre.setOnBackListen(new NavigationBar.OnBackListen() {
            @Override
            public void back() {
                finish();
            }
        });
        rbTypos.setOnClickListener(this);
        rbAnswer.setOnClickListener(this);
        rbComposing.setOnClickListener(this);
        rbImg.setOnClickListener(this);
        rbRests.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        initIntent();
        nbAgre = findViewById(R.id.nb_agre);
        rbTypos = findViewById(R.id.rb_typos);
        rbAnswer = findViewById(R.id.rb_answer);
        rbComposing = findViewById(R.id.rb_composing);
        rbImg = findViewById(R.id.rb_img);
        rbRests = findViewById(R.id.rb_rests);
        etContent = findViewById(R.id.et_content);
        tvSure = findViewById(R.id.tv_sure);

        // Order matters here: forType maps index i to category i + 1. Adding or reordering views
        // changes the numbers sent to the server.
        types.add(rbTypos);
        types.add(rbAnswer);
        types.add(rbComposing);
        types.add(rbImg);
        types.add(rbRests);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the button background follows the input here, and text of only spaces
                // counts as empty. The tv_sure click check does not trim, so such text can still
                // be submitted.
                if (etContent.getText().toString().trim().length() != 0) {
                    tvSure.setBackground(getResources().getDrawable(R.drawable.login_bt_shap11));
                } else {
                    tvSure.setBackground(getResources().getDrawable(R.drawable.login_bt_shap1));
                }
            }
        });
        forType();
    }

    private void forType() {
        for (int i = 0; i < types.size(); i++) {
            // For example, type 3 selects index 2, which is rbComposing, and clears the other four
            // views.
            if (type - 1 == i) {
                types.get(i).setSelected(true);
            } else {
                types.get(i).setSelected(false);
            }
        }
    }

    private void initIntent() {
        data = (ChapterHomeworkResult) getIntent().getSerializableExtra("data");
    }

    @Override
    public void onClick(View v) {
        // Each category click reassigns type and redraws the selection, while the tv_sure click
        // checks the input and then submits.
        switch (v.getId()) {
            case R.id.rb_answer:
                type = 2;
                forType();
                break;
            case R.id.rb_composing:
                type = 3;
                forType();
                break;
            case R.id.rb_img:
                type = 4;
                forType();
                break;
            case R.id.rb_rests:
                type = 5;
                forType();
                break;
            case R.id.rb_typos:
                type = 1;
                forType();
                break;
            case R.id.tv_sure:
                // An empty box shows a prompt and sends nothing.
                if (TextUtils.isEmpty(etContent.getText())) {
                    AppToast.showToast("请输入问题描述！");
                    return;
                }
                submit();
                break;
        }
    }

    private void submit() {
        Map<String, Object> options = new HashMap<>();
        options.put("token", App.getToken());
        options.put("itemId", data.getItem_id());
        options.put("pid", data.getPid());
        // The category is sent as an integer from 1 to 5, as set in onClick.
        options.put("type", type);
        // The text is sent as typed, without trimming.
        options.put("content", etContent.getText().toString());
        HttpClient.getInstance().post(mContext, "https://api.lessons.example/api/Items/itemsFeedBack", options, new BaseCallback<CommonBean>(CommonBean.class) {
            @Override
            public void onSuccess(CommonBean result) {
                // On success the screen closes. On error the server's message is shown, and the
                // input stays so the user can try again.
                AppToast.showToast("提交成功");
                finish();
            }

            @Override
            public void onError(String message) {
                AppToast.showToast(message);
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
