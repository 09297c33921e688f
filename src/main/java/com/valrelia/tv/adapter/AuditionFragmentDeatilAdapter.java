/*
 * Renders a list of description strings, each handed to the row's RichText view as it is bound.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.widget.AdapterView;

import com.valrelia.tv.R;
import com.valrelia.tv.view.rich.RichText;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AuditionFragmentDeatilAdapter extends BaseCommonAdapter<String> {

    public AuditionFragmentDeatilAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }
    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        final RichText tv_desc = holder.getView(R.id.auditiodetafg_tv_desc);
            // Called on every bind, so a recycled view always gets the current item's text rather
            // than an earlier one.
            tv_desc.setRichText(s);

    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }
}
