/*
 * Extends the library's RecyclerView CommonAdapter with list edits that act on the inherited
 * mDatas. Each edit then calls notifyDataSetChanged, so every edit redraws all rows rather than
 * animating one change.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.widget.AdapterView;

import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

/**
 * RecyclerView adapter over the caller's own list: the list methods change that list in place and
 * refresh the rows.
 */
public abstract class BaseCommonAdapter<T> extends CommonAdapter<T> {

    public BaseCommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    public abstract void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener);

    public T get(int position) {
        return mDatas.get(position);
    }

    public void replaceAll(List<T> list) {
        // Skipped when the caller passes the adapter's own list, because clearing it first would
        // empty the source before addAll copies from it; a null list just empties the rows.
        if (list != mDatas) {
            mDatas.clear();
            if (list != null) {
                mDatas.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        if (list != null) {
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void remove(T item) {
        mDatas.remove(item);
        notifyDataSetChanged();
    }

    public void removeAt(int position) {
        // An index outside 0..size-1 throws IndexOutOfBoundsException before any refresh happens.
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }
}
