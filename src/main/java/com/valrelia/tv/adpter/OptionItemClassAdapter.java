/*
 * Shows a list of LessonsBean lessons as course-table rows, each with a title, a total duration
 * and learned-progress text. Every getView call inflates a new row and ignores convertView, so no
 * state carries over between rows. Durations arrive as strings, are parsed to long with an empty
 * value counted as 0, and are formatted by TimeUtils.getLeftTime. A focused row gets a highlight
 * background, which is removed when the row loses focus.
 */
package com.valrelia.tv.adpter;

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

public class OptionItemClassAdapter extends BaseAdapter {
    private Context mContext;
    private List<LessonsBean> data = new ArrayList<>();
    private int id;


    public OptionItemClassAdapter(Context context, int id, List<LessonsBean> data) {
        this.mContext = context;
        this.data = data;
        this.id=id;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a fresh layout and builds a fresh Holder;
        // the Holder set as tag is never read back here.
        Holder holder = new Holder();
        View finalConvertView = LayoutInflater.from(mContext).inflate(R.layout.course_table_item, null);
        holder.tv_name = finalConvertView.findViewById(R.id.tv_title);
        holder.tv_name.setText(data.get(position).getName());

        holder.tv_hour = finalConvertView.findViewById(R.id.tv_hour);
        holder.tv_jindu = finalConvertView.findViewById(R.id.tv_learning_progress);

        // TextUtils.isEmpty is true for null or "", giving 0; any other text goes through
        // Long.valueOf, so "3600" becomes 3600 and non-numeric text throws NumberFormatException.
        long duration = TextUtils.isEmpty(data.get(position).getDuration())? 0:Long.valueOf(data.get(position).getDuration());
        long learned_duration = TextUtils.isEmpty(data.get(position).getLearned_duration())? 0:Long.valueOf(data.get(position).getLearned_duration());
        holder.tv_hour.setText(TimeUtils.getLeftTime(duration));

        // A learned duration of 0, which also covers an empty string, shows the not-started label;
        // otherwise the formatted time is prefixed with "已".
        holder.tv_jindu.setText(learned_duration==0? "未开始学习":("已"+TimeUtils.getLeftTime(learned_duration)));
        // The listener captures this row's own view, so only the row that gains focus is
        // highlighted, and its background is cleared when focus leaves.
        finalConvertView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    finalConvertView.setBackgroundResource(R.drawable.xxgw24);
                }else finalConvertView.setBackground(null);
            }
        });
        finalConvertView.setTag(holder);


        return finalConvertView;
    }

    class Holder {
        TextView tv_name;
        TextView tv_hour;
        TextView tv_jindu;
    }

}
