/*
 * Shows exam sections, each with a title and a list of its papers built at bind time, and reports
 * a tap on a paper to a second-level listener. Rows are recycled, so every bind rebuilds the paper
 * views from scratch.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.entity.TestModel;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TopicDirectoryAdapter extends BaseCommonAdapter<TestModel> {


    public TopicDirectoryAdapter(Context context, int layoutId, List<TestModel> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {

    }

    @Override
    protected void convert(ViewHolder holder, TestModel testModel, final int position) {
        holder.setText(R.id.tv_exam_title, testModel.getSubname());
        final LinearLayout llToadd = holder.getView(R.id.ll_toadd);
        // Without this clear, children from the previously bound section would stay and the papers
        // would repeat.
        llToadd.removeAllViews();
        final List<TestModel.PapersBean> papers = testModel.getPapers();
        if (papers.size() > 0) {
            for (int i = 0; i < papers.size(); i++) {
                final int index = i;
                // The inflated root is cast to TextView, so topic_directory_toadd must have a
                // TextView as its root view.
                View child = View.inflate(mContext, R.layout.topic_directory_toadd, null);
                ((TextView) child).setText(papers.get(i).getItem_name());
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mSecondOnItemClickListener != null) {
                            // index is the paper's place within its section, not the adapter
                            // position: tapping the second of three papers reports 1. If no
                            // listener is set, taps are ignored.
                            mSecondOnItemClickListener.onSecondItemClick(v, papers.get(index), index);
                        }
                    }
                });
                llToadd.addView(child);
            }
        }
    }

    public interface OnSecondItemClickListener {
        void onSecondItemClick(View view, TestModel.PapersBean papersBean, int position);
    }

    /**
     * Optional; set through setOnSecondItemClickListener.
     */
    protected TopicDirectoryAdapter.OnSecondItemClickListener mSecondOnItemClickListener;

    public void setOnSecondItemClickListener(TopicDirectoryAdapter.OnSecondItemClickListener listener) {
        this.mSecondOnItemClickListener = listener;
    }
}
