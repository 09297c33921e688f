/*
 * Feeds a list of ClassBean entries to a list-style view, one inflated menu row per entry showing
 * that entry's name. Rows are recycled: a row is inflated only when no convertView is passed, and
 * its Holder is stored as the view tag so that later calls only rebind the name. The bind hook and
 * the focus listener field are attached once to each newly inflated row, never to a recycled one.
 */
package com.valrelia.tv.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.entity.ClassBean;

import java.util.ArrayList;

public class OptionItemAdapter extends BaseAdapter {
    private Context mContext;
    private OnBindListener onBindListener;
    /**
     * The constructor replaces this initializer with its argument, so data can be null; getCount
     * then reports zero rows.
     */
    private ArrayList<ClassBean> data = new ArrayList<>();
    private int id;


    public OptionItemAdapter(Context context, int id,ArrayList<ClassBean> data) {
        this.mContext = context;
        this.data = data;
        this.id=id;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an entry's id changes when entries before it are inserted or
        // removed.
        return position;
    }
    public interface OnBindListener {
        void onBind(View view, int position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            holder = new Holder();
            View finalConvertView = LayoutInflater.from(mContext).inflate(R.layout.detail_menu_item, null);
            holder.tv_name = finalConvertView.findViewById(R.id.tv_menu_title);
            finalConvertView.setOnFocusChangeListener(mOnFocusChangeListener);
            finalConvertView.setTag(holder);
            // onBind receives the position the view was first built for; recycled views never call
            // it again, so it does not see later positions.
            if (onBindListener != null) {
                onBindListener.onBind(finalConvertView, position);
            }
            convertView=finalConvertView;
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Runs on fresh and recycled rows alike, so a reused view always shows the current entry's
        // name.
        holder.tv_name.setText(data.get(position).getName());
        return convertView;
    }
    /**
     * Caches the title TextView so findViewById runs once per inflated row.
     */
    class Holder {
        TextView tv_name;
    }
    private View.OnFocusChangeListener mOnFocusChangeListener;
}
