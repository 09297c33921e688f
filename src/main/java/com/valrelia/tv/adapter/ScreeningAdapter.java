/*
 * Binds a mixed list of filter beans into single-choice rows, labelling each from whichever of
 * four bean types it holds and highlighting one row. A tap records the tapped position, redraws
 * every row so only that one is highlighted, then hands the item and its position to the
 * registered ExamItenInterface. getSelectPos turns the highlighted row back into an id string.
 * replaceAll and clear put the selection back to defaultPos, so a new list starts from the
 * configured default.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.valrelia.tv.R;
import com.valrelia.tv.dao.entity.SubjectsBean;
import com.valrelia.tv.entity.ScreeningEntity;
import com.valrelia.tv.entity.SubjectListBean;
import com.valrelia.tv.entity.TypeListBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ScreeningAdapter extends BaseCommonAdapter {
    private int defaultPos;
    /**
     * Initialised while defaultPos still holds 0, so the first row starts selected until
     * setDefaultPos is called.
     */
    private int selectorPosition = defaultPos;
    public ExamItenInterface examItenInterface;

    public interface ExamItenInterface {
        void onclickExamIten(Object bean, int pos);
    }

    public int getDefaultPos() {
        return defaultPos;
    }

    /**
     * Sets both the live selection and the value that replaceAll and clear restore later; e.g.
     * setDefaultPos(2) highlights the third row and keeps it as the reset target.
     */
    public void setDefaultPos(int selectorPosition) {
        this.selectorPosition = selectorPosition;
        this.defaultPos = selectorPosition;
    }

    public ScreeningAdapter(Context mContext, int layoutId, List data) {
        super(mContext, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, Object bean, int position) {
        // Selected state is set or cleared on every bind because recycled views keep the state of
        // the row they showed before.
        if (selectorPosition == position) {
            holder.getView(R.id.tv_name).setSelected(true);
        } else {
            holder.getView(R.id.tv_name).setSelected(false);
        }
        // A bean of none of these four types gets no setText call, so the recycled view keeps its
        // earlier text.
        if (bean instanceof SubjectListBean) {
            holder.setText(R.id.tv_name, ((SubjectListBean) bean).getSubject_name());
        } else if (bean instanceof TypeListBean) {
            holder.setText(R.id.tv_name, ((TypeListBean) bean).getName());
        } else if (bean instanceof SubjectsBean) {
            holder.setText(R.id.tv_name, ((SubjectsBean) bean).getName());
        } else if (bean instanceof ScreeningEntity.DataBean.ChildBean.ExtraBean) {
            holder.setText(R.id.tv_name, ((ScreeningEntity.DataBean.ChildBean.ExtraBean) bean).getName());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebinds every row so the previously selected one loses its
                // highlight; the callback runs after that and is skipped when no listener is set.
                selectorPosition = position;
                notifyDataSetChanged();
                if (examItenInterface != null)
                    examItenInterface.onclickExamIten(get(position), position);
            }
        });
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {

    }

    public String getSelectPos() {
        // Returns null for a position outside the list, such as -1 or an index past a shorter
        // list, and for beans of none of the four types.
        if (selectorPosition >= 0 && selectorPosition < mDatas.size()) {
            if (mDatas.get(selectorPosition) instanceof SubjectListBean) {
                return ((SubjectListBean) mDatas.get(selectorPosition)).getSubject_id();
            } else if (mDatas.get(selectorPosition) instanceof TypeListBean) {
                return ((TypeListBean) mDatas.get(selectorPosition)).getId() + "";
            } else if (mDatas.get(selectorPosition) instanceof SubjectsBean) {
                return ((SubjectsBean) mDatas.get(selectorPosition)).getId();
            } else if (mDatas.get(selectorPosition) instanceof ScreeningEntity.DataBean.ChildBean.ExtraBean) {
                return ((ScreeningEntity.DataBean.ChildBean.ExtraBean) mDatas.get(selectorPosition)).getVal() + "";
            }
            return null;
        }
        return null;
    }

    @Override
    public void replaceAll(List elem) {
        // Reset before the new data goes in, so the selection never points into the old list.
        selectorPosition = defaultPos;
        super.replaceAll(elem);
    }

    public void clear() {
        selectorPosition = defaultPos;
        super.clear();
    }

    public void setExamItenOnclick(ExamItenInterface examItenInterface) {
        this.examItenInterface = examItenInterface;
    }
}
