/*
 * Binds each PaperBean to a row showing its name and its total question count, total time and
 * total score as labelled text, with no click or focus handling.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.widget.AdapterView;

import com.valrelia.tv.R;
import com.valrelia.tv.entity.PaperBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class OfflineQuestionAdapter extends BaseCommonAdapter<PaperBean> {
    public OfflineQuestionAdapter(Context context, int layoutId, List<PaperBean> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, PaperBean o, int position) {
        holder.setText(R.id.tv_title,o.getName());

        // Labels are joined to the raw values with no unit conversion, so getTime appears exactly
        // as stored.
        holder.setText(R.id.tv_item_num,"总题数:"+o.getItem_num());
        holder.setText(R.id.tv_time,"总时长："+o.getTime());
        holder.setText(R.id.tv_score,"总分："+o.getScore());
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }
}
