/*
 * Binds record entries to rows showing the name and progress as used over total items, so 7 of 10
 * reads "7/10". No click handling is attached.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.widget.AdapterView;

import com.valrelia.tv.R;
import com.valrelia.tv.entity.RecordEntity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RecordAdapter extends BaseCommonAdapter<RecordEntity> {
    public RecordAdapter(Context context, int layoutId, List<RecordEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }

    @Override
    protected void convert(ViewHolder holder, RecordEntity entity, int position) {
        holder.setText(R.id.tv_title, entity.getName());
        holder.setText(R.id.tv_item_num, entity.getUse_item_num() + "/" + entity.getItem_num());
    }
}
