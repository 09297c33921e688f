/*
 * List adapter that renders each SubjectsBean as an item_select_subjects row, putting the subject
 * name into tv_tk_subject; the layout is fixed, so callers supply only the context and the
 * subjects.
 */
package com.valrelia.tv.adapter;

import android.content.Context;

import com.valrelia.tv.R;
import com.valrelia.tv.dao.entity.SubjectsBean;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class SelectSubjectAdapter extends BaseCommonLvAdapter<SubjectsBean> {

    public SelectSubjectAdapter(Context mContext, List<SubjectsBean> datas) {
        super(mContext, R.layout.item_select_subjects, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SubjectsBean subjectsBean, int position) {
        holder.setText(R.id.tv_tk_subject, subjectsBean.getName());
    }
}
