/*
 * Supplies chapter or section rows for an AdapterView from a list of ClassBean, each shown by name
 * in the detail_menu_item layout. A Holder kept in the view's tag lets a recycled view skip
 * inflation and view lookup.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.entity.ClassBean;

import java.util.ArrayList;

/**
 *
 * 章，节适配器
 *
 */
public class OptionItemAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The constructor replaces this default empty list with its argument, which may be null.
     * getCount treats null as zero rows.
     */
    private ArrayList<ClassBean> data = new ArrayList<>();
    private int id;
    private View.OnFocusChangeListener mOnFocusChangeListener;

    public OptionItemAdapter(Context mContext, int id, ArrayList<ClassBean> data) {
        super();
        this.mContext = mContext;
        this.data = data;
        this.id = id;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getView index data directly, so they rely on the AdapterView asking only for
        // positions below getCount.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The focus listener and bind callback are applied only when a view is first inflated. A
     * recycled convertView gets only the text of its new position.
     */
    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        Holder holder;
        View view;
        if (convertView == null) {
            holder = new Holder();
            // With a null root, the layout_ attributes on the root of detail_menu_item are not
            // applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.detail_menu_item, null);
            holder.tv_name = view.findViewById(R.id.tv_menu_title);
            view.setOnFocusChangeListener(mOnFocusChangeListener);
            view.setTag(holder);
            if (onBindListener != null) {
                onBindListener.onBind(view, position);
            }
        } else {
            view = convertView;
            // The tag is the Holder that was stored when this adapter inflated the view.
            holder = (Holder) view.getTag();
        }
        holder.tv_name.setText(data.get(position).getName());
        return view;
    }

    private OnBindListener onBindListener;

    /**
     * Receives the freshly inflated view and the position it was first created for.
     */
    public interface OnBindListener {
        void onBind(View view, int pos);
    }

    class Holder {
        TextView tv_name;
    }
}
