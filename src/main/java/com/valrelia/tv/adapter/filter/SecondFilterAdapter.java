/*
 * Shows one group's children as name cells with at most one selected, where selectPos -1 means
 * none. Clicking a name stores its position and redraws, so only that cell appears selected.
 * getSelect turns the stored position back into the item, and refresh drops the selection.
 */
package com.valrelia.tv.adapter.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.inter.SecondLevel;
import com.valrelia.tv.utlis.NoDoubleClickListener;

import java.util.List;

public class SecondFilterAdapter<T extends SecondLevel> extends BaseAdapter {
    private Context mContext;
    private List<T> mData;//原始数据
    private int selectPos = -1;//上次选中的位置


    public SecondFilterAdapter(Context context, List<T> list) {
        mContext = context;
        mData = list;

    }

    /**
     * Changes the list given to the constructor in place rather than swapping the reference, and
     * leaves selectPos as it was.
     */
    public void replaceAll(List<T> list) {
        if (mData.size() > 0) mData.clear();
        if (list != null && list.size() > 0) mData.addAll(list);
        notifyDataSetChanged();

    }

    public void refresh() {
        selectPos = -1;
        notifyDataSetChanged();
    }

    public Object getSelect() {
        // The range check also covers a selection left over from larger data, e.g. selectPos 4
        // after the list shrinks to 3 items gives null.
        if (selectPos < 0 || selectPos >= mData.size())
            return null;
        else
            return getItem(selectPos);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder ;
        SecondLevel secondLevel;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.second_item, null);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        secondLevel = mData.get(position);
        holder.tv_name.setText(secondLevel.getName());
        if (selectPos == position) {
            //当前选中的
            holder.tv_name.setSelected(true);

        } else {
            holder.tv_name.setSelected(false);
        }
        // The listener is on the name view and captures this row's position, so a new one is set
        // on every bind.
        holder.tv_name.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                selectPos = position;
                // Clicking the selected cell again keeps it selected; there is no toggle back to
                // -1.
                notifyDataSetChanged();

            }
        });

        return convertView;
    }


    class Holder {
        TextView tv_name;
    }
}
