/*
 * A raw-typed adapter whose binding steps are all empty, so rows appear exactly as the layout
 * inflates them.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TheCacheRecyclerViewAdapter extends BaseCommonAdapter {


    public TheCacheRecyclerViewAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {

    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {

    }

    /**
     * Overriding onBindViewHolder without calling super means binding a position does nothing
     * here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

    }
}
