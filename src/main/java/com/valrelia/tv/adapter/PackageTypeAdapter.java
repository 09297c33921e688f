/*
 * Rows show the fixed text "班型", mark the selectId position as selected, and on click record the
 * position, call the registered PackageOnClickListener and open a SelectSubjectDialog.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.valrelia.tv.R;
import com.valrelia.tv.view.Dialog.SelectSubjectDialog;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PackageTypeAdapter extends BaseCommonAdapter {

    public Context mContext;
    /**
     * Index of the highlighted row, 0 by default. convert compares each position against it.
     */
    public int selectId = 0;

    public PackageTypeAdapter(Context context, int layoutId, List list) {
        super(context, layoutId, list);
        mContext = context;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void convert(ViewHolder holder, Object o, final int position) {
        holder.setText(R.id.rb_package_type, "班型");
        if (position == selectId) {
            holder.getView(R.id.rb_package_type).setSelected(true);
        } else {
            holder.getView(R.id.rb_package_type).setSelected(false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rows show the new selection only when convert runs again for them.
                selectId = position;
                // Requires PackageOnClickListener to have been called first. With no listener
                // registered, mSubjectOnClickListener is null and this line throws
                // NullPointerException.
                mSubjectOnClickListener.subjectOnClickListener(position);
                new SelectSubjectDialog(mContext, 1).show();
            }
        });
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }

    /**
     * Registers the single listener; a later call replaces the earlier one.
     */
    public void PackageOnClickListener(PackageOnClickListener subjectOnClickListener) {

        this.mSubjectOnClickListener = subjectOnClickListener;

    }

    public PackageOnClickListener mSubjectOnClickListener;

    public interface PackageOnClickListener {
        void subjectOnClickListener(int position);
    }

}
