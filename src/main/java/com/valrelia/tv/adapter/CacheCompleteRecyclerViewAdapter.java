/*
 * Fills each row's tv_title view from the lesson it holds, through the base adapter's convert
 * hook.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.widget.AdapterView;

import com.valrelia.tv.R;
import com.valrelia.tv.entity.LessonsBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Raw-typed adapter of downloaded lessons; each row shows the lesson's name.
 */
public class CacheCompleteRecyclerViewAdapter extends BaseCommonAdapter{
    public CacheCompleteRecyclerViewAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        // Every element must be a LessonsBean; anything else makes this cast throw
        // ClassCastException.
        holder.setText(R.id.tv_title, ((LessonsBean) o).getName());
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }
}
