/*
 * Offers a single-choice list of filter options whose items can be one of three entity types,
 * chosen by the type field. Each bind marks the name view as selected only for the row at
 * selectPos. A tap stores that position, redraws every row so the earlier choice is cleared, and
 * then passes the item and its position to the listener, if one is set.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.valrelia.tv.R;
import com.valrelia.tv.dao.entity.SubjectsBean;
import com.valrelia.tv.entity.ScreeningEntity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyLibraryScreeningAdapter extends BaseCommonAdapter {
    /**
     * Stays -1 when the three-argument constructor is used, which matches no case in convert, so
     * no name text is set.
     */
    public int type=-1;
    /**
     * Static and shared by every instance, and copied into selectPos when each adapter is created,
     * so by default no row is selected.
     */
    public static int defaultSelectPos=-1;
    public int selectPos=defaultSelectPos;
    public ExamItenInterface examItenInterface;
    public MyLibraryScreeningAdapter(Context mContext, int layoutId, List datas) {
        super(mContext, layoutId, datas);
    }
    public MyLibraryScreeningAdapter(Context mContext, int layoutId, List datas, int type) {
        super(mContext, layoutId, datas);
        this.type=type;
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }
    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        // Selection is decided by position alone, so it moves to a different item if the list
        // changes under it.
        if (selectPos==position) {
            holder.getView(R.id.tv_name).setSelected(true);
        } else {
            holder.getView(R.id.tv_name).setSelected(false);
        }
        // type must match the class of the list elements, because each case casts the item without
        // a check.
        switch (type){
            case 1:
                ScreeningEntity.DataBean keyBean= (ScreeningEntity.DataBean) o;
                holder.setText(R.id.tv_name,keyBean.getName());
                break;
            case 2:
                SubjectsBean subjectsBean= (SubjectsBean) o;
                holder.setText(R.id.tv_name,subjectsBean.getName());
                break;
            case 3:
                ScreeningEntity.DataBean.ChildBean.ExtraBean extraBean= (ScreeningEntity.DataBean.ChildBean.ExtraBean) o;
                holder.setText(R.id.tv_name,extraBean.getName());
                break;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPos = position;
                // Rebinds every row so that the previously selected row loses its selected state.
                notifyDataSetChanged();
                if (examItenInterface!=null){
                    examItenInterface.onclickExamIten(get(position),position);
                }
            }
        });

    }
    /**
     * Without a listener, taps still move the selection but nobody is notified.
     */
    public void setExamItenOnclick(ExamItenInterface examItenInterface){
        this.examItenInterface=examItenInterface;
    }

    public interface ExamItenInterface{
        void onclickExamIten(Object object, int pos);
    }
}
