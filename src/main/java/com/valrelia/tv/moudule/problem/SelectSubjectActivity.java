/*
 * Shows a list of subjects passed in by startAction and stores the tapped subject's id on
 * TopicClient. startAction puts the list into the intent as a Serializable extra, and initView
 * reads it back through getIntentData before building the adapter. Each tap writes the chosen id
 * without closing the screen.
 */
package com.valrelia.tv.moudule.problem;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.adapter.SelectSubjectAdapter;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.dao.entity.SubjectsBean;
import com.valrelia.tv.topic.presenter.TopicClient;
import com.valrelia.tv.view.NavigationBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectSubjectActivity extends BaseActivity implements View.OnClickListener {

    private NavigationBar ng_bar;
    private TextView tvTitle;
    private TextView tvTopName;
    private ListView lvContent;
    private SelectSubjectAdapter mAdapter;
    private List<SubjectsBean> mData;

    @Override
    protected int getContentView() {
        return R.layout.activity_select_subject;
    }

    @Override
    public void onClick(View v) {
        // Only a view with id iv_top_left closes the screen; any other click is ignored.
        switch (v.getId()) {
            case R.id.iv_top_left:
                SelectSubjectActivity.this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        // Runs first because the adapter built below takes mData.
        getIntentData();

        ng_bar = (NavigationBar) findViewById(R.id.ng_bar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        lvContent = (ListView) findViewById(R.id.lv_content);

        ng_bar.setOnBackListen(this);
        mAdapter = new SelectSubjectAdapter(SelectSubjectActivity.this, mData);
        lvContent.setAdapter(mAdapter);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String subjectId = mData.get(position).getId();
                TopicClient.getInstance().setmSubjectId(subjectId);
            }
        });
    }

    private void getIntentData() {
        mData = (List<SubjectsBean>) getIntent().getSerializableExtra("data");

        // A missing extra becomes an empty list, so the adapter and the click lookup get a list
        // rather than null.
        if (mData == null) {
            mData = new ArrayList<>();
        }
    }

    public static void startAction(Context context, List<SubjectsBean> subjectList) {
        Intent intent = new Intent(context, SelectSubjectActivity.class);
        // The cast needs the list's runtime class to implement Serializable, as ArrayList does;
        // any other List type would throw ClassCastException here.
        intent.putExtra("data", (Serializable) subjectList);
        context.startActivity(intent);
    }
}
