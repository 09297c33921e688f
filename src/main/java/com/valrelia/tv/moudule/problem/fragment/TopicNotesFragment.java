/*
 * Lets the user read, write and edit a personal note on one item. On lazy load it posts the item
 * id and token to myNote, then switches the screen into modify mode when a note id comes back, or
 * publish mode otherwise. The returned note is kept in data, and the button checks the text before
 * intAddData posts it with status and note id to saveNote. intAddData needs intData to have
 * succeeded first, because it refuses to submit while data is null. Both requests take the item id
 * from the hosting activity's intent extra "data", not from the fragment arguments.
 */
package com.valrelia.tv.moudule.problem.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseFragment;
import com.valrelia.tv.entity.CommonBean;
import com.valrelia.tv.entity.TopicNetesEntity;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.topic.model.ChapterHomeworkResult;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utlis.ProgressDialogUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

public class TopicNotesFragment extends BaseFragment implements View.OnClickListener {
    private RadioButton rb1;
    private RadioButton rb2;
    private EditText evaluationfragmentEtContent;
    private RadioGroup rg;
    private TextView bt;
    private String content;

    @Override
    public void onClick(View v) {
        if (v == rb1) {

        } else if (v == rb2) {

        } else if (v == bt) {
            // The button label is the mode flag. With the publish label an empty note is rejected,
            // and with the modify label an unchanged note is rejected, compared against content
            // saved when the note was loaded.
            if (TextUtils.isEmpty(evaluationfragmentEtContent.getText().toString()) && "发表".equals(bt.getText().toString())) {
                AppToast.showToast("请输入笔记。。");
            }else if (evaluationfragmentEtContent.getText().toString().equals(content)&& "修改".equals(bt.getText().toString())){
                AppToast.showToast("请修改你的笔记。。");
            }else {
                // Every other case submits, including an empty note in modify mode, since that
                // text differs from the loaded content.
                intAddData();
            }

        }
    }

    @Override
    protected void init() {
        evaluationfragmentEtContent = rootView.findViewById(R.id.evaluationfragment_et_content);
        rg = rootView.findViewById(R.id.rg);
        rb1 = rootView.findViewById(R.id.rb1);
        rb2 = rootView.findViewById(R.id.rb2);
        bt = rootView.findViewById(R.id.bt);
        rb1.setOnClickListener(this);
        rb2.setOnClickListener(this);
        bt.setOnClickListener(this);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_topic_notes;
    }

    @Override
    protected void lazyLoad() {
        intData();
    }

    private void intData() {
        ProgressDialogUtil.getInstance().startLoad(getActivity(), "正在请求数据");
        Map<String, Object> map = new HashMap<>();
        // The item id is appended to "" so it is sent as a string; the cast assumes the activity
        // was started with a ChapterHomeworkResult under "data".
        map.put("itemId", ((ChapterHomeworkResult) getActivity().getIntent().getSerializableExtra("data")).getItem_id() + "");
        map.put("token", App.getToken());
        HttpClient.getInstance().post(getContext(), "https://api.course-app.example/api/Items/myNote", map, new BaseCallback<TopicNetesEntity>(TopicNetesEntity.class) {
            @Override
            public void onSuccess(TopicNetesEntity result) {
                // The response body is stored even when it carries no note id, so intAddData can
                // tell a loaded new note (non-null) from a load that never succeeded (null).
                TopicNotesFragment.this.data = result.getData();
                // A non-empty id means a note already exists: hide the status choice, label the
                // button for modifying, and keep the original text so onClick can detect unchanged
                // edits.
                if (!TextUtils.isEmpty(data.getId())) {
                    rg.setVisibility(View.GONE);
                    bt.setText("修改");
                    content = data.getContent();
                    evaluationfragmentEtContent.setText(content);
                    // Status "2" checks rb1 and any other value checks rb2, the mapping intAddData
                    // reverses when it sends status.
                    if ("2".equals(data.getStatus())){
                        rb1.setChecked(true);
                    }else {
                        rb2.setChecked(true);
                    }
                } else {
                    rg.setVisibility(View.VISIBLE);
                    bt.setText("发表");
                }
            }

            @Override
            public void onError(String result) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().stopLoad();
            }
        });
    }

    /**
     * Packs the homework result into the arguments under "data"; the requests in this class read
     * the activity's intent rather than these arguments.
     */
    public static Fragment getInstance(ChapterHomeworkResult data) {
        TopicNotesFragment topicNotesFragment = new TopicNotesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",data);
        topicNotesFragment.setArguments(bundle);
        return topicNotesFragment;
    }
    /**
     * Note returned by myNote; null until that request succeeds, and its id decides whether
     * saveNote edits an existing note or creates one.
     */
    private TopicNetesEntity.DataBean data;
    private void intAddData() {
        ProgressDialogUtil.getInstance().startLoad(getActivity(), "正在提交");
        // Without a loaded note there is no id to choose between create and edit, so the dialog
        // opened just above is closed and the submit stops.
        if (data == null) {
            AppToast.showToast(" 发表笔记失败");
            ProgressDialogUtil.getInstance().stopLoad();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("itemId", ((ChapterHomeworkResult) getActivity().getIntent().getSerializableExtra("data")).getItem_id() + "");
        map.put("token", App.getToken());
        // rb1 checked sends "2", otherwise "0"; a note loaded with status "1" shows rb2 and is
        // therefore saved back as "0".
        map.put("status", rb1.isChecked() ? "2" : "0");
        map.put("content", evaluationfragmentEtContent.getText().toString());
        // An empty noteId creates a new note; a non-empty one targets the note loaded in intData.
        map.put("noteId", TextUtils.isEmpty(data.getId()) ? "" : data.getId());
        HttpClient.getInstance().post(getContext(), "https://api.course-app.example/api/Items/saveNote", map, new BaseCallback<CommonBean>(CommonBean.class) {

            @Override
            public void onSuccess(CommonBean result) {
                AppToast.showToast(""+result.getMsg());
                // A successful save shows the server message and closes the hosting activity.
                getActivity().finish();
            }

            @Override
            public void onError(String result) {
                AppToast.showToast(""+result);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().stopLoad();
            }
        });
    }
}
