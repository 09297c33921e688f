package com.valrelia.tv.adapter;

import android.content.Context;

import com.zhy.adapter.abslistview.CommonAdapter;

import java.util.List;

/**
 * ListView adapter with one row layout, bound through convert().
 */
public abstract class BaseCommonLvAdapter<T> extends CommonAdapter<T> {

    public BaseCommonLvAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }
}
