/*
 * Lets the user write or edit their own note on one item, held in a ChapterHomeworkResult passed
 * through the arguments. Whether getMynote returns a note decides each step. refreshUi either
 * fills the editor and labels the button "修改", or clears it and labels it "提交". onClick checks for
 * blank or unchanged text to match, and intAddData sends a noteId only when editing. A successful
 * save stores the returned note back into mData, so the next tap counts as an edit.
 */
package com.valrelia.tv.moudule.problem.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseFragment;
import com.valrelia.tv.dao.entity.AddNoteBean;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.topic.model.ChapterHomeworkResult;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utlis.ObjectUtil;
import com.valrelia.tv.utlis.ProgressDialogUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 我的笔记
 */

public class MyNoteFragment extends BaseFragment implements View.OnClickListener {
    private EditText etContent;
    private TextView btnPublish;
    private ChapterHomeworkResult mData;
    private RadioGroup rg;
    private RadioButton rb1, rb2;


    @Override
    protected void init() {
        // Set by getInstance; mData must be non-null because refreshUi, onClick and intAddData all
        // read it.
        mData = (ChapterHomeworkResult) getArguments().getSerializable("data");
        etContent = rootView.findViewById(R.id.et_content);
        btnPublish = rootView.findViewById(R.id.btn_publish);
        btnPublish.setOnClickListener(this);
        rg = rootView.findViewById(R.id.rg);
        rb1 = rootView.findViewById(R.id.rb1);
        rb2 = rootView.findViewById(R.id.rb2);
        rb1.setOnClickListener(this);
        rb2.setOnClickListener(this);

        // Registered before refreshUi runs, so the setText there also fires afterTextChanged and
        // sets the button colour for the loaded text.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The trimmed length decides the colour: text made only of spaces counts as empty
                // and keeps the grey colour.
                if (etContent.getText().toString().trim().length()!=0){
                    btnPublish.setTextColor(Color.parseColor("#FF4C02"));
                }else {
                    btnPublish.setTextColor(Color.parseColor("#CCCCCC"));
                }
            }
        });
        refreshUi();
    }


    @Override
    public void onClick(View view) {
        // rb1 and rb2 also send their clicks here, but only a tap on btnPublish does anything.
        if(view==btnPublish){
            // Adding needs non-blank text. Editing needs trimmed text that differs from the stored
            // content, so sending the same note again is refused with a toast.
            if(ObjectUtil.isNullOrEmpty(mData.getMynote())){
                //add
                if(TextUtils.isEmpty(etContent.getText().toString().trim())){
                    AppToast.showToast("请输入笔记");
                }else{
                    intAddData();
                }
            }else{
                //modify
                if(TextUtils.equals(etContent.getText().toString().trim(),mData.getMynote().getContent())){
                    AppToast.showToast("请修改笔记");
                }else{
                    intAddData();
                }
            }
        }

    }
    /**
     * 添加笔记
     */
    private void intAddData() {
        ProgressDialogUtil.getInstance().startLoad(getActivity(), "正在提交");
        Map map=new HashMap();
        map.put("itemId",  mData.getItem_id() );
        map.put("token", App.getToken());
        // rb1 checked sends status "2" and any other state sends "0"; by the response comment
        // below, 2 means awaiting review and 0 means public.
        map.put("status", rb1.isChecked()?"2":"0" );
        map.put("content",etContent.getText().toString().trim() );
        // An empty noteId marks a new note; an existing note sends its id so the server updates
        // it.
        map.put("noteId", ObjectUtil.isNullOrEmpty(mData.getMynote())?"":mData.getMynote().getNote_id());

        HttpClient.getInstance().post(getContext(), "https://api.lessons.example/api/Items/saveNote", map, new BaseCallback<AddNoteBean>(AddNoteBean.class) {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onSuccess(AddNoteBean bean) {
                /*
                status 状态[0=公开 2=审核]
                note_id 笔记id
                 */
                String status=bean.getData().getStatus();
                // The status returned by the server, not the radio choice, picks the toast.
                if(status.equals("2")){
                    AppToast.showToast("发布成功,等待审核");
                }else{
                    AppToast.showToast("发布成功!");
                }

                // Keeping the returned note makes getMynote non-empty, so refreshUi switches the
                // button to "修改" and later taps edit this note.
                mData.setMynote(bean.getData());
                refreshUi();
            }

            @Override
            public void onError(String message) {
                AppToast.showToast(message);
            }

            @Override
            public void onFinished() {
                // Stops the progress dialog opened at the start of intAddData.
                ProgressDialogUtil.getInstance().stopLoad();
            }
        });

    }

    private void refreshUi() {
        if(!ObjectUtil.isNullOrEmpty(mData.getMynote())){
            etContent.setText(mData.getMynote().getContent());
            btnPublish.setText("修改");
        }else{
            etContent.setText("");
            etContent.setHint("请输入");
            btnPublish.setText("提交");
        }
    }

    public static Fragment getInstance(ChapterHomeworkResult data) {
        Fragment fragment=new MyNoteFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable("data",data);
        fragment.setArguments(bundle);
        return  fragment;
    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_my_notes;
    }
}
