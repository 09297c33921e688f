/*
 * List adapter that renders each SubjectsBean as a tkitem_select_subjects row, putting the subject
 * name into tv_tk_subject; the layout is fixed, so callers supply only the context and the
 * subjects.
 */
package com.valrelia.tv.adapter;

import android.content.Context;

import com.valrelia.tv.R;
import com.valrelia.tv.dao.entity.SubjectsBean;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class TKSelectSubjectAdapter extends BaseCommonLvAdapter<SubjectsBean> {

    public TKSelectSubjectAdapter(Context mContext, List<SubjectsBean> datas) {
        super(mContext, R.layout.tkitem_select_subjects, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SubjectsBean subjectsBean, int position) {
        holder.setText(R.id.tv_tk_subject, subjectsBean.getName());
    }
}
