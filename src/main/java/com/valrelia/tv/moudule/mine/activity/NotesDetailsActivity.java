/*
 * Shows a note whose id, title, content and time arrive as intent extras, and lets the user edit
 * and save it. A single button, im_bj, toggles the mode. In read-only mode (mIvEt visible) it
 * unlocks the fields; in edit mode (mTvEt visible) it validates the text and calls editNote, which
 * posts to note/edit and returns to read-only on success. The visibility of mIvEt serves as the
 * mode flag.
 */
package com.valrelia.tv.moudule.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.GeneralEntiy;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utlis.ProgressDialogUtil;
import com.valrelia.tv.view.NavigationBar;

import java.util.HashMap;
import java.util.Map;

public class NotesDetailsActivity extends BaseActivity
        implements View.OnClickListener {
    private NavigationBar nbAgre;
    private RelativeLayout imBj;
    private TextView mTvTime;
    private EditText etTitle;
    private EditText etContent;
    private TextView mTvEt;
    private ImageView mIvEt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_notes_details;
    }

    @Override
    protected void initView() {
        mTvEt = (TextView) findViewById(R.id.tv_et);
        mIvEt = (ImageView) findViewById(R.id.iv_et);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        nbAgre = (NavigationBar) findViewById(R.id.nb_agre);
        nbAgre.setOnBackListen(this);
        imBj = (RelativeLayout) findViewById(R.id.im_bj);
        imBj.setOnClickListener(this);
        etTitle = (EditText) findViewById(R.id.et_title);
        etContent = (EditText) findViewById(R.id.et_content);
        // "" + turns a missing extra into the text "null" rather than throwing.
        etTitle.setText("" + getIntent().getStringExtra("title"));
        etContent.setText("" + getIntent().getStringExtra("content"));
        mTvTime.setText("" + getIntent().getStringExtra("time"));
        // The note opens read-only.
        isEnabled(false);
    }

    //编辑
    public void isEnabled(boolean isEnabled) {
        // Besides the EditTexts, this switches which of mTvEt and mIvEt is visible. onClick reads
        // mIvEt's visibility to tell the mode, so the two must change together.
        etTitle.setEnabled(isEnabled);
        etContent.setEnabled(isEnabled);
        if (isEnabled) {//编辑
            mTvEt.setVisibility(View.VISIBLE);
            mIvEt.setVisibility(View.GONE);
        } else {
            //非编辑
            mTvEt.setVisibility(View.GONE);
            mIvEt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the note id from the intent and the current title and content. On success it shows the
     * server message and locks the fields; on error the fields stay editable. onFinished always
     * closes the progress dialog.
     */
    public void editNote() {
        ProgressDialogUtil.getInstance().startLoad(this, "正在保存");
        Map<String, Object> map = new HashMap<>();
        map.put("id", "" + getIntent().getStringExtra("id"));
        map.put("token", App.getToken());
        map.put("title", "" + etTitle.getText().toString());
        map.put("content", "" + etContent.getText().toString());
        HttpClient.getInstance().post(this, "https://api.example/api/note/edit", map, new BaseCallback<GeneralEntiy>(GeneralEntiy.class) {
            @Override
            public void onSuccess(GeneralEntiy result) {
                AppToast.showToast(result.getMsg());
                isEnabled(false);
            }

            @Override
            public void onError(String ex) {
                isEnabled(true);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().stopLoad();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_bj:
                // A visible edit icon means read-only mode, so this tap only unlocks editing.
                if (mIvEt.getVisibility() == View.VISIBLE) {
                    isEnabled(true);
                } else {
                    // Saving is refused only when both fields are empty; one empty field is
                    // allowed.
                    if (TextUtils.isEmpty(etTitle.getText().toString()) && TextUtils.isEmpty(etContent.getText().toString())) {
                        AppToast.showToast("标题和笔记不能为空");
                        return;
                    }
                    // Compares against the original intent extras, with the same "" prefix used
                    // when they were displayed, not against the last saved text. If both still
                    // match, the save is skipped.
                    if (etTitle.getText().toString().equals("" + getIntent().getStringExtra("title"))
                            && etContent.getText().toString().equals("" + getIntent().getStringExtra("content"))) {
                        AppToast.showToast("请修改内容或标题");
                        return;
                    }
                    editNote();
                }
                break;
        }
    }
}
