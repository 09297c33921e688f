/*
 * Shows one level of a filter tree as name cells with a single selection, and accepts any of three
 * nested FilterBean item types. convert labels each cell from whichever type it gets and marks the
 * cell at selectPos. A click moves selectPos, redraws every cell and passes the clicked item to
 * the registered onSelectListener. getSelectPos reads the id of the selected item, and replaceAll
 * and clear reset the selection to the default position before the data changes.
 */
package com.valrelia.tv.adapter.filter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.valrelia.tv.R;
import com.valrelia.tv.adapter.BaseCommonAdapter;
import com.valrelia.tv.entity.FilterBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FilterAdapter extends BaseCommonAdapter {
    /**
     * Position that replaceAll and clear restore; it stays 0 until setDefaultSelectPos is called.
     */
    private int defaultSelectPos;

    public onSelectListener onSelectListener;
    /**
     * This is initialised while defaultSelectPos still holds its int default of 0, so the first
     * item starts selected. A later setDefaultSelectPos takes effect only at the next replaceAll
     * or clear.
     */
    public int selectPos = defaultSelectPos;

    public FilterAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    public int getDefaultSelectPos() {
        return defaultSelectPos;
    }

    public void setDefaultSelectPos(int defaultSelectPos) {
        this.defaultSelectPos = defaultSelectPos;
    }

    @Override
    protected void convert(ViewHolder holder, Object o, final int position) {
        // Both branches are needed because a recycled view keeps the selected state of the item it
        // showed before.
        if (selectPos == position) {
            holder.getView(R.id.tv_name).setSelected(true);
        } else {
            holder.getView(R.id.tv_name).setSelected(false);
        }
        if (o instanceof FilterBean.DataBean.FilterListBean) {
            holder.setText(R.id.tv_name, ((FilterBean.DataBean.FilterListBean) o).getSub_exam_name());
        } else if (o instanceof FilterBean.DataBean.FilterListBean.ChildBeanX) {
            holder.setText(R.id.tv_name, ((FilterBean.DataBean.FilterListBean.ChildBeanX) o).getSubject_name());
        } else if (o instanceof FilterBean.DataBean.FilterListBean.ChildBeanX.ChildBean) {
            holder.setText(R.id.tv_name, ((FilterBean.DataBean.FilterListBean.ChildBeanX.ChildBean) o).getName());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPos = position;
                // Only a full redraw removes the highlight from the cell that was selected before.
                notifyDataSetChanged();
                if (onSelectListener != null) {
                    onSelectListener.selectListener(get(position), position);
                }
            }
        });

    }

    /**
     * Returns the selected item's id as a String, not a position. It returns null when selectPos
     * is out of range, e.g. selectPos 0 on an empty list, and also when the item is none of the
     * three types.
     */
    public String getSelectPos() {
        if (selectPos < 0 || selectPos >= mDatas.size()) {
            return null;
        }
        if (mDatas.get(selectPos) instanceof FilterBean.DataBean.FilterListBean) {
            return ((FilterBean.DataBean.FilterListBean) mDatas.get(selectPos)).getSub_exam_id();
        } else if (mDatas.get(selectPos) instanceof FilterBean.DataBean.FilterListBean.ChildBeanX) {
            return ((FilterBean.DataBean.FilterListBean.ChildBeanX) mDatas.get(selectPos)).getSubject_id();
        } else if (mDatas.get(selectPos) instanceof FilterBean.DataBean.FilterListBean.ChildBeanX.ChildBean) {
            return ((FilterBean.DataBean.FilterListBean.ChildBeanX.ChildBean) mDatas.get(selectPos)).getId() + "";
        }
        return null;
    }

    @Override
    public void replaceAll(List list) {
        selectPos = defaultSelectPos;
        super.replaceAll(list);
    }

    @Override
    public void clear() {
        selectPos = defaultSelectPos;
        super.clear();
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }

    public interface onSelectListener {
        void selectListener(Object bean, int position);
    }

    public void setSelectListener(onSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }



}
