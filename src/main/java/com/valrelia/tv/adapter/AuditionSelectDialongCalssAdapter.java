/*
 * Shows the classes of a trial-class selection dialog as buttons, one of them highlighted. The
 * highlighted index is kept in selectId, starting at -1 for none; a tap moves it, redraws every
 * row and then reports the class to the listener set through setCalssOnClickListener.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.valrelia.tv.R;
import com.valrelia.tv.entity.AuditionClassEntity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AuditionSelectDialongCalssAdapter extends BaseCommonAdapter<AuditionClassEntity.DataBean.SelectDataBean.ClassesBean> {
    public int selectId = -1;
    public CalssOnClickListener mCalssOnClickListener;

    public interface CalssOnClickListener{

        /**
         * Receives the tapped row's position together with that class's id and name.
         */
        void CalssOnClickListener(int position, String id, String name);
    }
    public void setCalssOnClickListener(CalssOnClickListener mCalssOnClickListener) {

        this.mCalssOnClickListener = mCalssOnClickListener;
    }
    public AuditionSelectDialongCalssAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, AuditionClassEntity.DataBean.SelectDataBean.ClassesBean datasBean, int position) {
        holder.setText(R.id.testselect_iten_bt,datasBean.getName());

        // Both cases set background and selected state so a recycled button does not keep an
        // earlier row's highlight.
        if (position == selectId) {
            holder.getView(R.id.testselect_iten_bt).setBackgroundResource(R.drawable.testselect2_shape);
            holder.getView(R.id.testselect_iten_bt).setSelected(true);
        } else {
            holder.getView(R.id.testselect_iten_bt).setBackgroundResource(R.drawable.testselect_shape);
            holder.getView(R.id.testselect_iten_bt).setSelected(false);
        }

        holder.getView(R.id.testselect_iten_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectId = position;
                notifyDataSetChanged();
                // A listener must be set before the first tap; with none, this call throws
                // NullPointerException.
                mCalssOnClickListener.CalssOnClickListener(position,datasBean.getId(),datasBean.getName());

            }
        });


    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }

    public void setselectId(int selectId){
        // Does not redraw; call notifyDataSetChanged afterwards for the change to show.
        this.selectId = selectId;
    }
}
