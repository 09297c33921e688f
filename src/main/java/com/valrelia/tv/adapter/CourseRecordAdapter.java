/*
 * Binds a list of strings to course-record rows through the base adapter's convert hook.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.widget.AdapterView;

import com.valrelia.tv.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CourseRecordAdapter extends BaseCommonAdapter<String> {
    public CourseRecordAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String datasBean, int position) {
        // The same string fills the subject-name, name and progress views of the row.
        holder.setText(R.id.tv_subject_name, datasBean);
        holder.setText(R.id.tv_name, datasBean);
        holder.setText(R.id.tv_learning_progress, datasBean);
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }
}
