/*
 * Plain BaseAdapter for grid views that shows the same four bean types as ScreeningAdapter in the
 * second_item layout, with one highlighted position. Selection is driven from outside. changeState
 * highlights a position and returns its item, refreshState clears the highlight, and both redraw
 * the grid. A null list counts as empty.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.dao.entity.SubjectsBean;
import com.valrelia.tv.entity.ScreeningEntity;
import com.valrelia.tv.entity.SubjectListBean;
import com.valrelia.tv.entity.TypeListBean;

import java.util.List;

public class SimulatGridViewAdapter extends BaseAdapter {
    private List<?> mList;
    private Context mContext;
    private int selectorPosition = -1;

    public SimulatGridViewAdapter(Context context, List<?> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return mList != null ? position : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is not used, so no view state
        // carries over between positions.
        View view = View.inflate(mContext, R.layout.second_item, null);
        // Reached only when getCount is above zero, which needs a non-null list.
        Object bean = mList.get(position);
        TextView tvName = view.findViewById(R.id.tv_name);

        if (selectorPosition == position) {
            tvName.setSelected(true);
        } else {
            tvName.setSelected(false);
        }
        if (bean instanceof SubjectListBean) {
            ((TextView) view.findViewById(R.id.tv_name)).setText(((SubjectListBean) bean).getSubject_name());
        } else if (bean instanceof TypeListBean) {
            ((TextView) view.findViewById(R.id.tv_name)).setText(((TypeListBean) bean).getName());
        } else if (bean instanceof SubjectsBean) {
            ((TextView) view.findViewById(R.id.tv_name)).setText(((SubjectsBean) bean).getName());
        } else if (bean instanceof ScreeningEntity.DataBean.ChildBean.ExtraBean) {
            ((TextView) view.findViewById(R.id.tv_name)).setText(((ScreeningEntity.DataBean.ChildBean.ExtraBean) bean).getName());
        }
        return view;
    }

    /**
     * The highlight is stored even for an out-of-range position, which then matches no cell; e.g.
     * changeState(-1) clears the highlight and returns null, while changeState(0) highlights the
     * first cell and returns its item.
     */
    public Object changeState(int position) {
        selectorPosition = position;
        notifyDataSetChanged();
        if (position >= 0 && position < mList.size())
            return mList.get(position);
        else
            return null;
    }

    public void refreshState() {
        // -1 matches no position, so every cell is drawn unselected.
        selectorPosition = -1;
        notifyDataSetChanged();
    }
}
