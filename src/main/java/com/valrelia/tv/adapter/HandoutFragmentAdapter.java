/*
 * Binds lesson rows in a handout list. Each row shows the lesson name. A row whose parent flag is
 * 1 also shows a section header with the lesson's title and a divider line above it.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.entity.LessonsBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HandoutFragmentAdapter extends BaseCommonAdapter<LessonsBean> {
    public HandoutFragmentAdapter(Context context, int layoutId, List data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, LessonsBean bean, int position) {
        holder.setText(R.id.storehotquestion_iten_tvbt, "" + bean.getName());
        LinearLayout  llParent = holder.getView(R.id.ll_parent);
        TextView  tvParent = holder.getView(R.id.tv_parent);
        View lineView = holder.getView(R.id.view_line);
        // Only the value 1 shows the header. Both branches set visibility because rows are
        // recycled, and GONE removes the header's space so that plain rows stay compact.
        if(bean.getParent() == 1){
            llParent.setVisibility(View.VISIBLE);
            tvParent.setText(bean.getTitle());
            lineView.setVisibility(View.VISIBLE);
        }else {
            lineView.setVisibility(View.GONE);
            llParent.setVisibility(View.GONE);
        }
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }
}
