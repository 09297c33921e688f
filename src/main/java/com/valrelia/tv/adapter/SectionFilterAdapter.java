/*
 * Binds a single-choice list whose items are Integers or either of two KnowFilterBean id/name
 * types, and highlights the row at selectPos. It has no tap handling of its own. Callers move the
 * highlight with setSelectPos, which redraws all rows, and read the chosen id back with
 * getSelectPos.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.widget.AdapterView;

import com.valrelia.tv.R;
import com.valrelia.tv.entity.KnowFilterBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SectionFilterAdapter extends BaseCommonAdapter {
    private int defaultPos;
    /**
     * Starts at 0 because defaultPos is still 0 when this runs; a later setDefaultPos only stores
     * the value and does not move the selection.
     */
    public int selectPos = defaultPos;

    public String getSelectPos() {
        // An Integer item yields its own value as text, e.g. 5 gives "5", and the two bean types
        // yield their numeric id; null comes back for a position outside the list or an item of
        // another type.
        if (selectPos >= 0 && selectPos < mDatas.size()) {
            if (mDatas.get(selectPos) instanceof Integer) {
                return mDatas.get(selectPos).toString();
            } else if (mDatas.get(selectPos) instanceof KnowFilterBean.DataBean.ItemTypeListBean) {
                return ((KnowFilterBean.DataBean.ItemTypeListBean) (mDatas.get(selectPos))).getId() + "";
            } else if (mDatas.get(selectPos) instanceof KnowFilterBean.DataBean.TypeListBean) {
                return ((KnowFilterBean.DataBean.TypeListBean) (mDatas.get(selectPos))).getId() + "";
            }
            return null;
        }
        return null;
    }

    /**
     * Any int is accepted; a value outside the list leaves no row highlighted and makes
     * getSelectPos return null.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
        notifyDataSetChanged();
    }

    public int getDefaultPos() {
        return defaultPos;
    }

    public void setDefaultPos(int defaultPos) {
        this.defaultPos = defaultPos;
    }

    public SectionFilterAdapter(Context mContext, int layoutId, List data) {
        super(mContext, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, Object bean, final int position) {
        // Set on every bind so recycled rows lose a highlight left over from another position.
        if (selectPos == position) {
            holder.getView(R.id.tv_name).setSelected(true);
        } else {
            holder.getView(R.id.tv_name).setSelected(false);
        }
        if (bean instanceof Integer) {
            holder.setText(R.id.tv_name, ((Integer) bean).toString());
        } else if (bean instanceof KnowFilterBean.DataBean.ItemTypeListBean) {
            holder.setText(R.id.tv_name, ((KnowFilterBean.DataBean.ItemTypeListBean) bean).getName());
        } else if (bean instanceof KnowFilterBean.DataBean.TypeListBean) {
            holder.setText(R.id.tv_name, ((KnowFilterBean.DataBean.TypeListBean) bean).getName());
        }
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {

    }
}
