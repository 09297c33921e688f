package com.valrelia.tv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Raw-typed adapter whose rows are not bound to any data.
 */
public class CacheCompleteRecyclerViewAdapter extends BaseCommonAdapter{
    public CacheCompleteRecyclerViewAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {

    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }

    /**
     * With this empty body, rows stay exactly as inflated from the layout.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
