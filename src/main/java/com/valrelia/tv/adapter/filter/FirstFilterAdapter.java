/*
 * Lists first-level filter groups; each row shows the group name above a non-scrolling grid of its
 * children, run by a SecondFilterAdapter. The grid adapter for a row position is created the first
 * time that row is drawn and reused after that, so a child selection survives when the row's view
 * is recycled. refresh, hasSelect and getSelect work only across these cached adapters, so rows
 * that were never drawn take no part.
 */
package com.valrelia.tv.adapter.filter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.inter.FirstLevel;
import com.valrelia.tv.view.NonScrollGridView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FirstFilterAdapter<T extends FirstLevel> extends BaseAdapter {
    private List<T> mData;
    private Context mContext;
    /**
     * Keys are row positions. An entry exists only for rows drawn at least once with a non-empty
     * child list, so getSelect needs such a position.
     */
    private Map<Integer, SecondFilterAdapter> map = new HashMap<>();

    public FirstFilterAdapter(Context context, List<T> list) {
        mContext = context;
        mData = list;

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
        FirstLevel firstLevel;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.first_filter_item, null);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.gvSecond = convertView.findViewById(R.id.gv_second);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        firstLevel = mData.get(position);
        holder.tvName.setText(firstLevel.getName());
        // A transparent selector hides the grid's own press highlight and leaves only each item's
        // selected state visible.
        holder.gvSecond.setSelector(new ColorDrawable(Color.TRANSPARENT));

        if (firstLevel.getChild() == null || firstLevel.getChild().size() < 1) {
            // A recycled row may still hold the grid of a row that had children.
            holder.gvSecond.setAdapter(null);
        } else {
            // Reusing the cached adapter keeps its selectPos; building a new one on every redraw
            // would reset the selection to -1.
            if (map.containsKey(position)) {
                SecondFilterAdapter adapter = map.get(position);
                holder.gvSecond.setAdapter(adapter);
            } else {
                SecondFilterAdapter adapter = new SecondFilterAdapter(mContext, firstLevel.getChild());
                map.put(position, adapter);
                holder.gvSecond.setAdapter(adapter);
            }
        }


        return convertView;
    }

    class Holder {

        TextView tvName;
        NonScrollGridView gvSecond;

    }

    /**
     * Clears the selection in every cached grid, then redraws the rows.
     */
    public void refresh() {
        Iterator<Map.Entry<Integer, SecondFilterAdapter>> entryIterator = map.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry<Integer, SecondFilterAdapter> entry = entryIterator.next();
            entry.getValue().refresh();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns true as soon as any cached grid has a selection within range.
     */
    public boolean hasSelect() {
        Iterator<Map.Entry<Integer, SecondFilterAdapter>> entryIterator = map.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry<Integer, SecondFilterAdapter> entry = entryIterator.next();
            if (entry.getValue().getSelect() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the selected child of the grid at this row position, or null when that grid has no
     * selection.
     */
    public Object getSelect(int position) {
        return map.get(position).getSelect();
    }
}
