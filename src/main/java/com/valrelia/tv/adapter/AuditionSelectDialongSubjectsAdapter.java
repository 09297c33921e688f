/*
 * Shows subject names as selectable buttons in a dialog, highlighting the one at selectId, which
 * starts at 0 so the first subject is marked before any tap. A tap stores the position, redraws
 * the list and passes the position to the listener.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.valrelia.tv.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AuditionSelectDialongSubjectsAdapter extends BaseCommonAdapter<String> {

    public int selectId = 0;
    public SubjectOnClickListener mSubjectOnClickListener;

    public interface SubjectOnClickListener {
        void subjectOnClickListener(int position);
    }

    public void setSubjectOnClickListener(SubjectOnClickListener mSubjectOnClickListener) {
        this.mSubjectOnClickListener = mSubjectOnClickListener;
    }

    public AuditionSelectDialongSubjectsAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String datasBean, int position) {
        holder.setText(R.id.testselect_iten_bt, datasBean);

        if (position == selectId) {
            holder.getView(R.id.testselect_iten_bt).setBackgroundResource(R.drawable.testselect2_shape);
            holder.getView(R.id.testselect_iten_bt).setSelected(true);
        } else {
            holder.getView(R.id.testselect_iten_bt).setBackgroundResource(R.drawable.testselect_shape);
            holder.getView(R.id.testselect_iten_bt).setSelected(false);
        }

        // The position captured here is the one from this bind; after notifyDataSetChanged each
        // row is rebound, so its handler gets the fresh position.
        holder.setOnClickListener(R.id.testselect_iten_bt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectId = position;
                notifyDataSetChanged();
                // Needs setSubjectOnClickListener to have been called first, or this throws
                // NullPointerException.
                mSubjectOnClickListener.subjectOnClickListener(position);
            }
        });

    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }
}
