/*
 * Shows a course's lesson list with name, duration and a state icon, and marks one row as playing.
 * The playing index lives in number, starts at -1 so no row is marked, and changes only through
 * setNumber, which redraws every row. Rows whose parent equals 1 also open a section header
 * showing the title.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.entity.LessonsBean;
import com.valrelia.tv.utlis.TimeUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AuditionFragmentAdapter extends BaseCommonAdapter<LessonsBean> {

    private int number = -1;

    public AuditionFragmentAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, LessonsBean datasBean, int position) {
        holder.setText(R.id.storehotquestion_iten_tvbt, "" + datasBean.getName());
        // Duration must be a numeric string; Long.parseLong throws on null or non-digit text.
        holder.setText(R.id.AuditionFragment_iten_time, TimeUtils.getLeftTime(Long.parseLong(datasBean.getDuration())));

        LinearLayout ll_parent = holder.getView(R.id.ll_parent);
        TextView tv_parent = holder.getView(R.id.tv_parent);
        View view_line = holder.getView(R.id.view_line);
        // Both branches set visibility because rows are recycled: a header left visible from an
        // earlier item would otherwise show on a plain row.
        if (datasBean.getParent() == 1){
            ll_parent.setVisibility(View.VISIBLE);
            tv_parent.setText(datasBean.getTitle());
            view_line.setVisibility(View.VISIBLE);
        }else {
            view_line.setVisibility(View.GONE);
            ll_parent.setVisibility(View.GONE);
        }

        // getIs_free() must not be null. "0" always shows the locked icon, even on the playing
        // row. Only the playing row's title is orange.
        holder.setTextColor(R.id.storehotquestion_iten_tvbt, Color.WHITE);
        if (datasBean.getIs_free().equals("0")) {
            holder.setImageResource(R.id.AuditionFragment_iten_iv, R.drawable.course_zt22);
        } else {
            if (number == position) {
                holder.setImageResource(R.id.AuditionFragment_iten_iv, R.mipmap.curse_play);
                holder.setTextColor(R.id.storehotquestion_iten_tvbt,
                        Color.parseColor("#FF4C02"));
            } else {
                holder.setImageResource(R.id.AuditionFragment_iten_iv, R.mipmap.course_zt);
            }
        }

    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }

    public void setNumber(int number) {
        // Indexes outside 0..size-1 are ignored and leave the current mark; with 5 lessons,
        // setNumber(5) does nothing while setNumber(4) marks the last row.
        if (number >= 0 && number < mDatas.size()) {
            this.number = number;
            notifyDataSetChanged();
        }
    }

}
