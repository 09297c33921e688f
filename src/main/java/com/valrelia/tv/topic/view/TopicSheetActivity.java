/*
 * Shows a grid of the topics held by TopicClient and lets the user jump to one of them. onCreate
 * reads the sheet extra and then builds the grid. Tapping a cell posts a TopicEvent on the default
 * EventBus, with isjumpPos set and the tapped position as sheet, and then closes the screen.
 */
package com.valrelia.tv.topic.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.adapter.TopicSheetAdapter;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.topic.model.TopicEvent;
import com.valrelia.tv.topic.presenter.TopicClient;

import de.greenrobot.event.EventBus;

public class TopicSheetActivity extends BaseActivity implements View.OnClickListener {
    private View backButton;
    private GridView gvSheet;
    private TopicSheetAdapter mAdapter;
    private TextView tvFinish;
    /**
     * Stays -1 when the intent carries no sheet extra; the value is passed to the adapter.
     */
    private int sheet = -1;

    private void initEvent() {
        backButton.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        // A transparent selector removes the GridView's default highlight on press.
        gvSheet.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mAdapter = new TopicSheetAdapter(mContext, TopicClient.getInstance().getTopic(), sheet);
        gvSheet.setAdapter(mAdapter);
        gvSheet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TopicEvent topicEvent = new TopicEvent();
                topicEvent.isjumpPos = true;
                topicEvent.sheet = position;
                EventBus.getDefault().post(topicEvent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

        // The back button and the finish text both just close the screen without posting an event.
        if (v == backButton) {
            finish();
        } else if (v == tvFinish) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntent();
        // initIntent must run first, because the adapter is built with sheet, which would
        // otherwise still be -1.
        initEvent();
    }

    private void initIntent() {
        sheet = getIntent().getIntExtra("sheet", -1);
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.backButton);
        gvSheet = (GridView) findViewById(R.id.gv_sheet);
        tvFinish = (TextView) findViewById(R.id.tv_finish);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_topic_sheet;
    }
}
