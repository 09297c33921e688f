/*
 * Binds each test selection entry to a row whose button text is the entry's name.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.widget.AdapterView;

import com.valrelia.tv.R;
import com.valrelia.tv.entity.TestSelectEntity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TestSelectionAdapter extends BaseCommonAdapter<TestSelectEntity.DataBean> {

    /**
     * The list is raw-typed, so its elements must be TestSelectEntity.DataBean or binding fails
     * with a ClassCastException.
     */
    public TestSelectionAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {

    }

    @Override
    protected void convert(ViewHolder holder, final TestSelectEntity.DataBean testSelect, int position) {
        holder.setText(R.id.testselect_iten_bt_name, testSelect.getName());
    }
}
