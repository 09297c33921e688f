/*
 * Binds each exam category to a row that shows only its name. Unlike TestCategoriesAdapter, it
 * loads no icon and sets no click handler.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.widget.AdapterView;

import com.valrelia.tv.R;
import com.valrelia.tv.entity.TestCategriesEntity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TestCategoriesDialogAdapter extends BaseCommonAdapter<TestCategriesEntity.DataBean> {


    public TestCategoriesDialogAdapter(Context context, int layoutId, List<TestCategriesEntity.DataBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Left empty, so selection callbacks are ignored.
     */
    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {

    }

    @Override
    protected void convert(ViewHolder holder, final TestCategriesEntity.DataBean testCategries, int position) {
        holder.setText(R.id.testtCategories_iten_tv, testCategries.getName());
    }
}
