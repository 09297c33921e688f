/*
 * Builds the numbered cells of an answer sheet for a list of chapter questions. Each cell is
 * coloured by its answer state, and the current question is highlighted. The colour rule depends
 * on the shared TopicClient's continue flag at bind time, and sheet fixes the highlighted position
 * for the adapter's lifetime.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.topic.model.ChapterHomeworkResult;
import com.valrelia.tv.topic.presenter.TopicClient;

import java.util.List;

public class TopicSheetAdapter extends BaseAdapter {
    private Context mContext;
    private List<ChapterHomeworkResult> list;
    /**
     * Index of the cell drawn as current. A value outside the list highlights no cell.
     */
    private int sheet;

    public TopicSheetAdapter(Context mContext, List<ChapterHomeworkResult> list, int sheet) {
        this.mContext = mContext;
        this.list = list;
        this.sheet = sheet;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holder keeps tv_name on the recycled view's tag, so findViewById runs once per created
        // view.
        Holder holder;
        final ChapterHomeworkResult dataBean = list.get(position);
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_topic_sheet_item, null);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // In continue mode a question counts as answered if it has either a last answer or a user
        // answer; otherwise u_status alone decides. Answered cells use style1 with ActionBarColor
        // text, and the rest use style3 with white5.
        if (TopicClient.getInstance().getTopicManager().ismContinue()) {
            if (TextUtils.isEmpty(dataBean.getLast_answer()) && TextUtils.isEmpty(dataBean.getU_answer())) {
                holder.tv_name.setBackgroundResource(R.drawable.chapter_sheet_style3);
                holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.white5));
            } else {
                holder.tv_name.setBackgroundResource(R.drawable.chapter_sheet_style1);
                holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.ActionBarColor));
            }
        } else {
            if (dataBean.isU_status()) {
                holder.tv_name.setBackgroundResource(R.drawable.chapter_sheet_style1);
                holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.ActionBarColor));
            } else {
                holder.tv_name.setBackgroundResource(R.drawable.chapter_sheet_style3);
                holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.white5));
            }
        }

        // Applied after the answer styling, so the current cell's style2 and orange text always
        // win.
        if (sheet == position) {
            holder.tv_name.setBackgroundResource(R.drawable.chapter_sheet_style2);
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.orangefont));
        }

        // Labels are one-based: position 0 shows "1".
        holder.tv_name.setText("" + (position + 1));
        return convertView;
    }

    /**
     * Holds the single text view of a cell.
     */
    class Holder {
        TextView tv_name;
    }
}
