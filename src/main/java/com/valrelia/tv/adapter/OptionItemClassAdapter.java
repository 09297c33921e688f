/*
 * Lists a course's lessons for an AdapterView, showing each LessonsBean's name, its duration and
 * how much of it has been learned, both formatted by TimeUtils.getLeftTime. Each row shows the
 * xxgw24 background while it has focus.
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
import com.valrelia.tv.entity.LessonsBean;
import com.valrelia.tv.utlis.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 课时item
 */
public class OptionItemClassAdapter extends BaseAdapter {

    private Context mContext;
    private List<LessonsBean> data = new ArrayList<>();
    private int id;

    /**
     * data may be null; getCount then reports zero rows.
     */
    public OptionItemClassAdapter(Context mContext, int id, List<LessonsBean> data) {
        super();
        this.mContext = mContext;
        this.data = data;
        this.id = id;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view and Holder are created on every call and convertView is ignored, so nothing
        // from a recycled row carries over.
        Holder holder = new Holder();
        final View view = LayoutInflater.from(mContext).inflate(R.layout.course_table_item, null);
        holder.tv_name = view.findViewById(R.id.tv_title);
        holder.tv_name.setText(data.get(position).getName());

        holder.tv_hour = view.findViewById(R.id.tv_hour);
        holder.tv_jindu = view.findViewById(R.id.tv_learning_progress);
        long duration = 0;
        // An empty or null duration counts as 0, while a non-numeric string makes Long.valueOf
        // throw NumberFormatException.
        if (TextUtils.isEmpty(data.get(position).getDuration())) {
            duration = 0;

        } else {
            duration = Long.valueOf(data.get(position).getDuration());
        }

        long learnedDuration = 0;
        if (TextUtils.isEmpty(data.get(position).getLearned_duration())) {
            learnedDuration = 0;

        } else {
            // The same empty-or-number rule applies to the learned duration.
            learnedDuration = Long.valueOf(data.get(position).getLearned_duration());
        }

        holder.tv_hour.setText(TimeUtils.getLeftTime(duration));
        // A learned duration of 0, including a missing one, shows the fixed not-started text. Any
        // other value is formatted and prefixed with "已".
        holder.tv_jindu.setText(learnedDuration == 0 ? "未开始学习" : "已" + TimeUtils.getLeftTime(learnedDuration));
        // The listener's view parameter is this row itself and shadows the outer view, so the
        // background change lands on the row.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    view.setBackgroundResource(R.drawable.xxgw24);
                } else {
                    view.setBackground(null);
                }
            }
        });
        view.setTag(holder);
        return view;
    }

    class Holder {
        TextView tv_name, tv_hour, tv_jindu;

    }
}
