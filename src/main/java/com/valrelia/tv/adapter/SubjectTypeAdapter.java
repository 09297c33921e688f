/*
 * RecyclerView adapter whose onBindViewHolder and convert overrides both have empty bodies, so
 * each row appears as the inflated layout with no item data written into it.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SubjectTypeAdapter extends BaseCommonAdapter {

    public SubjectTypeAdapter(Context mContext, int layoutId, List data) {
        super(mContext, layoutId, data);
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
    }

}
