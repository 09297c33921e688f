/*
 * List adapter that shows the name of each SecondLevel item in its tv_name view, using the
 * second_item row layout unless the caller passes another layout.
 */
package com.valrelia.tv.adapter;

import android.content.Context;

import com.valrelia.tv.R;
import com.valrelia.tv.inter.SecondLevel;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class SecondFilterAdapter<T extends SecondLevel> extends CommonAdapter<T> {

    public SecondFilterAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Short form for callers that want the default second_item row layout.
     */
    public SecondFilterAdapter(Context context, List<T> datas) {
        this(context, R.layout.second_item, datas);
    }

    private int selectPos = -1;

    @Override
    protected void convert(ViewHolder holder, T t, final int position) {
        holder.setText(R.id.tv_name, t.getName());
    }
}
