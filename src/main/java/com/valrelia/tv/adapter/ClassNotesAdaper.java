/*
 * Lists class notes with title and creation time; tapping a row opens NotesDetailsActivity with
 * that note's title, content, time and id as extras.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valrelia.tv.R;
import com.valrelia.tv.entity.NotesLiseEntity;
import com.valrelia.tv.moudule.mine.activity.NotesDetailsActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ClassNotesAdaper extends BaseCommonAdapter<NotesLiseEntity.DataBeanX.DataBean> {
    public ClassNotesAdaper(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, NotesLiseEntity.DataBeanX.DataBean dataBean, int position) {
        holder.setText(R.id.classnotes__iten_tvnr,dataBean.getTitle());
        // Shows the creation time as the string the entity holds, without formatting.
        holder.setText(R.id.classnotes_ll_tvsj,dataBean.getCreate_time());
        // The handler closes over this bind's dataBean, so each row opens its own note, and
        // rebinding a recycled view replaces the handler.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent= new Intent(mContext, NotesDetailsActivity.class);
                intent.putExtra("title",dataBean.getTitle());
                intent.putExtra("content",dataBean.getContent());
                intent.putExtra("time",dataBean.getCreate_time());
                intent.putExtra("id",dataBean.getId());
                mContext.startActivity(intent);

            }
        });
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }
}
